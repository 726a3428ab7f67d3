/*
 * Immutable pair of coordinates: both values are set only in the constructor and have no setters.
 */
package com.tellavia.activity.school.entity;

/**
 * 位置（纬度、经度）
 */
public class Location {
	private double latitude;
	private double longitude;

	public Location(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
}
