/*
 * Declares an empty class with no fields or methods.
 */
package com.example.tpp01.myapplication.response;

public class Diquresponse {

}
