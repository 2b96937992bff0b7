/*
 * Mutable holder for one event entry: its times, date, id, location, name and a past-event flag,
 * plus three comment arrays, all null until set. Values, arrays included, are stored and returned
 * by reference with no checks.
 */
package com.dorrolia.model;

public class EventListModel {
	private String endTime;
	/**
	 * The comment, comment date and user name arrays are separate fields; nothing here keeps them
	 * the same length or order, so a caller reading them as parallel lists must set them together.
	 */
	private String[] eventComment;
	private String[] eventCommentDate;
	private String eventDate;
	private String eventId;
	private String eventLocation;
	private String eventName;
	private String[] eventUsername;
	/**
	 * Held as a String rather than a boolean, so tests on it compare text.
	 */
	private String isPastEvent;
	private String startTime;

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * The array is returned by reference, so a caller's edits change the model's contents.
	 */
	public String[] getEventComment() {
		return eventComment;
	}

	public void setEventComment(String[] eventComment) {
		this.eventComment = eventComment;
	}

	public String[] getEventCommentDate() {
		return eventCommentDate;
	}

	public void setEventCommentDate(String[] eventCommentDate) {
		this.eventCommentDate = eventCommentDate;
	}

	public String getEventDate() {
		return eventDate;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventLocation() {
		return eventLocation;
	}

	public void setEventLocation(String eventLocation) {
		this.eventLocation = eventLocation;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String[] getEventUsername() {
		return eventUsername;
	}

	public void setEventUsername(String[] eventUsername) {
		this.eventUsername = eventUsername;
	}

	public String getIsPastEvent() {
		return isPastEvent;
	}

	public void setIsPastEvent(String isPastEvent) {
		this.isPastEvent = isPastEvent;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
