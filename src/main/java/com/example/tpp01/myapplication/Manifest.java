/*
 * Holds one permission name as a string constant for code reference.
 */
package com.example.tpp01.myapplication;

public final class Manifest {
	public static final class permission {
		public static final java.lang.String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
	}
}
