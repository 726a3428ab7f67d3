/*
 * Pairs the price options with the coaches' photos; both lists are null until their setters run,
 * since neither field has a default.
 */
package com.tellavia.activity.school.entity;

import java.util.List;

/**
 * 在线报名信息：报考类型价格、教练风采
 */
public class SchoolBuy {
	private List<Price> prices;
	private List<Teacher> teachers;

	public List<Price> getPrices() {
		return prices;
	}
	public void setPrices(List<Price> prices) {
		this.prices = prices;
	}
	public List<Teacher> getTeachers() {
		return teachers;
	}
	public void setTeachers(List<Teacher> teachers) {
		this.teachers = teachers;
	}
}
