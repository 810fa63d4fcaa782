/*
 * Home-page category with id, name and icon; each field starts as "", so a getter never returns
 * null unless a null is written in.
 */
package com.example.tpp01.myapplication.entity;

import com.example.tpp01.myapplication.base.TppBaseBean;

/**
 * 首页分类
 */
public class BeanType extends TppBaseBean {

	private String typeId = "";
	private String typeName = "";
	private String typeIcon = "";

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getTypeIcon() {
		return typeIcon;
	}

}
