/*
 * Has the same shape as LiveAudioActivityModel but without a feed address: two strings and five
 * string arrays. The arrays are kept by reference, so later edits by the caller show through the
 * getters. Nothing checks that the arrays have the same length, so reading one index across all of
 * them needs a bound per array.
 */
package com.dorrolia.model;

public class LiveVideoActivityModel {
	private String[] date;
	private String[] eventDate;
	private String[] eventName;
	private String[] eventTime;
	private String imgUrl;
	private String livevideoUrl;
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

	public String getLivevideoUrl() {
		return livevideoUrl;
	}

	public void setLivevideoUrl(String livevideoUrl) {
		this.livevideoUrl = livevideoUrl;
	}

	public String[] getTime() {
		return time;
	}

	public void setTime(String[] time) {
		this.time = time;
	}
}
