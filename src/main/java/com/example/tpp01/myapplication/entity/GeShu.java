/*
 * Holds one int count, 0 until written; only a getter exists.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 评论个数
 */
public class GeShu {

	private int num;

	public int getNum() {
		return num;
	}

}
