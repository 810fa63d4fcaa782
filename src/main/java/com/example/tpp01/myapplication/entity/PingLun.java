/*
 * Read-only comment: score, user name, face image and text, all strings; score must be parsed for
 * any arithmetic.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 评论
 */
public class PingLun {

	private String score;
	private String username;
	private String face;
	private String content;

	public String getScore() {
		return score;
	}

	public String getUsername() {
		return username;
	}

	public String getFace() {
		return face;
	}

	public String getContent() {
		return content;
	}

}
