package com.example.tpp01.myapplication.entity;

/**
 * 首页轮播图 (no caller reads its members)
 */
public class LunBoTu {

}
