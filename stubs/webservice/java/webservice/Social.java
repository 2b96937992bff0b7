/*
 * Part of the web-service stand-in: what users do to any item. Comments and likes, kept by
 * ItemCode and ItemID for the reads that show them, and play counts.
 */
package webservice;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class Social {

	static void register(final ChurchServer server) {
		server.register("AddComment", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				String userName = data.optString("UserName").trim();
				if (userName.length() == 0) {
					return ChurchServer.failure("Only members can comment");
				}
				server.addComment(data.optString("ItemCode"), data.optString("ItemID"), userName, data.optString("Comment"));
				return ChurchServer.success(new JSONObject());
			}
		});
		server.register("AddLike", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				String userName = data.optString("UserName").trim();
				if (userName.length() == 0) {
					return ChurchServer.failure("Only members can like");
				}
				if (!server.addLike(data.optString("ItemCode"), data.optString("ItemID"), userName)) {
					return ChurchServer.failure("You already like this");
				}
				return ChurchServer.success(new JSONObject());
			}
		});
		final Map<String, Integer> playCounts = new HashMap<String, Integer>();
		server.register("AddPlaycount", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				String typeId = data.optString("TypeID");
				Integer count = playCounts.get(typeId);
				playCounts.put(typeId, count == null ? 1 : count + 1);
				return ChurchServer.success(new JSONObject().put("PlayCount", playCounts.get(typeId)));
			}
		});
	}
}
