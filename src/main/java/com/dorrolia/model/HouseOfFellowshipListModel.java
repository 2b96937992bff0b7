/*
 * Pairs a zone id with a zone name, both strings stored and returned unchanged, and null until
 * set.
 */
package com.dorrolia.model;

public class HouseOfFellowshipListModel {
	private String zoneId;
	private String zoneName;

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
}
