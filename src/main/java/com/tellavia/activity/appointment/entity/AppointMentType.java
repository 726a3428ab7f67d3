/*
 * Immutable booking stage; color is a colour resource id, since AppointMentFragment resolves it
 * through getResources().getColor, and check "1" marks the current stage.
 */
package com.tellavia.activity.appointment.entity;

/**
 * 预约类型：颜色、编号（1模拟机 2基础路训/桩训 3科目二 4科目三）、名称、是否为学员目前阶段（"1"/"0"）
 */
public class AppointMentType {
	private int color;
	private String id;
	private String name;
	private String check;

	public AppointMentType(int color, String id, String name, String check) {
		this.color = color;
		this.id = id;
		this.name = name;
		this.check = check;
	}

	public int getColor() {
		return color;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCheck() {
		return check;
	}
}
