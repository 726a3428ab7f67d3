/*
 * Data holder for one forum post: id, title, text, post time and the poster's name and avatar as
 * strings, plus a list of image strings. images has no default, so getImages returns null until
 * setImages is called, and callers must check before iterating. The list is returned as stored,
 * not copied.
 */
package com.tellavia.activity.tribune.entity;

import java.util.ArrayList;

/**
 * 话题（帖子）
 */
public class Topic {
	private String id;
	private String title; //标题
	private String content; //内容
	private String time; //发帖时间
	private String userName; //发帖人昵称
	private String userPhoto; //发帖人头像
	private ArrayList<String> images; //图片
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserPhoto() {
		return userPhoto;
	}
	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
	public ArrayList<String> getImages() {
		return images;
	}
	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

}
