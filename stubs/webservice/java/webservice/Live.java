/*
 * Part of the web-service stand-in: the live broadcasts and voice notes. The service schedule with
 * the live audio playlist and audio-message feed (GetLiveAudioURL) or the live video link
 * (GetLiveVideoURL), and where voice notes are mailed (GetVoicerecord), from data/live.json.
 */
package webservice;

import org.json.JSONException;
import org.json.JSONObject;

class Live {

	static void register(ChurchServer server) {
		final JSONObject content = ChurchServer.data("live");
		server.register("GetLiveAudioURL", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				return ChurchServer.success(schedule(content).put("AudioURL", content.getString("AudioURL"))
						.put("Rss", content.getString("Rss")));
			}
		});
		server.register("GetLiveVideoURL", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				return ChurchServer.success(schedule(content).put("VideoURL", content.getString("VideoURL")));
			}
		});
		server.serve("GetVoicerecord", content, "VoiceRecord");
	}

	/** A copy of the service schedule, which both live broadcasts share. */
	private static JSONObject schedule(JSONObject content) throws JSONException {
		return new JSONObject(content.getJSONObject("Schedule").toString());
	}
}
