/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * the external one as well. getTotalCacheSize sums the byte sizes of both trees recursively and
 * formats the total; clearAllCache empties both trees depth-first.
 */
package com.example.tpp01.myapplication.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Size and clearing of the app's cache directories (internal and external). */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir());
		// The external cache counts only while storage is mounted; otherwise its size is left out
		// of the total.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/** Deletes what the directory holds; the directory itself stays. */
	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		for (File f : dir.listFiles()) {
			// Children are emptied first because File.delete removes a directory only once it is
			// empty.
			deleteDir(f);
			f.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null) {
			return 0;
		}
		if (!file.isDirectory()) {
			// A plain file counts its byte length; a directory is the sum of everything beneath
			// it.
			return file.length();
		}
		long size = 0;
		for (File f : file.listFiles()) {
			size += getFolderSize(f);
		}
		return size;
	}

	/** e.g. 0 gives "0K", 1536 "1.50KB", 3 MB "3.00MB". */
	private static String getFormatSize(double size) {
		// Each step divides by 1024 and stops at the first unit where the value is below 1024;
		// e.g. 2,097,152 bytes gives kb 2048, then mb 2, so "2.00MB". Anything under 1024 bytes
		// prints "0K".
		double kb = size / 1024;
		if (kb < 1) {
			return "0K";
		}
		double mb = kb / 1024;
		if (mb < 1) {
			return String.format("%.2fKB", kb);
		}
		double gb = mb / 1024;
		if (gb < 1) {
			return String.format("%.2fMB", mb);
		}
		return String.format("%.2fGB", gb);
	}
}
