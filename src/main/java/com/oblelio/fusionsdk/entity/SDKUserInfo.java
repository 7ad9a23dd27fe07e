/*
 * Serializable user profile holder with nickname, open id, gender, three picture strings, province
 * and city; every field starts null and is set through plain setters.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

public class SDKUserInfo implements Serializable {

	private String nickName;
	private String openId;
	private String gender;
	private String pictureSmall;
	private String pictureMiddle;
	private String pictureLarge;
	private String province;
	private String city;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPictureSmall() {
		return pictureSmall;
	}

	public void setPictureSmall(String pictureSmall) {
		this.pictureSmall = pictureSmall;
	}

	public String getPictureMiddle() {
		return pictureMiddle;
	}

	public void setPictureMiddle(String pictureMiddle) {
		this.pictureMiddle = pictureMiddle;
	}

	public String getPictureLarge() {
		return pictureLarge;
	}

	public void setPictureLarge(String pictureLarge) {
		this.pictureLarge = pictureLarge;
	}

	/**
	 * Province accessors are spelled Provice; callers must use these names, and toString also
	 * labels the field provice.
	 */
	public String getProvice() {
		return province;
	}

	public void setProvice(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public String toString() {
		// Null fields print as the text null, e.g. SDKUserInfo [nickName=null, ...] for a new
		// instance.
		return "SDKUserInfo [nickName=" + nickName + ", openId=" + openId + ", gender=" + gender + ", pictureSmall="
				+ pictureSmall + ", pictureMiddle=" + pictureMiddle + ", pictureLarge=" + pictureLarge + ", provice="
				+ province + ", city=" + city + "]";
	}
}
