/*
 * Holds one tour list row: an id, a name and a thumbnail image as strings, stored unchanged. The
 * id is text, so it must be compared with equals.
 */
package com.dorrolia.model;

public class TourListModel {
	private String thumbnailImg;
	private String tourID;
	private String tourName;

	public String getThumbnailImg() {
		return thumbnailImg;
	}

	public void setThumbnailImg(String thumbnailImg) {
		this.thumbnailImg = thumbnailImg;
	}

	public String getTourID() {
		return tourID;
	}

	public void setTourID(String tourID) {
		this.tourID = tourID;
	}

	public String getTourName() {
		return tourName;
	}

	public void setTourName(String tourName) {
		this.tourName = tourName;
	}
}
