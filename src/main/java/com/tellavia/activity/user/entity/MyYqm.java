/*
 * String holder where category and code can be read back while id, appuserid and fxje can only be
 * set; all five stay null until set.
 */
package com.tellavia.activity.user.entity;

//我的邀请码
public class MyYqm {

	private String id, appuserid, category, code, fxje;

	public void setId(String id) {
		this.id = id;
	}

	public void setAppuserid(String appuserid) {
		this.appuserid = appuserid;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setFxje(String fxje) {
		this.fxje = fxje;
	}

}
