/*
 * Holds three single strings and five string arrays. The arrays are stored and returned by
 * reference, so an array the caller edits after setting it changes what the getter returns.
 * Nothing checks that the arrays' lengths agree, so code reading the same index across them must
 * bound it by each array's own length.
 */
package com.dorrolia.model;

public class LiveAudioActivityModel {
	private String[] date;
	private String[] eventDate;
	private String[] eventName;
	private String[] eventTime;
	private String imgUrl;
	private String liveAudioUrl;
	private String rssUrl;
	private String[] time;

	public String[] getDate() {
		return date;
	}

	public void setDate(String[] date) {
		this.date = date;
	}

	public String[] getEventDate() {
		return eventDate;
	}

	public void setEventDate(String[] eventDate) {
		this.eventDate = eventDate;
	}

	public String[] getEventName() {
		return eventName;
	}

	public void setEventName(String[] eventName) {
		this.eventName = eventName;
	}

	public String[] getEventTime() {
		return eventTime;
	}

	public void setEventTime(String[] eventTime) {
		this.eventTime = eventTime;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLiveAudioUrl() {
		return liveAudioUrl;
	}

	public void setLiveAudioUrl(String liveAudioUrl) {
		this.liveAudioUrl = liveAudioUrl;
	}

	public String getRssUrl() {
		return rssUrl;
	}

	public void setRssUrl(String rssUrl) {
		this.rssUrl = rssUrl;
	}

	public String[] getTime() {
		return time;
	}

	public void setTime(String[] time) {
		this.time = time;
	}
}
