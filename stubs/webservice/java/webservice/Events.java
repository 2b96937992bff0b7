/*
 * Part of the web-service stand-in: the church's events, from data/events.json. The lists, one
 * event's detail, its comments and photos; it keeps who said "I'm going" and the photos uploaded,
 * per event, for the reads that follow.
 */
package webservice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Events {

	static void register(final ChurchServer server) {
		final JSONArray events = ChurchServer.data("events").optJSONArray("Events");
		final Map<String, Set<String>> going = new HashMap<String, Set<String>>();
		final Map<String, List<String>> uploads = new HashMap<String, List<String>>();
		server.register("GetEventsList", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONArray list = new JSONArray();
				for (int i = 0; i < events.length(); i++) {
					JSONObject event = new JSONObject(events.getJSONObject(i).toString());
					event.remove("Detail");
					event.remove("Comments");
					event.remove("Images");
					list.put(event);
				}
				return ChurchServer.success(new JSONObject().put("Events", list));
			}
		});
		server.register("GetEventDetail", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONArray detail = new JSONArray();
				JSONObject event = ChurchServer.find(events, "EventID", data.optString("EventID").trim());
				if (event != null) {
					JSONObject shown = new JSONObject(event.getJSONObject("Detail").toString());
					shown.put("EventName", event.getString("EventName"));
					shown.put("NoOfPeopleAttending", String.valueOf(attending(event, going)));
					detail.put(shown);
				}
				return ChurchServer.success(detail);
			}
		});
		server.register("EventUpdatePeople", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				String userName = data.optString("UserName").trim();
				JSONObject event = ChurchServer.find(events, "EventID", data.optString("EventID").trim());
				if (userName.length() == 0) {
					return ChurchServer.failure("Only members can say they are going");
				}
				if (event == null) {
					return ChurchServer.failure("No such event");
				}
				if (!going.get(event.getString("EventID")).add(userName)) {
					return ChurchServer.failure("You are already going");
				}
				return ChurchServer.success(new JSONObject().put("NoOfPeopleAttending", String.valueOf(attending(event, going))));
			}
		});
		server.register("GetEventComments", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONObject event = ChurchServer.find(events, "EventID", data.optString("EventID").trim());
				JSONArray comments = new JSONArray();
				if (event != null) {
					comments = server.comments(event.getJSONArray("Comments"), ChurchServer.typeId("Events"), event.getString("EventID"));
				}
				return ChurchServer.success(new JSONObject().put("Comments", comments));
			}
		});
		server.register("GetEventImages", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				return ChurchServer.success(images(ChurchServer.find(events, "EventID", data.optString("EventID").trim()), "Thumb", uploads));
			}
		});
		server.register("GetFullEventImages", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				return ChurchServer.success(images(ChurchServer.find(events, "EventID", data.optString("EventID").trim()), "Full", uploads));
			}
		});
		server.register("EventUploadPhoto", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				String userName = data.optString("UserName").trim();
				JSONObject event = ChurchServer.find(events, "EventID", data.optString("EventID").trim());
				byte[] image;
				try {
					image = Base64.getMimeDecoder().decode(data.optString("ImageData"));
				} catch (IllegalArgumentException e) {
					image = new byte[0];
				}
				if (userName.length() == 0) {
					return ChurchServer.failure("Only members can add photos");
				}
				if (event == null) {
					return ChurchServer.failure("No such event");
				}
				if (image.length == 0) {
					return ChurchServer.failure("The photo did not arrive");
				}
				List<String> added = uploads.get(event.getString("EventID"));
				String name = "event" + event.getString("EventID") + "_upload" + (added.size() + 1) + "_"
						+ data.optString("ImageName").replaceAll("[^A-Za-z0-9._-]", "_");
				added.add(server.addFile("events/" + name, image));
				server.addActivity(userName, "added a photo to " + event.getString("EventName"));
				return ChurchServer.success(new JSONObject());
			}
		});
		for (int i = 0; i < events.length(); i++) {
			going.put(events.optJSONObject(i).optString("EventID"), new HashSet<String>());
			uploads.put(events.optJSONObject(i).optString("EventID"), new ArrayList<String>());
		}
	}

	/** The seeded count plus the members who said they are going here. */
	private static int attending(JSONObject event, Map<String, Set<String>> going) throws JSONException {
		return Integer.parseInt(event.getJSONObject("Detail").getString("NoOfPeopleAttending"))
				+ going.get(event.getString("EventID")).size();
	}

	/** The event's seeded photos (the Thumb or Full URL) and then those uploaded, as {ImagesUrls}. */
	private static JSONArray images(JSONObject event, String size, Map<String, List<String>> uploads) throws JSONException {
		JSONArray images = new JSONArray();
		if (event != null) {
			JSONArray seeded = event.getJSONArray("Images");
			for (int i = 0; i < seeded.length(); i++) {
				images.put(new JSONObject().put("ImagesUrls", seeded.getJSONObject(i).getString(size)));
			}
			for (String url : uploads.get(event.getString("EventID"))) {
				images.put(new JSONObject().put("ImagesUrls", url));
			}
		}
		return images;
	}
}
