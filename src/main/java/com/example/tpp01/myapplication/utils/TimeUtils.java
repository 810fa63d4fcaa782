package com.example.tpp01.myapplication.utils;

/** State of a time span given in Unix seconds. */
public class TimeUtils {

	/**
	 * "0" before start, "2" from start to end, "1" after end.
	 */
	public String getState(String start, String end) {
		long now = System.currentTimeMillis() / 1000;
		if (now < Long.parseLong(start)) {
			return "0";
		} else if (now <= Long.parseLong(end)) {
			return "2";
		}
		return "1";
	}
}
