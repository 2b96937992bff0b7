/*
 * Holds one video's title, YouTube URL, thumbnail URL, counts, allowComment flag and three string
 * arrays in a mutable bean with no logic.
 */
package com.dorrolia.model;

public class VideoDetailModel {

	private String videoTitle;
	private String videoYouTubeURL;
	private String videoThumbnailImageURL;
	/**
	 * The counts and the allowComment flag are text; the class never converts them, so their
	 * meaning and format are left to the code that reads them.
	 */
	private String noOfComments,noOFlikes,allowComment;
	/**
	 * One statement declares three arrays, each explicitly null until set; they are stored and
	 * returned by reference with no length check between them.
	 */
	private String[] date=null,comment=null,username=null;
	
	
	public String getAllowComment() {
		return allowComment;
	}

	public void setAllowComment(String allowComment) {
		this.allowComment = allowComment;
	}

	public String[] getDate() {
		return date;
	}

	public void setDate(String[] date) {
		this.date = date;
	}

	public String getVideoThumbnailImageURL() {
		return videoThumbnailImageURL;
	}

	public void setVideoThumbnailImageURL(String videoThumbnailImageURL) {
		this.videoThumbnailImageURL = videoThumbnailImageURL;
	}

	public String getVideoYouTubeURL() {
		return videoYouTubeURL;
	}

	public void setVideoYouTubeURL(String videoYouTubeURL) {
		this.videoYouTubeURL = videoYouTubeURL;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getNoOfComments() {
		return noOfComments;
	}

	public void setNoOfComments(String noOfComments) {
		this.noOfComments = noOfComments;
	}

	public String getNoOFlikes() {
		return noOFlikes;
	}

	public void setNoOFlikes(String noOFlikes) {
		this.noOFlikes = noOFlikes;
	}

	public String[] getUsername() {
		return username;
	}

	public void setUsername(String[] username) {
		this.username = username;
	}

	public String[] getComment() {
		return comment;
	}

	public void setComment(String[] comment) {
		this.comment = comment;
	}
	
}
