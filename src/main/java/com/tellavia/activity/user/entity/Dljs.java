/*
 * Plain holder for one agent-commission settlement record; every field is a String, filled by
 * SqdlHttp.getDlcxs, which appends 元 to dlf and zje before storing them.
 */
package com.tellavia.activity.user.entity;

//代理佣金
public class Dljs {
	
	/**
	 * getDlcxs does not set bkjx, cplx or sfje, so they stay null unless another caller sets them.
	 */
	private String dlf,zje,sfje,gmsj,gmrxm,bkjx,cplx,jssj;

	public String getDlf() {
		return dlf;
	}

	public void setDlf(String dlf) {
		this.dlf = dlf;
	}

	public String getGmrxm() {
		return gmrxm;
	}

	public void setGmrxm(String gmrxm) {
		this.gmrxm = gmrxm;
	}

	public String getGmsj() {
		return gmsj;
	}

	public void setGmsj(String gmsj) {
		this.gmsj = gmsj;
	}

	public String getBkjx() {
		return bkjx;
	}

	public void setBkjx(String bkjx) {
		this.bkjx = bkjx;
	}

	public String getCplx() {
		return cplx;
	}

	public void setCplx(String cplx) {
		this.cplx = cplx;
	}

	public String getSfje() {
		return sfje;
	}

	public void setSfje(String sfje) {
		this.sfje = sfje;
	}

	public String getJssj() {
		return jssj;
	}

	public void setJssj(String jssj) {
		this.jssj = jssj;
	}

	public String getZje() {
		return zje;
	}

	public void setZje(String zje) {
		this.zje = zje;
	}
	

}
