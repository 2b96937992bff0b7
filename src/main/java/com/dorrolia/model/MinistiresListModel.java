/*
 * Holds one ministry's name, id, link, image URL, like and comment counts, info text and three
 * string arrays, with plain accessors and no logic.
 */
package com.dorrolia.model;

public class MinistiresListModel {

	private String ministryName;
    private String ministriesId;
	private String ministriesLink;
	private String ministriesImgUrl;
	/**
	 * Both counts are strings, so a caller parses them before doing arithmetic and must cope with
	 * null when they are unset.
	 */
	private String miniNoOfLikes;
	private String miniStriesNoOfCommnt;
	/**
	 * comments, username and date start null; the class neither copies them nor checks that they
	 * have the same length, so a caller that walks them by a shared index must check each length.
	 */
	private String[] comments = null;
	private String[] username = null;
	private String[] date = null;
	private String info_text;
	
	
	
	public String[] getDate() {
		return date;
	}

	public void setDate(String[] date) {
		this.date = date;
	}

	public String getInfo_text() {
		return info_text;
	}

	public void setInfo_text(String info_text) {
		this.info_text = info_text;
	}

	public String[] getUsername() {
		return username;
	}

	public void setUsername(String[] username) {
		this.username = username;
	}

	public String getMinistryName() {
		return ministryName;
	}

	public void setMinistryName(String ministryName) {
		this.ministryName = ministryName;
	}

	public String getMinistriesId() {
		return ministriesId;
	}

	public void setMinistriesId(String ministriesId) {
		this.ministriesId = ministriesId;
	}

	public String getMinistriesLink() {
		return ministriesLink;
	}

	public void setMinistriesLink(String ministriesLink) {
		this.ministriesLink = ministriesLink;
	}

	public String getMinistriesImgUrl() {
		return ministriesImgUrl;
	}

	public void setMinistriesImgUrl(String ministriesImgUrl) {
		this.ministriesImgUrl = ministriesImgUrl;
	}
	
	public String getMiniNoOfLikes() {
		return miniNoOfLikes;
	}

	public void setMiniNoOfLikes(String miniNoOfLikes) {
		this.miniNoOfLikes = miniNoOfLikes;
	}

	public String getMiniStriesNoOfCommnt() {
		return miniStriesNoOfCommnt;
	}

	public void setMiniStriesNoOfCommnt(String miniStriesNoOfCommnt) {
		this.miniStriesNoOfCommnt = miniStriesNoOfCommnt;
	}
	
	/**
	 * Returns the same array that was passed to setComments.
	 */
	public String[] getComments() {
		return comments;
	}

	public void setComments(String[] comments) {
		this.comments = comments;
	}

}
