/*
 * Immutable bookable slot: the time range, the open flag and kyrs, all kept as strings exactly as
 * given.
 */
package com.tellavia.activity.appointment.entity;

/**
 * 可预约时间段：时间（HH:mm~HH:mm）、是否可预约（"true"）、可约人数
 */
public class AppointMentTime {
	private String time;
	private String open;
	private String kyrs;

	public AppointMentTime(String time, String open, String kyrs) {
		this.time = time;
		this.open = open;
		this.kyrs = kyrs;
	}

	public String getTime() {
		return time;
	}

	public String getOpen() {
		return open;
	}

	public String getKyrs() {
		return kyrs;
	}
}
