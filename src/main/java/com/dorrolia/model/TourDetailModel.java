/*
 * Holds a tour's detail: a name, a description, a large image and a ticket link as strings, plus
 * date and location arrays. The arrays are kept by reference. Nothing ties their lengths together,
 * so a reader pairing dates with locations by index must check both lengths.
 */
package com.dorrolia.model;

public class TourDetailModel {
	private String[] date;
	private String largeImgUrl;
	private String[] location;
	private String ticketMasterURL;
	private String tourDescription;
	private String tourName;

	public String[] getDate() {
		return date;
	}

	public void setDate(String[] date) {
		this.date = date;
	}

	public String getLargeImgUrl() {
		return largeImgUrl;
	}

	public void setLargeImgUrl(String largeImgUrl) {
		this.largeImgUrl = largeImgUrl;
	}

	public String[] getLocation() {
		return location;
	}

	public void setLocation(String[] location) {
		this.location = location;
	}

	public String getTicketMasterURL() {
		return ticketMasterURL;
	}

	public void setTicketMasterURL(String ticketMasterURL) {
		this.ticketMasterURL = ticketMasterURL;
	}

	public void setTourDescription(String tourDescription) {
		this.tourDescription = tourDescription;
	}

	public String getTourName() {
		return tourName;
	}

	public void setTourName(String tourName) {
		this.tourName = tourName;
	}
}
