/*
 * Mutable, serializable profile with mid, face, nickname, real name, sex, address and sign text;
 * every field has both a getter and a setter, so an instance can be filled from a reply and then
 * edited locally.
 */
package com.example.tpp01.myapplication.entity;

import java.io.Serializable;

/**
 * 个人资料 (also kept in the local DB by DbUtils)
 */
public class Grzl implements Serializable {

	/**
	 * Kept fixed so serialized forms keep loading; if the fields change shape without a new value
	 * here, old stored copies load against the new field set.
	 */
	private static final long serialVersionUID = 1L;

	private String mid;
	private String face;
	private String nickname;
	private String truename;
	private String sex;
	private String address;
	private String sign_info;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSign_info() {
		return sign_info;
	}

	public void setSign_info(String sign_info) {
		this.sign_info = sign_info;
	}

}
