/*
 * Holds one coach photo string, null until setPhoto is called.
 */
package com.tellavia.activity.school.entity;

/**
 * 教练（风采照片）
 */
public class Teacher {
	private String photo;

	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
