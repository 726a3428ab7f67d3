/*
 * Plain string holder for the user profile: seven fields, each with a getter and setter and each
 * null until set. No field is validated or converted, so sfydl and the rest keep whatever text was
 * stored.
 */
package com.tellavia.activity.user.entity;

/**
 * 当前登录用户，由SharedPreferencesHelper从缓存的登录结果中解析
 */
public class User {

	private String nameUser, nick, xb, xx, photo, phone, sfydl;

	public String getNameUser() {
		return nameUser;
	}

	public void setNameUser(String nameUser) {
		this.nameUser = nameUser;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getXx() {
		return xx;
	}

	public void setXx(String xx) {
		this.xx = xx;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSfydl() {
		return sfydl;
	}

	public void setSfydl(String sfydl) {
		this.sfydl = sfydl;
	}

}
