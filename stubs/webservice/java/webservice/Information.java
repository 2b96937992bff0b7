/*
 * Part of the web-service stand-in: the church's information. Tours, books (with the likes and
 * comments kept in ChurchServer), links, map locations, training and donation details from
 * data/information.json; forms and the Bible link are set per church, by ClientCode.
 */
package webservice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Information {

	static void register(final ChurchServer server) {
		final JSONObject content = ChurchServer.data("information");
		server.register("GetTours", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				return ChurchServer.success(new JSONObject().put("Tours",
						pick(content.getJSONArray("Tours"), "TourID", "TourName", "ThumbnailImageURL")));
			}
		});
		server.register("GetTourDetail", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONObject tour = ChurchServer.find(content.getJSONArray("Tours"), "TourID", data.optString("TourID"));
				if (tour == null) {
					return ChurchServer.failure("No such tour");
				}
				return ChurchServer.success(pick(tour, "TourName", "TourDescription", "TicketMasterURL", "LargeImageURL", "DateLocation"));
			}
		});
		server.register("GetBooksList", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				return ChurchServer.success(new JSONObject().put("Books",
						pick(content.getJSONArray("Books"), "BookID", "BookName", "Author_name", "BookcoverImageThumbURL")));
			}
		});
		server.register("GetBookDetail", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				String bookId = data.optString("BookID");
				JSONObject book = ChurchServer.find(content.getJSONArray("Books"), "BookID", bookId);
				if (book == null) {
					return ChurchServer.failure("No such book");
				}
				String itemCode = ChurchServer.typeId("Books");
				JSONArray comments = server.comments(book.getJSONArray("comments"), itemCode, bookId);
				JSONObject detail = pick(book, "BookCoverImageLargeURL", "Retailer_Link", "Itunes_Link", "Preview_text",
						"BookName", "IsBookAvailable", "AndroidURL");
				detail.put("NoOFlikes", String.valueOf(book.getInt("NoOFlikes") + server.likes(itemCode, bookId)));
				detail.put("NoOfComments", String.valueOf(comments.length()));
				detail.put("comments", comments);
				return ChurchServer.success(new JSONArray().put(detail));
			}
		});
		server.serve("GetLinks", content, "Links");
		server.register("GetForms", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONObject church = content.getJSONObject("Churches").optJSONObject(data.optString("ClientCode"));
				return ChurchServer.success(church == null ? new JSONArray() : church.getJSONArray("Forms"));
			}
		});
		server.register("GetLocations", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				return ChurchServer.success(new JSONObject().put("Locations", content.getJSONArray("Locations")));
			}
		});
		server.register("GetDirectlink", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONObject church = content.getJSONObject("Churches").optJSONObject(data.optString("ClientCode"));
				if (church == null || !church.has("BibleLink")) {
					return ChurchServer.failure("This church has no Bible link yet");
				}
				return ChurchServer.success(new JSONObject().put("Link", church.getString("BibleLink")));
			}
		});
		server.serve("GetTrainingList", content, "Training");
		server.serve("GetDontationLink", content, "Donation");
	}

	private static JSONObject pick(JSONObject item, String... keys) throws JSONException {
		JSONObject picked = new JSONObject();
		for (String key : keys) {
			picked.put(key, item.get(key));
		}
		return picked;
	}

	private static JSONArray pick(JSONArray items, String... keys) throws JSONException {
		JSONArray picked = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			picked.put(pick(items.getJSONObject(i), keys));
		}
		return picked;
	}
}
