/*
 * Stand-in for the church's JSON web service, for tests and the start: a small HTTP server on this
 * machine that answers every request envelope, {"method": NAME, "data": {...}}, from the content in
 * stubs/webservice/data and the state that earlier requests left (users, comments, likes, uploads).
 * It also serves the files that the content names, from stubs/webservice/files, with a
 * Content-Length; in playlists and feeds, as in the data, "{files}" stands for their URL.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ChurchServer {

	/** The app's R.string.WebServiceUrl points here. */
	public static final int PORT = 8089;
	public static final String BASE = "http://127.0.0.1:" + PORT;
	private static final File ROOT = new File("stubs/webservice");

	/** One web-service method: takes the request's data, returns the reply envelope. */
	public interface Method {
		JSONObject call(JSONObject data) throws JSONException;
	}

	private final HttpServer server;
	private final Map<String, Method> methods = new HashMap<String, Method>();
	/** Files added at run time (uploads), by path under /files/. */
	private final Map<String, byte[]> addedFiles = new HashMap<String, byte[]>();
	/** Comments added, by item (ItemCode:ItemID), oldest first. */
	private final Map<String, JSONArray> comments = new HashMap<String, JSONArray>();
	/** Users who liked, by item (ItemCode:ItemID). */
	private final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();
	/** What users did (comments, posts, uploads), newest first. */
	private final JSONArray activity = new JSONArray();
	static final JSONObject BOOTSTRAP = data("bootstrap");

	private ChurchServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/service", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answerRequest(exchange);
			}
		});
		server.createContext("/files/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answerFile(exchange);
			}
		});
		Bootstrap.register(this);
		Social.register(this);
		Information.register(this);
		Community.register(this);
		Accounts.register(this);
		Media.register(this);
		Events.register(this);
		Live.register(this);
	}

	/** Starts a server with the content as the data files give it and no state yet. */
	public static ChurchServer start() throws IOException {
		ChurchServer churchServer = new ChurchServer();
		churchServer.server.start();
		return churchServer;
	}

	public void stop() {
		server.stop(0);
	}

	public void register(String name, Method method) {
		methods.put(name, method);
	}

	/** Answers a method with one part of a data file, as it stands at each call. */
	public void serve(String name, final JSONObject content, final String key) {
		register(name, new Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				return success(content.get(key));
			}
		});
	}

	/** Serves bytes under BASE/files/path from now on, and returns that URL. */
	public String addFile(String path, byte[] content) {
		synchronized (addedFiles) {
			addedFiles.put(path, content);
		}
		return BASE + "/files/" + path;
	}

	/** The TypeID of the item type with this TypeName, as GetTypes gives it. */
	public static String typeId(String typeName) {
		JSONArray types = BOOTSTRAP.optJSONArray("Types");
		for (int i = 0; i < types.length(); i++) {
			if (types.optJSONObject(i).optString("TypeName").equals(typeName)) {
				return types.optJSONObject(i).optString("TypeID");
			}
		}
		throw new IllegalArgumentException(typeName);
	}

	/** An item's seeded comments (or none), then those added to it here, each {UserName, Comment, Date}. */
	public JSONArray comments(JSONArray seeded, String itemCode, String itemId) throws JSONException {
		JSONArray all = seeded == null ? new JSONArray() : new JSONArray(seeded.toString());
		JSONArray added = comments.get(itemCode + ":" + itemId);
		for (int i = 0; added != null && i < added.length(); i++) {
			all.put(added.get(i));
		}
		return all;
	}

	/** The first item of the list whose key has this value, or null. */
	public static JSONObject find(JSONArray items, String key, String value) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).optString(key).equals(value)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	/** Adds a comment to an item and to the activity. */
	public void addComment(String itemCode, String itemId, String userName, String comment) throws JSONException {
		JSONArray added = comments.get(itemCode + ":" + itemId);
		if (added == null) {
			added = new JSONArray();
			comments.put(itemCode + ":" + itemId, added);
		}
		added.put(new JSONObject().put("UserName", userName).put("Comment", comment).put("Date", today()));
		addActivity(userName, comment);
	}

	/** How many users liked an item here. */
	public int likes(String itemCode, String itemId) {
		Set<String> users = likes.get(itemCode + ":" + itemId);
		return users == null ? 0 : users.size();
	}

	/** Records that a user likes an item; false if the user liked it already. */
	public boolean addLike(String itemCode, String itemId, String userName) {
		Set<String> users = likes.get(itemCode + ":" + itemId);
		if (users == null) {
			users = new HashSet<String>();
			likes.put(itemCode + ":" + itemId, users);
		}
		return users.add(userName);
	}

	/** What users did, newest first, each {UserName, Comment, Date}. */
	public JSONArray activity() {
		return activity;
	}

	public void addActivity(String userName, String comment) throws JSONException {
		JSONObject done = new JSONObject().put("UserName", userName).put("Comment", comment).put("Date", today());
		prepend(activity, done);
	}

	/** Puts the item first, newest-first lists being what the app shows. */
	static void prepend(JSONArray items, Object item) throws JSONException {
		for (int i = items.length(); i > 0; i--) {
			items.put(i, items.get(i - 1));
		}
		items.put(0, item);
	}

	public static String today() {
		return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
	}

	/** Reads data/NAME.json, with "{files}" standing for this server's file URL. */
	public static JSONObject data(String name) {
		try {
			String text = new String(Files.readAllBytes(new File(ROOT, "data/" + name + ".json").toPath()), "UTF-8");
			return new JSONObject(text.replace("{files}", BASE + "/files"));
		} catch (Exception e) {
			throw new IllegalStateException("data file " + name, e);
		}
	}

	/** A successful reply carrying data (a JSONObject or JSONArray). */
	public static JSONObject success(Object data) throws JSONException {
		return reply("success", "", data);
	}

	/** A failed reply: the app shows the message. */
	public static JSONObject failure(String message) throws JSONException {
		return reply("failure", message, new JSONObject());
	}

	private static JSONObject reply(String status, String message, Object data) throws JSONException {
		JSONObject cma = new JSONObject();
		cma.put("system_status", status);
		cma.put("service_status", status);
		cma.put("db_message", message);
		cma.put("result", new JSONObject().put("data", data));
		return new JSONObject().put("cma", cma);
	}

	private void answerRequest(HttpExchange exchange) throws IOException {
		String envelope = null;
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null && query.startsWith("json=")) {
			envelope = URLDecoder.decode(query.substring(5), "UTF-8");
		} else {
			envelope = new String(readAll(exchange.getRequestBody()), "UTF-8");
		}
		JSONObject reply;
		int status = 200;
		try {
			JSONObject request = new JSONObject(envelope);
			Method method = methods.get(request.getString("method"));
			if (method == null) {
				reply = failure("Unknown method " + request.getString("method"));
			} else {
				synchronized (this) {
					reply = method.call(request.optJSONObject("data") == null ? new JSONObject() : request.getJSONObject("data"));
				}
			}
		} catch (JSONException e) {
			status = 400;
			reply = new JSONObject();
		}
		send(exchange, status, "application/json; charset=UTF-8", reply.toString().getBytes("UTF-8"));
	}

	private void answerFile(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/files/".length());
		byte[] content;
		synchronized (addedFiles) {
			content = addedFiles.get(path);
		}
		File file = new File(ROOT, "files/" + path);
		if (content == null && file.isFile() && !path.contains("..")) {
			content = Files.readAllBytes(file.toPath());
			if (path.endsWith(".pls") || path.endsWith(".xml")) {
				content = new String(content, "UTF-8").replace("{files}", BASE + "/files").getBytes("UTF-8");
			}
		}
		if (content == null) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, "application/octet-stream", content);
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		return out.toByteArray();
	}
}
