/*
 * Holds an amount as a string plus a description; getJine parses the amount to a double and
 * returns 0 when StringUtils.isNotEmpty rejects it.
 */
package com.tellavia.activity.school.entity;

import com.tellavia.util.StringUtils;

public class YhJe {
	public double getJine() {
		double dou = 0;
		if(StringUtils.isNotEmpty(jine)){
			dou = Double.parseDouble(jine);
		}
		return dou;
	}
	public void setJine(String jine) {
		this.jine = jine;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	private String jine;
	private String desc;
	

}
