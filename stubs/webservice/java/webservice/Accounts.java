/*
 * Part of the web-service stand-in: the church's members. LogIn, SignUpNew and ForgotPassword over
 * a store of users that starts from data/accounts.json and keeps those who sign up. A user's id is
 * its place in the store; each log-in or sign-up issues a new token.
 */
package webservice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

class Accounts {

	static void register(ChurchServer server) {
		final JSONArray users = ChurchServer.data("accounts").optJSONArray("Users");
		server.register("LogIn", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				int user = find(users, "UserName", data.optString("UserName"));
				if (user < 0 || !users.getJSONObject(user).getString("Password").equals(data.optString("Password"))) {
					return ChurchServer.failure("The user name or password is wrong");
				}
				return loggedIn(user);
			}
		});
		server.register("SignUpNew", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				String userName = data.optString("UserName").trim();
				if (find(users, "UserName", userName) >= 0) {
					return ChurchServer.failure("The user name " + userName + " is taken");
				}
				users.put(new JSONObject().put("UserName", userName).put("Email", data.optString("Email").trim())
						.put("Password", data.optString("Password")));
				return loggedIn(users.length() - 1);
			}
		});
		server.register("ForgotPassword", new ChurchServer.Method() {
			@Override
			public JSONObject call(JSONObject data) throws JSONException {
				if (find(users, "Email", data.optString("Email")) < 0) {
					return ChurchServer.failure("No member has the e-mail address " + data.optString("Email").trim());
				}
				return ChurchServer.success(new JSONObject());
			}
		});
	}

	/** The place of the user whose field matches the trimmed value, ignoring case; -1 if none. */
	private static int find(JSONArray users, String field, String value) throws JSONException {
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString(field).equalsIgnoreCase(value.trim())) {
				return i;
			}
		}
		return -1;
	}

	private static JSONObject loggedIn(int user) throws JSONException {
		return ChurchServer.success(new JSONObject().put("Status", "Active").put("Token", UUID.randomUUID().toString())
				.put("uid", String.valueOf(user + 1)));
	}
}
