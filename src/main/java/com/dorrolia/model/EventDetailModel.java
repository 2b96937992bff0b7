/*
 * Mutable holder of one event's details together with the reply status that came with it, all as
 * Strings that stay null until set. Latitude, longitude and both head counts are text, so callers
 * parse them before any arithmetic. The image values are three separate fields, and setting one
 * leaves the others unchanged.
 */
package com.dorrolia.model;

public class EventDetailModel {
	private String allowComment;
	/**
	 * The underscored names match the reply keys db_message and service_status.
	 */
	private String db_message;
	private String eventDetailId;
	private String eventDetailLocalImagePath;
	private String eventInfo;
	/**
	 * Text such as "12.5" must go through Double.parseDouble before numeric use; a null or empty
	 * value would make that parse throw.
	 */
	private String eventLat;
	private String eventLong;
	private String eventName;
	private String eventPhoto;
	private String imgUrl;
	/**
	 * Both counts are Strings; comparing them needs Integer.parseInt on each, since "9" sorts
	 * after "20" as text.
	 */
	private String noOfPeople;
	private String noOfPeopleGoing;
	private String service_status;

	public String getAllowComment() {
		return allowComment;
	}

	public void setAllowComment(String allowComment) {
		this.allowComment = allowComment;
	}

	public void setDb_message(String db_message) {
		this.db_message = db_message;
	}

	public void setEventDetailId(String eventDetailId) {
		this.eventDetailId = eventDetailId;
	}

	public String getEventDetailLocalImagePath() {
		return eventDetailLocalImagePath;
	}

	public void setEventDetailLocalImagePath(String eventDetailLocalImagePath) {
		this.eventDetailLocalImagePath = eventDetailLocalImagePath;
	}

	public String getEventInfo() {
		return eventInfo;
	}

	public void setEventInfo(String eventInfo) {
		this.eventInfo = eventInfo;
	}

	public String getEventLat() {
		return eventLat;
	}

	public void setEventLat(String eventLat) {
		this.eventLat = eventLat;
	}

	public String getEventLong() {
		return eventLong;
	}

	public void setEventLong(String eventLong) {
		this.eventLong = eventLong;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventPhoto() {
		return eventPhoto;
	}

	public void setEventPhoto(String eventPhoto) {
		this.eventPhoto = eventPhoto;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getNoOfPeople() {
		return noOfPeople;
	}

	public void setNoOfPeople(String noOfPeople) {
		this.noOfPeople = noOfPeople;
	}

	public String getNoOfPeopleGoing() {
		return noOfPeopleGoing;
	}

	public void setNoOfPeopleGoing(String noOfPeopleGoing) {
		this.noOfPeopleGoing = noOfPeopleGoing;
	}

	public String getService_status() {
		return service_status;
	}

	public void setService_status(String service_status) {
		this.service_status = service_status;
	}
}
