/*
 * Holds one appointment record as plain fields with getters and setters and no checks.
 * AppointMentHttpUtil.getAppointMentMy creates one for each entry of the response's jxyys array.
 * update and cancel later change its state in place.
 */
package com.tellavia.activity.appointment.entity;

public class AppointMentMy {
	private String id;//预约id
	private String content;//预约内容
	private String yylx;//预约类型
	private String yyrq;//预约日期
	private String yysj;//预约时间
	/**
	 * update posts the next value and then stores it here: 0 becomes 1 and 1 becomes 2. cancel
	 * stores -1. For any other value, update posts no state key at all.
	 */
	private String state;//预约状态 0待上车 1已上车 2已完成 -1已取消
	private String jxm;
	private String pxkm;//培训科目
	private String jlxm;
	/**
	 * Filled from the item's dh key, not from a key named sjh.
	 */
	private String sjh;
	private String cph;
	private String plxx;
	private String crcm;
	private String wmyy;
	private String jxtd;
	private String jxzl;
	/**
	 * Read with getInt from the response's shared data object, not from the item. A value that is
	 * not an integer there makes the whole parse stop.
	 */
	private int jxxj;
	public int getJxxj() {
		return jxxj;
	}
	public void setJxxj(int jxxj) {
		this.jxxj = jxxj;
	}
	/**
	 * These three also come from the shared data object, so every record from one response holds
	 * the same values. jxjj is read from key jxms. jxtb is the jxicon value appended to a fixed
	 * upload URL prefix.
	 */
	private String jxid,jxtb,jxjj;
	
	public String getJxid() {
		return jxid;
	}
	public void setJxid(String jxid) {
		this.jxid = jxid;
	}
	public String getJxtb() {
		return jxtb;
	}
	public void setJxtb(String jxtb) {
		this.jxtb = jxtb;
	}
	public String getJxjj() {
		return jxjj;
	}
	public void setJxjj(String jxjj) {
		this.jxjj = jxjj;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getYylx() {
		return yylx;
	}
	public void setYylx(String yylx) {
		this.yylx = yylx;
	}
	public String getYyrq() {
		return yyrq;
	}
	public void setYyrq(String yyrq) {
		this.yyrq = yyrq;
	}
	public String getJxm() {
		return jxm;
	}
	public void setJxm(String jxm) {
		this.jxm = jxm;
	}
	public String getYysj() {
		return yysj;
	}
	public void setYysj(String yysj) {
		this.yysj = yysj;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getPxkm() {
		return pxkm;
	}
	public void setPxkm(String pxkm) {
		this.pxkm = pxkm;
	}
	public String getJlxm() {
		return jlxm;
	}
	public void setJlxm(String jlxm) {
		this.jlxm = jlxm;
	}
	public String getSjh() {
		return sjh;
	}
	public void setSjh(String sjh) {
		this.sjh = sjh;
	}
	public String getCph() {
		return cph;
	}
	public void setCph(String cph) {
		this.cph = cph;
	}
	public String getPlxx() {
		return plxx;
	}
	public void setPlxx(String plxx) {
		this.plxx = plxx;
	}
	public String getCrcm() {
		return crcm;
	}
	public void setCrcm(String crcm) {
		this.crcm = crcm;
	}
	public String getWmyy() {
		return wmyy;
	}
	public void setWmyy(String wmyy) {
		this.wmyy = wmyy;
	}
	public String getJxtd() {
		return jxtd;
	}
	public void setJxtd(String jxtd) {
		this.jxtd = jxtd;
	}
	public String getJxzl() {
		return jxzl;
	}
	public void setJxzl(String jxzl) {
		this.jxzl = jxzl;
	}
}
