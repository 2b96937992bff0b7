/*
 * Mutable pair of Strings, a project key and a sender id, each null until set and returned as
 * given.
 */
package com.dorrolia.model;

public class C2DMBaseServiceModel {
	private String projectKey;
	private String senderId;

	public String getProjectKey() {
		return projectKey;
	}

	public void setProjectKey(String projectKey) {
		this.projectKey = projectKey;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
}
