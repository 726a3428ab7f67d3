/*
 * Notice entry whose title and content can be read and whose id can only be set; all three strings
 * stay null until set.
 */
package com.tellavia.activity.tribune.entity;

/**
 * 社区通知
 */
public class Notice {
	private String id;
	private String title;
	private String content;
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

}
