/*
 * Plain holder for a home carousel slide, set and read through setters and getters with no checks;
 * how content is read depends on type.
 */
package com.tellavia.activity.main.entity;

/**
 * 首页轮播图
 */
public class Slide {
	private String id;
	private String image;// 图片地址
	private String title;
	private String type;// 类型(1：链接地址，2：新闻，3：学校)
	private String content;// 链接地址、新闻内容或学校id
	private String time;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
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
}
