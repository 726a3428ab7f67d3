/*
 * Holds one price option of a school as plain strings: current and original price, name, tip, id,
 * attation, yzf, fxje, gmxq, gmxz and wxts. The school detail parser fills these from each prices
 * item. The alias accessors near the end read and write the same tip, xianjia and yuanjia fields,
 * so a value written under either name is read back under the other.
 */
package com.tellavia.activity.school.entity;

public class Price {
	private String xianjia;
	private String id;//价格ID
	private String yuanjia;
	private String yzf;
	private String fxje;//返现金额
	private String gmxq;//购买需求
	private String gmxz;//购买须知
	private String wxts;//温馨提示
	
public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	private String attation;
	public String getAttation() {
		return attation;
	}
	public void setAttation(String attation) {
		this.attation = attation;
	}
private String tip;

public String getTip() {
	return tip;
}
public void setTip(String tip) {
	this.tip = tip;
}
private String name;

public String getName() {
	return name;
}
public void setName(String name) {
	this.name = name;
}
/**
 * Sets only six fields; id, fxje, gmxq, gmxz, wxts and zj stay null.
 */
public Price(String yzf, String name, String xianjia, String yuanjia,
		String tip,String attation) {
	super();
	this.yzf = yzf;
	this.xianjia = xianjia;
	this.yuanjia = yuanjia;
	this.name =name;
	this.tip =tip;
	this.attation =attation;
}

/**
 * The school detail parser uses this constructor and then fills every field except zj through
 * setters.
 */
public Price() {
}
public String getXianjia() {
	return xianjia;
}
public void setXianjia(String xianjia) {
	this.xianjia = xianjia;
}
public String getYuanjia() {
	return yuanjia;
}
public void setYuanjia(String yuanjia) {
	this.yuanjia = yuanjia;
}
public String getYzf() {
	return yzf;
}
public void setYzf(String yzf) {
	this.yzf = yzf;
}
public String getFxje() {
	return fxje;
}

public void setFxje(String fxje) {
	this.fxje = fxje;
}

public String getGmxq() {
	return gmxq;
}

public void setGmxq(String gmxq) {
	this.gmxq = gmxq;
}

public String getGmxz() {
	return gmxz;
}

public void setGmxz(String gmxz) {
	this.gmxz = gmxz;
}

public String getWxts() {
	return wxts;
}

public void setWxts(String wxts) {
	this.wxts = wxts;
}

// 说明(tip)、现价(xianjia)、原价(yuanjia)的别名，及再减金额(yhje)
private String zj;//再减金额
public String getDesc() {
	return tip;
}
public void setDesc(String desc) {
	// Writes the tip field, so setDesc followed by getTip returns the same string.
	this.tip = desc;
}
public String getPriceNow() {
	return xianjia;
}
public void setPriceNow(String priceNow) {
	this.xianjia = priceNow;
}
public String getPriceOld() {
	return yuanjia;
}
public void setPriceOld(String priceOld) {
	this.yuanjia = priceOld;
}
/**
 * zj has no alias and no reply key fills it, so it stays null unless setZj is called.
 */
public String getZj() {
	return zj;
}
public void setZj(String zj) {
	this.zj = zj;
}
}
