package com.example.tpp01.myapplication.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtil {

	/** Unix seconds as "yyyy-MM-dd HH:mm". */
	public static String getDateToString(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000));
	}

	/**
	 * Days from today to the "yyyy-MM-dd" date: negative for a past date, e.g. -16 for sixteen days
	 * ago. An unreadable date gives 0.
	 */
	public static long getSJCha(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			long day = sdf.parse(time).getTime();
			long today = sdf.parse(sdf.format(new Date())).getTime();
			return (day - today) / (24 * 60 * 60 * 1000);
		} catch (ParseException e) {
			return 0;
		}
	}
}
