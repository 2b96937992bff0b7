/*
 * Mutable bean of strings and string arrays with no logic; each getter returns exactly what its
 * setter last stored. It mixes single values for one entry (userName, comment, date, counts) with
 * fields such as db_message, system_status and the detail lists, so one instance may be only
 * partly filled, and any unset field reads as null.
 */
package com.dorrolia.model;

public class FellowshipModel {
	private String userName;
	private String comment;
	private String date;
	private String mediaType;
	private String refId;
	private String noOfLikes;
	private String noOfComments;
	private String db_message;
	private String system_status;
	private String twitterSearch;
	/**
	 * The four arrays start as null and are stored by reference, so a caller that set one keeps
	 * sharing it afterwards; nothing ties their lengths together.
	 */
	private String[] notice = null;
	private String[] detailCommentList = null;
	private String[] detailDateList = null;
	private String[] detailUserNameList = null;
	/**
	 * Three String fields declared in one statement; like the others they default to null.
	 */
	private String detailUserName,detailDate,detailUserComment;
	/**
	 * Like noOfLikes, this count is kept as text and must be parsed before any arithmetic.
	 */
	private String detailNoofLike;
	private String showDate;
	
	
	
	public String getShowDate() {
		return showDate;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	

	public String getDetailNoofLike() {
		return detailNoofLike;
	}

	public void setDetailNoofLike(String detailNoofLike) {
		this.detailNoofLike = detailNoofLike;
	}

	public String getDetailUserComment() {
		return detailUserComment;
	}

	public void setDetailUserComment(String detailUserComment) {
		this.detailUserComment = detailUserComment;
	}

	public String getDetailUserName() {
		return detailUserName;
	}

	public void setDetailUserName(String detailUserName) {
		this.detailUserName = detailUserName;
	}

	public String getDetailDate() {
		return detailDate;
	}

	public void setDetailDate(String detailDate) {
		this.detailDate = detailDate;
	}


	/**
	 * Returns the stored array reference, which is null if setDetailCommentList was never called.
	 */
	public String[] getDetailCommentList() {
		return detailCommentList;
	}

	public void setDetailCommentList(String[] detailCommentList) {
		this.detailCommentList = detailCommentList;
	}

	public String[] getDetailUserNameList() {
		return detailUserNameList;
	}

	public void setDetailUserNameList(String[] detailUserNameList) {
		this.detailUserNameList = detailUserNameList;
	}

	

	public String[] getDetailDateList() {
		return detailDateList;
	}

	public void setDetailDateList(String[] detailDateList) {
		this.detailDateList = detailDateList;
	}

	public String getTwitterSearch() {
		return twitterSearch;
	}

	public void setTwitterSearch(String twitterSearch) {
		this.twitterSearch = twitterSearch;
	}

	public String[] getNotice() {
		return notice;
	}

	public void setNotice(String[] notice) {
		this.notice = notice;
	}

	/**
	 * system_status and db_message are plain strings here; the class does not interpret either
	 * value.
	 */
	public String getSystem_status() {
		return system_status;
	}

	public void setSystem_status(String system_status) {
		this.system_status = system_status;
	}

	public String getDb_message() {
		return db_message;
	}

	public void setDb_message(String db_message) {
		this.db_message = db_message;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * date is a single String here while detailDateList holds several; neither is parsed into a
	 * date type.
	 */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getNoOfLikes() {
		return noOfLikes;
	}

	public void setNoOfLikes(String noOfLikes) {
		this.noOfLikes = noOfLikes;
	}

	public String getNoOfComments() {
		return noOfComments;
	}

	public void setNoOfComments(String noOfComments) {
		this.noOfComments = noOfComments;
	}
}
