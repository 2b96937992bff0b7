/*
 * Part of the web-service stand-in: what the app asks for at start. The church's settings and
 * about text, the item types, and the push and social keys, from data/bootstrap.json.
 */
package webservice;

import org.json.JSONObject;

class Bootstrap {

	static void register(ChurchServer server) {
		JSONObject content = ChurchServer.BOOTSTRAP;
		server.serve("GetSettings", content, "Settings");
		server.serve("GetTypes", content, "Types");
		server.serve("GetPushNotificationKey", content, "PushNotificationKeys");
		server.serve("GetSocialKey", content, "SocialKeys");
	}
}
