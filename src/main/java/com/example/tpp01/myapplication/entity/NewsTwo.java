/*
 * Mutable row of the message list: an int type plus image URL, name, time and count strings, each
 * with a getter and a setter.
 */
package com.example.tpp01.myapplication.entity;

/**
 * 消息的一行: type 2 is a system message (built by hand, not parsed)
 */
public class NewsTwo {

	/**
	 * A primitive int, so it reads 0 until setType is called.
	 */
	private int type;
	private String imageurl;
	private String name;
	private String time;
	/**
	 * Kept as a string, not a number, so no parsing happens on set or get.
	 */
	private String count;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
