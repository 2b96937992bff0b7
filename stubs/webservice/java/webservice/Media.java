/*
 * Part of the web-service stand-in: the church's music, video and photo albums from data/media.json.
 * Album lists by type, an album's items, one track, video or photo with its likes and comments
 * (kept under the Media item code), and an album's full images. ItemIDs are unique across kinds.
 */
package webservice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Media {

	private static final String[] ALBUM = { "AlbumID", "AlbumName", "AlbumThumbnailImageURL" };
	private static final String[] ITEM = { "ItemID", "Title", "TrackURL", "ThumbnailImageURL" };
	private static final String[] FULL_IMAGE = { "FullImageURL", "Title", "ItemID" };

	static void register(final ChurchServer server) {
		final JSONArray albums = ChurchServer.data("media").optJSONArray("Albums");
		server.register("GetAlbumList", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONArray found = new JSONArray();
				for (int i = 0; i < albums.length(); i++) {
					JSONObject album = albums.getJSONObject(i);
					if (ChurchServer.typeId(album.getString("AlbumType")).equals(data.optString("AlbumType"))) {
						found.put(new JSONObject(album, ALBUM));
					}
				}
				return ChurchServer.success(new JSONObject().put("Albums", found));
			}
		});
		server.register("GetAlbumDetail", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONArray found = new JSONArray();
				for (int i = 0; i < albums.length(); i++) {
					JSONObject album = albums.getJSONObject(i);
					if (ChurchServer.typeId(album.getString("AlbumType")).equals(data.optString("AlbumType"))
							&& album.getString("AlbumID").equals(data.optString("AlbumID"))) {
						JSONArray items = album.getJSONArray("Items");
						for (int j = 0; j < items.length(); j++) {
							found.put(new JSONObject(items.getJSONObject(j), ITEM));
						}
					}
				}
				return ChurchServer.success(new JSONObject().put("Items", found));
			}
		});
		registerDetail(server, albums, "Audio", "GetAudioDetail", "AudioTrackID", "NoOfLikes");
		registerDetail(server, albums, "Video", "GetVideoDetail", "VideoTrackID", "NoOFlikes");
		registerDetail(server, albums, "Photo", "GetImageDetail", "ImageId", "NoOfLikes");
		server.register("GetFullimageList", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				JSONArray found = new JSONArray();
				for (int i = 0; i < albums.length(); i++) {
					JSONObject album = albums.getJSONObject(i);
					if (album.getString("AlbumType").equals("Photo") && album.getString("AlbumID").equals(data.optString("AlbumID"))) {
						JSONArray items = album.getJSONArray("Items");
						for (int j = 0; j < items.length(); j++) {
							found.put(new JSONObject(items.getJSONObject(j), FULL_IMAGE));
						}
					}
				}
				return ChurchServer.success(new JSONObject().put("FullImageList", found));
			}
		});
	}

	/** One item's detail by its kind and id: the seeded likes and comments plus those added here. */
	private static void registerDetail(final ChurchServer server, final JSONArray albums, final String type,
			String method, final String idKey, final String likesKey) {
		server.register(method, new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				String itemId = data.optString(idKey);
				String itemCode = ChurchServer.typeId("Media");
				for (int i = 0; i < albums.length(); i++) {
					JSONArray items = albums.getJSONObject(i).getJSONArray("Items");
					for (int j = 0; j < items.length(); j++) {
						if (albums.getJSONObject(i).getString("AlbumType").equals(type)
								&& items.getJSONObject(j).getString("ItemID").equals(itemId)) {
							JSONObject item = new JSONObject(items.getJSONObject(j).toString());
							JSONArray comments = server.comments(item.getJSONArray("Comments"), itemCode, itemId);
							item.put("Comments", comments);
							item.put("NoOfComments", String.valueOf(comments.length()));
							item.put(likesKey, String.valueOf(item.getInt(likesKey) + server.likes(itemCode, itemId)));
							return ChurchServer.success(item);
						}
					}
				}
				return ChurchServer.failure("No such item");
			}
		});
	}
}
