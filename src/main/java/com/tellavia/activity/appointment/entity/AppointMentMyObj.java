/*
 * Holds the parsed result of the appointment-list request: four summary strings taken from the
 * response's data object, plus the AppointMentMy records. getAppointMentMy always attaches a list,
 * which may be empty.
 */
package com.tellavia.activity.appointment.entity;

import java.util.List;

public class AppointMentMyObj {
	/**
	 * Left at 0 unless the server returned status -1, which is then copied here.
	 */
	private int status;
	private List<AppointMentMy> jxyys;
	private String jlxm;
	private String mqzt;
	private String kycs;
	private String yycs;
	
	public String getYycs() {
		return yycs;
	}
	public void setYycs(String yycs) {
		this.yycs = yycs;
	}
	public String getKycs() {
		return kycs;
	}
	public void setKycs(String kycs) {
		this.kycs = kycs;
	}
	public String getMqzt() {
		return mqzt;
	}
	public void setMqzt(String mqzt) {
		this.mqzt = mqzt;
	}
	public String getJlxm() {
		return jlxm;
	}
	public void setJlxm(String jlxm) {
		this.jlxm = jlxm;
	}
	public List<AppointMentMy> getJxyys() {
		return jxyys;
	}
	public void setJxyys(List<AppointMentMy> jxyys) {
		this.jxyys = jxyys;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	
	
}
