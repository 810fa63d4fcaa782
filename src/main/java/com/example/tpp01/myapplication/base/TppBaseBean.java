/*
 * Empty serializable parent for the app's data beans, with a fixed serialVersionUID.
 */
package com.example.tpp01.myapplication.base;

import java.io.Serializable;

public class TppBaseBean implements Serializable{
	/**进行序列化*/
	private static final long serialVersionUID = 1L;
	
	public TppBaseBean() {
	}

}
