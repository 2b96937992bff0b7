package com.dorrolia.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the GetVoicerecord reply: its status and message, and what the voice record screen shows
 * and sends: description, recipient, image and mail subject. The status stays "" until a reply is
 * read.
 */
public class WsVoiceRecord {

	private String status = "";
	private String message = "";
	private String audioDescription;
	private String emailId;
	private String imageUrl;
	private String subjectData;

	public void WsVoiceRecordJson(String response) {
		try {
			JSONObject cma = new JSONObject(response).getJSONObject("cma");
			// Status and message are set before data is read. If result or data is missing, they
			// stay set while the four data fields keep their old values.
			status = cma.getString("service_status");
			message = cma.getString("db_message");
			JSONObject data = cma.getJSONObject("result").getJSONObject("data");
			// optString gives "" for a missing key, so these fields are null only before any reply
			// is read.
			audioDescription = data.optString("AudioDescription");
			emailId = data.optString("EmailID");
			imageUrl = data.optString("ImageURL");
			subjectData = data.optString("Subject");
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

	public String getAudioDescription() {
		return audioDescription;
	}

	public String getEmailId() {
		return emailId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getSubjectData() {
		return subjectData;
	}
}
