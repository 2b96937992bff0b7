/*
 * Holds one staff list row: an id, a name, a designation and a thumbnail image, all strings stored
 * unchanged. The id is text, so rows must be compared with equals rather than ==.
 */
package com.dorrolia.model;

public class StaffListModel {
	private String designation;
	private String personName;
	private String staffId;
	private String thumbnailImg;

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public String getThumbnailImg() {
		return thumbnailImg;
	}

	public void setThumbnailImg(String thumbnailImg) {
		this.thumbnailImg = thumbnailImg;
	}
}
