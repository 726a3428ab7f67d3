/*
 * Plain holder for one comment: id, author name, avatar URL, time and text, all kept as strings
 * with no checks. hfs is null until setHfs is called, which is why TopicDiscussAdapter tests it
 * for null or empty before rendering replies.
 */
package com.tellavia.activity.school.entity;

import com.tellavia.activity.tribune.entity.Hf;

import java.util.List;

/**
 * 评论：昵称、头像、时间、内容（社区话题的评论还有回复）
 */
public class Discuss {
	private String id;
	private String name;
	private String photo;
	private String time;
	private String content;
	private List<Hf> hfs; //回复

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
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
	public List<Hf> getHfs() {
		return hfs;
	}
	public void setHfs(List<Hf> hfs) {
		this.hfs = hfs;
	}
}
