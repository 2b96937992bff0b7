/*
 * Part of the web-service stand-in: the church's community. The fellowship wall with the posts
 * users add, news, house fellowship zones and their leaders, ministries, staff, recent activity
 * and testimonials, from data/community.json. Likes and comments count what was seeded plus what
 * users added (see Social).
 */
package webservice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Community {

	static void register(final ChurchServer server) {
		final JSONObject content = ChurchServer.data("community");
		final JSONArray wall = content.optJSONArray("Wall");
		server.register("GetFellowshipWall", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONArray posts = new JSONArray();
				for (int i = 0; i < wall.length(); i++) {
					JSONObject post = wall.getJSONObject(i);
					String typeId = post.getString("TypeID");
					String refId = post.getString("RefID");
					posts.put(new JSONObject().put("RefID", refId).put("UserName", post.getString("UserName"))
							.put("Comment", post.getString("Comment")).put("TypeID", typeId)
							.put("Date", post.getString("Date")).put("showDate", post.getString("showDate"))
							.put("NoOfLikes", String.valueOf(likes(server, post, typeId, refId)))
							.put("NoOfComments", String.valueOf(server.comments(post.optJSONArray("Comments"), typeId, refId).length())));
				}
				return ChurchServer.success(new JSONObject().put("Fellowshipwall", posts));
			}
		});
		server.register("GetFellowshipDetail", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONObject post = ChurchServer.find(wall, "RefID", data.optString("RefID"));
				if (post == null || !post.getString("TypeID").equals(data.optString("TypeID"))) {
					return ChurchServer.failure("No such post");
				}
				JSONArray comments = server.comments(post.optJSONArray("Comments"), post.getString("TypeID"), post.getString("RefID"));
				return ChurchServer.success(new JSONObject().put("FellowshipDetail", new JSONObject()
						.put("UserName", post.getString("UserName")).put("Comment", post.getString("Comment"))
						.put("Date", post.getString("showDate"))
						.put("NoOfLikes", String.valueOf(likes(server, post, post.getString("TypeID"), post.getString("RefID"))))
						.put("NoOfComments", String.valueOf(comments.length())).put("CommentList", comments)));
			}
		});
		server.register("PostActivity", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				String userName = data.optString("UserName").trim();
				if (userName.length() == 0) {
					return ChurchServer.failure("Only members can post");
				}
				if (data.optString("Message").trim().length() == 0) {
					return ChurchServer.failure("Write something to post");
				}
				int refId = 0;
				for (int i = 0; i < wall.length(); i++) {
					refId = Math.max(refId, wall.getJSONObject(i).getInt("RefID"));
				}
				JSONObject post = new JSONObject().put("RefID", String.valueOf(refId + 1))
						.put("UserName", userName).put("Comment", data.optString("Message"))
						.put("TypeID", ChurchServer.typeId("Fellowship")).put("Date", ChurchServer.today())
						.put("showDate", ChurchServer.today());
				ChurchServer.prepend(wall, post);
				server.addActivity(userName, data.optString("Message"));
				return ChurchServer.success(new JSONObject().put("RefID", post.getString("RefID")));
			}
		});
		server.register("GetNewsLinks", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				return ChurchServer.success(new JSONObject().put("RssFeed", content.getJSONArray("News")));
			}
		});
		server.register("GetZoneList", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				return ChurchServer.success(new JSONObject().put("Zones", content.getJSONArray("Zones")));
			}
		});
		server.register("GetZoneDetail", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONArray leaders = new JSONArray();
				JSONArray all = content.getJSONArray("Leaders");
				for (int i = 0; i < all.length(); i++) {
					if (all.getJSONObject(i).getString("ZoneID").equals(data.optString("ZoneID"))) {
						leaders.put(all.getJSONObject(i));
					}
				}
				return ChurchServer.success(new JSONObject().put("Zones", leaders));
			}
		});
		final String ministry = ChurchServer.typeId("Ministry");
		server.register("GetMinistryList", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONArray ministries = new JSONArray();
				JSONArray all = content.getJSONArray("Ministries");
				for (int i = 0; i < all.length(); i++) {
					JSONObject one = all.getJSONObject(i);
					String id = one.getString("MinistryId");
					JSONArray comments = server.comments(one.optJSONArray("Comments"), ministry, id);
					ministries.put(new JSONObject().put("MinistryId", id).put("MinistryName", one.getString("MinistryName"))
							.put("MinistryImageURL", one.getString("MinistryImageURL"))
							.put("NoOFlikes", String.valueOf(likes(server, one, ministry, id)))
							.put("NoOfComments", String.valueOf(comments.length())).put("Comments", comments));
				}
				return ChurchServer.success(ministries);
			}
		});
		server.register("GetMinistryInfo", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONObject one = ChurchServer.find(content.getJSONArray("Ministries"), "MinistryId", data.optString("MinistryID"));
				if (one == null) {
					return ChurchServer.failure("No such ministry");
				}
				return ChurchServer.success(new JSONObject().put("InformatoinText", one.getString("InformatoinText")));
			}
		});
		server.register("GetStaffList", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONArray staff = new JSONArray();
				JSONArray all = content.getJSONArray("Staff");
				for (int i = 0; i < all.length(); i++) {
					JSONObject one = all.getJSONObject(i);
					staff.put(new JSONObject().put("StaffID", one.getString("StaffID")).put("PersonName", one.getString("PersonName"))
							.put("Designation", one.getString("Designation")).put("ThumnailImageurl", one.getString("ThumnailImageurl")));
				}
				return ChurchServer.success(new JSONObject().put("Staff", staff));
			}
		});
		final String staffType = ChurchServer.typeId("Staff");
		server.register("GetStaffDetail", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONObject one = ChurchServer.find(content.getJSONArray("Staff"), "StaffID", data.optString("StaffID"));
				if (one == null) {
					return ChurchServer.failure("No such staff member");
				}
				String id = one.getString("StaffID");
				JSONArray comments = server.comments(one.optJSONArray("Comments"), staffType, id);
				return ChurchServer.success(new JSONObject().put("PersonName", one.getString("PersonName"))
						.put("InformatoinText", one.getString("InformatoinText"))
						.put("LargeImageurl", one.getString("LargeImageurl"))
						.put("NoOFlikes", String.valueOf(likes(server, one, staffType, id)))
						.put("NoOfComments", String.valueOf(comments.length())).put("Comments", comments));
			}
		});
		server.register("GetRecentActivity", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONArray done = new JSONArray();
				JSONArray seeded = content.getJSONArray("Activity");
				for (int i = 0; i < server.activity().length() + seeded.length(); i++) {
					JSONObject one = i < server.activity().length() ? server.activity().getJSONObject(i)
							: seeded.getJSONObject(i - server.activity().length());
					done.put(new JSONObject().put("UserName", one.getString("UserName")).put("Comment", one.getString("Comment"))
							.put("Date", one.getString("Date")).put("sDate", one.getString("Date")));
				}
				return ChurchServer.success(new JSONObject().put("GetRecentActivity", done));
			}
		});
		server.serve("GetTestimonial", content, "Testimonials");
	}


	/** The item's seeded likes plus those users added. */
	private static int likes(ChurchServer server, JSONObject item, String itemCode, String itemId) {
		return item.optInt("Likes") + server.likes(itemCode, itemId);
	}
}
