/*
 * Holds one activity entry: a user name, a comment and two date strings. userDate can only be
 * written through this class, while userDisplayDate is the date that can be read back.
 */
package com.dorrolia.model;

public class RecentActivityModel {
	private String userComment;
	private String userDate;
	private String userDisplayDate;
	private String userName;

	public String getUserComment() {
		return userComment;
	}

	public void setUserComment(String userComment) {
		this.userComment = userComment;
	}

	public void setUserDate(String userDate) {
		this.userDate = userDate;
	}

	public String getUserDisplayDate() {
		return userDisplayDate;
	}

	public void setUserDisplayDate(String userDisplayDate) {
		this.userDisplayDate = userDisplayDate;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
