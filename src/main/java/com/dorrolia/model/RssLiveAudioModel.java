/*
 * Holds one RSS item's title, description, link, image and publication date as strings. The date
 * is stored as given, with no parsing. Unlike the other four values, it has no getter, so it
 * cannot be read back through this class.
 */
package com.dorrolia.model;

public class RssLiveAudioModel {
	private String rssDescription;
	private String rssImage;
	private String rssLink;
	private String rssPubDate;
	private String rssTitle;

	public String getRssDescription() {
		return rssDescription;
	}

	public void setRssDescription(String rssDescription) {
		this.rssDescription = rssDescription;
	}

	public String getRssImage() {
		return rssImage;
	}

	public void setRssImage(String rssImage) {
		this.rssImage = rssImage;
	}

	public String getRssLink() {
		return rssLink;
	}

	public void setRssLink(String rssLink) {
		this.rssLink = rssLink;
	}

	public void setRssPubDate(String rssPubDate) {
		this.rssPubDate = rssPubDate;
	}

	public String getRssTitle() {
		return rssTitle;
	}

	public void setRssTitle(String rssTitle) {
		this.rssTitle = rssTitle;
	}
}
