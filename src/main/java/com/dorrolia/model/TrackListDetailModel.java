/*
 * Holds one track's detail: a title, a detail text, a duration, two track addresses, a retailer
 * link, like and comment counts, and a comment-permission flag. Comments are held as three string
 * arrays. Every single value, counts and flag included, is a plain string stored unchanged.
 */
package com.dorrolia.model;

public class TrackListDetailModel {
	/**
	 * A flag held as a string; this class never interprets it.
	 */
	private String allowComment;
	private String androidUrl;
	/**
	 * The comments, date and username arrays keep the caller's references. Nothing checks that
	 * they have equal length, so indexing across them needs a bound for each array.
	 */
	private String[] comments;
	private String[] date;
	private String duration;
	/**
	 * The counts are held as text; noOfComments is set independently of the comments array and can
	 * disagree with its length.
	 */
	private String noOfComments;
	private String noOfLikes;
	private String retailerlink;
	private String trackDetailtext;
	private String trackTitle;
	private String trackURL;
	private String[] username;

	public String getAllowComment() {
		return allowComment;
	}

	public void setAllowComment(String allowComment) {
		this.allowComment = allowComment;
	}

	public String getAndroidUrl() {
		return androidUrl;
	}

	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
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

	public void setDuration(String duration) {
		this.duration = duration;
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

	public String getRetailerlink() {
		return retailerlink;
	}

	public void setRetailerlink(String retailerlink) {
		this.retailerlink = retailerlink;
	}

	public String getTrackDetailtext() {
		return trackDetailtext;
	}

	public void setTrackDetailtext(String trackDetailtext) {
		this.trackDetailtext = trackDetailtext;
	}

	public String getTrackTitle() {
		return trackTitle;
	}

	public void setTrackTitle(String trackTitle) {
		this.trackTitle = trackTitle;
	}

	public String getTrackURL() {
		return trackURL;
	}

	public void setTrackURL(String trackURL) {
		this.trackURL = trackURL;
	}

	public String[] getUsername() {
		return username;
	}

	public void setUsername(String[] username) {
		this.username = username;
	}
}
