/*
 * Holds four strings for one full-screen image entry: two image values, an item id and a title.
 * Each is stored and returned unchanged, and each stays null until its setter runs.
 */
package com.dorrolia.model;

public class FullScreenImageModel {
	private String eventFullImage;
	private String fullImageURL;
	private String itemID;
	private String title;

	public String getEventFullImage() {
		return eventFullImage;
	}

	public void setEventFullImage(String eventFullImage) {
		this.eventFullImage = eventFullImage;
	}

	public String getFullImageURL() {
		return fullImageURL;
	}

	public void setFullImageURL(String fullImageURL) {
		this.fullImageURL = fullImageURL;
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
