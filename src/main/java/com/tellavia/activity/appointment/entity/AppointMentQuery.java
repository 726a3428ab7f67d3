/*
 * One name and value row of a booking query, set only through the constructor.
 */
package com.tellavia.activity.appointment.entity;

/**
 * 预约查询的一行：名称、值
 */
public class AppointMentQuery {
	private String name;
	private String value;

	public AppointMentQuery(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
