/*
 * One bookable date with its list of time slots, filled through setters.
 */
package com.tellavia.activity.appointment.entity;

import java.util.List;

/**
 * 可预约日期（yyyy-MM-dd）及当天的时间段
 */
public class AppointMentDate {
	private String date;
	private List<AppointMentTime> list;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<AppointMentTime> getList() {
		return list;
	}

	public void setList(List<AppointMentTime> list) {
		this.list = list;
	}
}
