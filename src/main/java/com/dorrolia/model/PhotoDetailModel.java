/*
 * Holds one photo's detail: a caption, two image values, like and comment counts, and a
 * comment-permission flag. It also holds the comments as three string arrays. The counts and the
 * flag are strings, so callers must parse or compare them as text.
 */
package com.dorrolia.model;

public class PhotoDetailModel {
	/**
	 * A flag held as a string rather than a boolean; nothing in this class interprets its value.
	 */
	private String allowComment;
	private String caption;
	/**
	 * The comments, date and username arrays are separate, and nothing makes their lengths match.
	 * Each setter keeps the caller's array rather than a copy.
	 */
	private String[] comments;
	private String[] date;
	private String fullImage;
	private String largeImageUrl;
	private String noOfComments;
	private String noOfLikes;
	private String[] username;

	public String getAllowComment() {
		return allowComment;
	}

	public void setAllowComment(String allowComment) {
		this.allowComment = allowComment;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String[] getComments() {
		return comments;
	}

	public void setComments(String[] comments) {
		this.comments = comments;
	}

	public String[] getDate() {
		return date;
	}

	public void setDate(String[] date) {
		this.date = date;
	}

	public String getFullImage() {
		return fullImage;
	}

	public void setFullImage(String fullImage) {
		this.fullImage = fullImage;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public String getNoOfComments() {
		return noOfComments;
	}

	public void setNoOfComments(String noOfComments) {
		this.noOfComments = noOfComments;
	}

	public String getNoOfLikes() {
		return noOfLikes;
	}

	public void setNoOfLikes(String noOfLikes) {
		this.noOfLikes = noOfLikes;
	}

	public String[] getUsername() {
		return username;
	}

	public void setUsername(String[] username) {
		this.username = username;
	}
}
