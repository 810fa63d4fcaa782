package com.example.tpp01.myapplication.entity;

/**
 * 个人资料的返回: the same thing as UserBean and response/GrzlResponse ("lists" holds a Grzl)
 */
public class GrzlBean extends UserBean {

}
