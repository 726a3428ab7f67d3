/*
 * Immutable grid entry: a drawable resource id, a display name and a Class, all fixed in the
 * constructor and exposed through getters only.
 */
package com.tellavia.activity.user.entity;

/**
 * “我的”页面中的一个入口：图标、名称和要打开的界面
 */
public class Moudel {

	private int icon;
	private String name;
	private Class<?> activity;

	public Moudel(int icon, String name, Class<?> activity) {
		this.icon = icon;
		this.name = name;
		this.activity = activity;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public Class<?> getActivity() {
		return activity;
	}

}
