/*
 * Part of the web-service stand-in: what the app asks for at start. The church's settings and
 * about text, the item types, and the push and social keys, from data/bootstrap.json.
 */
package webservice;

import org.json.JSONException;
import org.json.JSONObject;

class Bootstrap {

	static void register(ChurchServer server) {
		final JSONObject content = ChurchServer.data("bootstrap");
		server.register("GetSettings", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				return ChurchServer.success(content.getJSONObject("Settings"));
			}
		});
		server.register("GetTypes", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				return ChurchServer.success(content.getJSONArray("Types"));
			}
		});
		server.register("GetPushNotificationKey", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				return ChurchServer.success(content.getJSONArray("PushNotificationKeys"));
			}
		});
		server.register("GetSocialKey", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				return ChurchServer.success(content.getJSONArray("SocialKeys"));
			}
		});
	}
}
