/*
 * Holds one book's details as a mutable bean of strings and string arrays, filled through setters
 * and read through getters with no logic between them. Counts such as noOfCommnts and noOfLikes,
 * and the isAvailable flag, are kept as text, so any arithmetic or test needs parsing by the
 * caller, who must also handle null when a field was never set.
 */
package com.dorrolia.model;

public class BookDetailModel {

	private String bookid;
	private String bookCover;
	private String androidUrl;
	/**
	 * The three arrays username, comments and date start as null, and nothing in the class checks
	 * that their lengths match, so code that indexes them together must check each length.
	 */
	private String[] username = null;
	private String[] comments = null;
	private String noOfCommnts;
	private String noOfLikes;
	private String bookName;
	private String retialerLink;
	private String iTunesLink;
	private String previewText;
	private String isAvailable;
	private String[] date = null;
	
	
	
	
	
	/**
	 * Returns the stored array itself rather than a copy, so changes to its elements show in this
	 * object and in every holder of the same reference.
	 */
	public String[] getDate() {
		return date;
	}
	public void setDate(String[] date) {
		this.date = date;
	}
	public String getIsAvailable() {
		return isAvailable;
	}
	public void setIsAvailable(String isAvailable) {
		this.isAvailable = isAvailable;
	}
	public String getAndroidUrl() {
		return androidUrl;
	}
	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}
	
	
	public String getBookid() {
		return bookid;
	}
	public void setBookid(String bookid) {
		this.bookid = bookid;
	}
	public String[] getUsername() {
		return username;
	}
	public void setUsername(String[] username) {
		this.username = username;
	}
	public String[] getComments() {
		return comments;
	}
	public void setComments(String[] comments) {
		this.comments = comments;
	}
	
	public String getBookCover() {
		return bookCover;
	}
	public void setBookCover(String bookCover) {
		this.bookCover = bookCover;
	}
	public String getNoOfCommnts() {
		return noOfCommnts;
	}
	public void setNoOfCommnts(String noOfCommnts) {
		this.noOfCommnts = noOfCommnts;
	}
	public String getNoOfLikes() {
		return noOfLikes;
	}
	public void setNoOfLikes(String noOfLikes) {
		this.noOfLikes = noOfLikes;
	}
	public String getBookName() {
		return bookName;
	}
	public void setBookName(String bookName) {
		this.bookName = bookName;
	}
	public String getRetialerLink() {
		return retialerLink;
	}
	public void setRetialerLink(String retialerLink) {
		this.retialerLink = retialerLink;
	}
	public String getiTunesLink() {
		return iTunesLink;
	}
	public void setiTunesLink(String iTunesLink) {
		this.iTunesLink = iTunesLink;
	}
	public String getPreviewText() {
		return previewText;
	}
	public void setPreviewText(String previewText) {
		this.previewText = previewText;
	}
	
}
