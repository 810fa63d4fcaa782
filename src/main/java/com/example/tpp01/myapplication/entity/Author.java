/*
 * Holds only a nickname string, read through its getter; nothing here sets it.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 作品的作者
 */
public class Author {

	private String nickname;

	public String getNickname() {
		return nickname;
	}

}
