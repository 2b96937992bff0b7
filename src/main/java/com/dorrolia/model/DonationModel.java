/*
 * Mutable holder of donation values: Strings for contact, organization, message and three separate
 * links, plus a category array. Setters store values with no checks. Fields start null, and
 * setting one link leaves the other two as they were.
 */
package com.dorrolia.model;

public class DonationModel {
	private String address;
	/**
	 * The array is stored and returned by reference, so changing it after setCategory also changes
	 * what getCategory returns.
	 */
	private String[] category;
	private String emailId;
	private String firstName;
	private String gtPayLink;
	private String lastName;
	private String message;
	private String organizationName;
	private String otherLink;
	private String paypalLink;
	/**
	 * Kept as text, so leading zeros and a plus sign survive.
	 */
	private String phoneNo;
	private String title;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String[] getCategory() {
		return category;
	}

	public void setCategory(String[] category) {
		this.category = category;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getGtPayLink() {
		return gtPayLink;
	}

	public void setGtPayLink(String gtPayLink) {
		this.gtPayLink = gtPayLink;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getOtherLink() {
		return otherLink;
	}

	public void setOtherLink(String otherLink) {
		this.otherLink = otherLink;
	}

	public String getPaypalLink() {
		return paypalLink;
	}

	public void setPaypalLink(String paypalLink) {
		this.paypalLink = paypalLink;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
