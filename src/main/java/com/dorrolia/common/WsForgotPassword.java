/*
 * Holds the status and message read from the cma object of a JSON reply; both getters return null
 * until a parse succeeds.
 */
package com.dorrolia.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the ForgotPassword reply: its status and message.
 */
public class WsForgotPassword {

	private String status;
	private String message;

	public void parseResponse(String response) {
		try {
			JSONObject cma = new JSONObject(response).getJSONObject("cma");
			status = cma.getString("service_status");
			message = cma.getString("db_message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
