/*
 * One image of a work; holds only its path string.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 作品的图片
 */
public class PortI {

	private String path;

	public String getPath() {
		return path;
	}

}
