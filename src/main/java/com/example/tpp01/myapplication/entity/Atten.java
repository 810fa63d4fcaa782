package com.example.tpp01.myapplication.entity;

/**
 * 美图关注 (no caller reads its members)
 */
public class Atten {

}
