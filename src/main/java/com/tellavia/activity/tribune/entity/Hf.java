/*
 * Holds one reply to a comment as strings; TopicDiscussAdapter reads only name and content, and id
 * can be written but not read back.
 */
package com.tellavia.activity.tribune.entity;

/**
 * 评论的回复
 */
public class Hf {
	private String id;
	private String name; //回复人昵称
	private String time;
	private String content; //回复内容
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

}
