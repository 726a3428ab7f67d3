/*
 * Data holder that TribuneHttp.getTribune fills: an image URL, the hts and qds counts and the sfqd
 * flag kept as strings, the notice list, and a PageMsg with the first page of topics.
 */
package com.tellavia.activity.tribune.entity;

import com.tellavia.entity.PageMsg;

import java.util.List;

public class Tribune {
	private String image;
	private String hts; //话题数
	private String qds; //签到次数
	/**
	 * getTribune always stores "false" here rather than a value from the response.
	 */
	private String sfqd; //是否可以签到
	private List<Notice> notices;
	private PageMsg page; //话题列表
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getHts() {
		return hts;
	}
	public void setHts(String hts) {
		this.hts = hts;
	}
	public String getQds() {
		return qds;
	}
	public void setQds(String qds) {
		this.qds = qds;
	}
	public String getSfqd() {
		return sfqd;
	}
	public void setSfqd(String sfqd) {
		this.sfqd = sfqd;
	}
	public List<Notice> getNotices() {
		return notices;
	}
	public void setNotices(List<Notice> notices) {
		this.notices = notices;
	}
	public PageMsg getPage() {
		return page;
	}
	public void setPage(PageMsg page) {
		this.page = page;
	}

}
