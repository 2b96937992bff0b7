/*
 * Holds five strings of a login result: a message, two statuses, a token and a user id, each
 * stored unchanged. Any check for success must therefore compare these strings as text elsewhere.
 */
package com.dorrolia.model;

public class LoginModel {
	private String db_message;
	private String serviceStatus;
	private String status;
	private String token;
	private String userId;

	public String getDb_message() {
		return db_message;
	}

	public void setDb_message(String db_message) {
		this.db_message = db_message;
	}

	public String getServiceStatus() {
		return serviceStatus;
	}

	public void setServiceStatus(String serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
