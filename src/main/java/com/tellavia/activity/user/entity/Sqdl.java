/*
 * Holds one application record as twelve strings, each with a getter and setter and no checks or
 * conversion. Since a null msg carries its own meaning, a caller should test msg before relying on
 * the other fields.
 */
package com.tellavia.activity.user.entity;

//申请代理
public class Sqdl {

	/**
	 * msg为null表示还没有申请；否则是审核结果的说明
	 */
	private String id, msg, xm, xb, sfzh, xx, xq, nj, email, zfbxm, zfbzh, status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}

	public String getXx() {
		return xx;
	}

	public void setXx(String xx) {
		this.xx = xx;
	}

	public String getXq() {
		return xq;
	}

	public void setXq(String xq) {
		this.xq = xq;
	}

	public String getNj() {
		return nj;
	}

	public void setNj(String nj) {
		this.nj = nj;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getZfbxm() {
		return zfbxm;
	}

	public void setZfbxm(String zfbxm) {
		this.zfbxm = zfbxm;
	}

	public String getZfbzh() {
		return zfbzh;
	}

	public void setZfbzh(String zfbzh) {
		this.zfbzh = zfbzh;
	}

	/**
	 * status is a plain string and this class does not tie it to msg.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
