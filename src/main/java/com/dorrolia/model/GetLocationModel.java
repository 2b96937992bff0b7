/*
 * Carries a latitude, a longitude and a title as plain strings. The coordinates are kept as text,
 * so a caller must parse them before doing any arithmetic.
 */
package com.dorrolia.model;

public class GetLocationModel {
	private String latitude;
	private String locTitle;
	private String longitude;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLocTitle() {
		return locTitle;
	}

	public void setLocTitle(String locTitle) {
		this.locTitle = locTitle;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
