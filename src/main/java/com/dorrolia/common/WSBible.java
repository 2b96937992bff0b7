package com.dorrolia.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the GetDirectlink reply: its status, its message and the Bible link. The status stays ""
 * until a reply is read.
 */
public class WSBible {

	private String status = "";
	private String message = "";
	private String link;

	public void WSBibleJson(String response) {
		try {
			// On a malformed reply or a missing key, the error is only logged. Fields read before
			// it keep their new values, and the rest keep their old ones.
			JSONObject cma = new JSONObject(response).getJSONObject("cma");
			status = cma.getString("service_status");
			message = cma.getString("db_message");
			// optString gives "" when Link is missing; the link is null only if no reply was read.
			link = cma.getJSONObject("result").getJSONObject("data").optString("Link");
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

	public String getLink() {
		return link;
	}
}
