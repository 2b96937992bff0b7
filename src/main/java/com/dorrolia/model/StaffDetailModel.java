/*
 * Holds a staff member's detail: a name, an info text, a thumbnail address, and like and comment
 * counts, all as strings. Comments, with their dates and user names, are held as three string
 * arrays.
 */
package com.dorrolia.model;

public class StaffDetailModel {
	/**
	 * The comment, date and username arrays are kept by reference and never checked for matching
	 * lengths. Code reading index i from each array must bound i by all three lengths.
	 */
	private String[] comment;
	private String[] date;
	private String infoText;
	/**
	 * The comment count is text, not a number, and is set separately from the comment array, so
	 * nothing keeps the two in step.
	 */
	private String noOfCommnt;
	private String noOfLikes;
	private String personName;
	private String thumbUrl;
	private String[] username;

	public String[] getComment() {
		return comment;
	}

	public void setComment(String[] comment) {
		this.comment = comment;
	}

	public String[] getDate() {
		return date;
	}

	public void setDate(String[] date) {
		this.date = date;
	}

	public String getInfoText() {
		return infoText;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public String getNoOfCommnt() {
		return noOfCommnt;
	}

	public void setNoOfCommnt(String noOfCommnt) {
		this.noOfCommnt = noOfCommnt;
	}

	public String getNoOfLikes() {
		return noOfLikes;
	}

	public void setNoOfLikes(String noOfLikes) {
		this.noOfLikes = noOfLikes;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String[] getUsername() {
		return username;
	}

	public void setUsername(String[] username) {
		this.username = username;
	}
}
