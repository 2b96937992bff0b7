/*
 * Runs the sign-in screen. On creation it fills the Util statics from the parsed home XML, may
 * jump straight to Home, builds the tabbed layout, registers for Google Cloud Messaging and
 * fetches the Twitter and Facebook keys. The Done button either checks the fields and posts a JSON
 * "LogIn" request through LoginTask, or logs out. The default SharedPreferences hold the shared
 * state: isLogedIn, isSkiped, isTwitter and isFacebook decide button images and click branches. A
 * Facebook session can only be built once the app id is in the application object, from
 * SocialKeysTask or from the cached preferences.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphUser;
import com.google.android.gcm.GCMRegistrar;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsLogin;
import com.dorrolia.model.C2DMBaseServiceModel;
import com.dorrolia.model.FbTwitterKeyModel;
import com.dorrolia.model.HomeGetSet;
import com.dorrolia.model.LoginModel;
import com.dorrolia.twitter.TwitterApp;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lifecycle order matters: onCreate fills the statics the layout reads, onStart and onStop attach
 * and detach the session callback, and onResume refreshes the fields and link buttons from
 * preferences.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText edtUserName, edtPassword;
	private Button btnDone, btnFacebookLink, btnTwitterLink, btnRegister,
			btnCancel;
	private TextView txtUserName, txtPassword;
	private String password, username;
	private FlockcareMobileApplication flockcareMobileApplication;
	private Session session;
	/**
	 * Holds the stored "flag" preference, default true; checkflag writes false, so only later
	 * launches can take the early redirect to Home.
	 */
	private boolean flag;
	private TextView txtTitle, txtSignUp, txtForgotPassword;
	private Util util;
	private Context c;
	private WebServiceUtil webServiceUtil;
	private RelativeLayout relSignUpLayout;
	private ProgressDialog mProgressDialog;
	private SharedPreferences sharedPreference;
	private Home_WSCall hCall;

	/**
	 * Replaced by the sender id that callPushNotificationService returns, which is empty when the
	 * service gives none.
	 */
	public static String gcmProjectId = "";
	/** TAG for debugging. */
	private static final String TAG = LoginActivity.class.getSimpleName();
	private ProgressDialog progress;
	/**
	 * One callback instance is reused for every open request and is attached and detached in
	 * onStart and onStop.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		c = getApplicationContext();
		webServiceUtil = new WebServiceUtil(c);
		util = new Util();
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		hCall = new Home_WSCall();

		// checkflag must run before the tab host is built, because it fills Util.featureLists and
		// Util.colorList, which MyTabHostProvider and initComponent read. If it starts Home and
		// finishes, onCreate still runs to the end.
		flag = sharedPreference.getBoolean("flag", true);
		checkflag(flag);
		TabView tb = new MyTabHostProvider(this, Util.featureLists).getTabHost(
				"main");
		tb.setCurrentView(R.layout.login);
		setContentView(tb.render(Home_WSCall.chekRenderPosition(this, "Home")));

		initComponent();

		callGcmRegistration();

		txtTitle.setText(getString(R.string.Login_string_header));
		btnCancel.setBackgroundResource(R.drawable.cancel_btn_other);

		// Online, the keys are fetched fresh. Offline, the last cached values are used, or empty
		// strings if keys were never fetched.
		if (Util.checkConnection(this)) {
			new SocialKeysTask().execute();
		} else {
			// set the value from shared prefrences
			flockcareMobileApplication
					.setTwitterConsumerKey(sharedPreference.getString(
							"TwitterConsumerKey", ""));
			flockcareMobileApplication
					.setTwitterConsumerSecreatKey(sharedPreference.getString(
							"TwitterConsumerSecretKey", ""));
			flockcareMobileApplication.setFacebookId(sharedPreference.getString(
					"FacebookAppId", ""));
		}
	}

	// Define all components
	private void initComponent() {
		// The cast needs the manifest's application class to be FlockcareMobileApplication, or it
		// throws ClassCastException.
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		btnFacebookLink = (Button) findViewById(R.id.login_btn_fb);
		btnTwitterLink = (Button) findViewById(R.id.login_btn_twitter);
		btnDone = (Button) findViewById(R.id.login_btn_done);
		btnRegister = (Button) findViewById(R.id.login_btn_signup);
		btnCancel = (Button) findViewById(R.id.login_btn_cancel);

		edtUserName = (EditText) findViewById(R.id.login_edt_username);
		edtPassword = (EditText) findViewById(R.id.login_edt_password);

		txtUserName = (TextView) findViewById(R.id.login_txt_username);
		txtPassword = (TextView) findViewById(R.id.login_txt_password);
		txtTitle = (TextView) findViewById(R.id.login_txt_title);
		txtSignUp = (TextView) findViewById(R.id.login_txt_new_user);
		txtForgotPassword = (TextView) findViewById(R.id.login_txt_forgot_password);
		relSignUpLayout = (RelativeLayout) findViewById(R.id.login_rel_new_user);

		btnDone.setOnClickListener(this);
		btnFacebookLink.setOnClickListener(this);
		btnTwitterLink.setOnClickListener(this);
		txtForgotPassword.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnRegister.setOnClickListener(this);

		// Util.colorList needs at least five entries, or get(4) throws IndexOutOfBoundsException.
		txtPassword.setTextColor(Util.colorList.get(4));
		txtUserName.setTextColor(Util.colorList.get(4));
		txtSignUp.setTextColor(Util.colorList.get(4));
	}

	/**
	 * 
	 * 
	 * calling facebook session
	 */
	private void callFaceBookSession() {

		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);

		try {
			session = Session.getActiveSession();

			// An open session is reused as it is; a new one is built only when there is none or it
			// is closed, using the app id from the application object.
			if (session == null || session.getState().isClosed()) {
				if (session == null || session.getState().isClosed()) {
					Log.e("FacebookId",
							flockcareMobileApplication.getFacebookId());
					session = new Session(this,
							flockcareMobileApplication.getFacebookId(), null);
				}
				Session.setActiveSession(session);

				// A session is opened here only when the SDK loaded a cached token, so a returning
				// user reconnects with no login screen. Otherwise the session stays created until
				// the Facebook button is tapped.
				if (session.getState().equals(
						SessionState.CREATED_TOKEN_LOADED)) {
					session.openForRead(new Session.OpenRequest(this)
							.setCallback(statusCallback).setLoginBehavior(
									SessionLoginBehavior.SUPPRESS_SSO));
				}

			}
		} catch (Exception e) {
			// Any SDK failure is printed and swallowed, which leaves the Facebook link unopened.
			e.printStackTrace();
		}
	}

	// When the activity is visible to the user
	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so returning from signup or forgot password shows the current
		// login state.
		checkLogedIn();

		// check The Facebook & twitter button is enabled or disabled
		if (sharedPreference.getBoolean("isTwitter", false)) {
			btnTwitterLink.setBackgroundResource(R.drawable.remove_link_twiiter_btn);
		} else {
			btnTwitterLink.setBackgroundResource(R.drawable.link_twiiter_btn);
		}
		if (sharedPreference.getBoolean("isFacebook", false)) {
			btnFacebookLink
					.setBackgroundResource(R.drawable.remove_link_fb_btn);
		} else {
			btnFacebookLink.setBackgroundResource(R.drawable.link_fb_btn);
		}

	}

	/**
	 * Logged out: both fields are emptied and editable, and the signup and forgot-password views
	 * show. Logged in: the stored credentials are shown locked, Done gets the logout image, and
	 * those views are hidden.
	 */
	private void checkLogedIn() {
		// check The user is already logged in or not

		if (!sharedPreference.getBoolean("isLogedIn", false)) {
			edtUserName.setText("");
			edtPassword.setText("");
			edtPassword.setEnabled(true);
			edtUserName.setEnabled(true);
			btnDone.setBackgroundResource(R.drawable.done_btn);
			relSignUpLayout.setVisibility(View.VISIBLE);
			txtForgotPassword.setVisibility(View.VISIBLE);
		} else {
			username = sharedPreference.getString("username", "");
			// LoginTask removes this key, so after a login through this screen the field gets the
			// default "".
			password = sharedPreference.getString("password", "");

			edtUserName.setText(username);
			edtPassword.setText(password);

			edtPassword.setEnabled(false);
			edtUserName.setEnabled(false);
			btnDone.setBackgroundResource(R.drawable.logout_btn);

			relSignUpLayout.setVisibility(View.GONE);
			txtForgotPassword.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks the server for the sender id first, then registers only when no registration id is
	 * stored yet. GCMRegistrar.checkDevice and checkManifest throw if the device or manifest
	 * cannot use GCM.
	 */
	private void callGcmRegistration() {

		Log.i(TAG, "Init: " + gcmProjectId);

		gcmProjectId = callPushNotificationService(LoginActivity.this);

		Log.i(TAG, "Inner: " + gcmProjectId);

		if (Util.checkConnection(LoginActivity.this)) {
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);

			String regId = GCMRegistrar.getRegistrationId(this);
			Log.i(TAG, "regId: " + regId);
			if (regId.trim().length() == 0) {
				GCMRegistrar.register(this, gcmProjectId);
			} else {
				Log.d("TAG", "Already registered: " + regId);
			}
		}
	}

	// Session Callback
	@Override
	public void onStart() {
		super.onStart();
		// The active session can still be null here, since SocialKeysTask creates it only after
		// its request returns.
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().addCallback(statusCallback);
		}
	}

	// To remove session callback
	@Override
	public void onStop() {
		super.onStop();
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().removeCallback(statusCallback);
		}
	}

	// Session Activity Result
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the SDK so it can finish a login that started in another activity.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Saves the session into the bundle so the SDK can restore it when the activity is
		// recreated.
		Session.saveSession(session, outState);
	}

	// onClick event Listener
	@Override
	public void onClick(View v) {
		Intent i;

		switch (v.getId()) {
		case R.id.login_btn_fb:

			if (Util.checkConnection(this)) {

				// The isFacebook preference makes one button act as a toggle: link when false,
				// unlink when true.
				if (!sharedPreference.getBoolean("isFacebook", false)) {
					if (Util.checkConnection(this))
						onClickLogin();
					else
						util.alertDialogBox(
								LoginActivity.this,
								getResources()
										.getString(R.string.networkerror),
								R.string.Alert_string);

				} else {
					callFacebookLogout();
				}

			} else {
				util.alertDialogBox(LoginActivity.this, getResources()
						.getString(R.string.networkerror),
						R.string.Alert_string);
			}
			break;
		case R.id.login_btn_twitter:
			if (Util.checkConnection(this)) {
				TwitterApp mTwitter = new TwitterApp(this);
				// Toggles on the isTwitter preference, the same way as the Facebook button.
				if (!sharedPreference.getBoolean("isTwitter", false)) {
					mTwitter.TwitterLogin();
				} else {
					mTwitter.logout(this);
				}
			} else {
				util.alertDialogBox(LoginActivity.this, getResources()
						.getString(R.string.networkerror),
						R.string.Alert_string);
			}
			break;
		case R.id.login_btn_done:
			// Not logged in means the form is checked and submitted. Logged in makes Done a
			// logout: linked social accounts are dropped, the stored identity is blanked and Home
			// is shown.
			if (!sharedPreference.getBoolean("isLogedIn", false)) // if the user
																	// is not
																	// logged
																	// in yet
				doLogin();
			else {
				Log.e("Else condition", "Else Condition Execute....");
				// Logout process
				// If Logout then Clear Twitter & facebook information
				// Clear SharedPrefrence and store blank data by marking logged
				// in flag false
				if (sharedPreference.getBoolean("isTwitter", false)) {
					TwitterApp mTwitter = new TwitterApp(this);
					mTwitter.logout(this);
				}
				if (sharedPreference.getBoolean("isFacebook", false)) {
					callFacebookLogout();
				}

				SharedPreferences.Editor editor = sharedPreference.edit();
				editor.putBoolean("isLogedIn", false);
				editor.putBoolean("isSkiped", false);
				editor.putString("username", "");
				editor.putString("tokenid", "");
				editor.putString("userid", "");
				editor.commit();
				edtPassword.setText("");
				edtUserName.setText("");
				i = new Intent(this, Home.class);

				// CLEAR_TOP reuses an existing Home in the task and removes the activities above
				// it.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(i);
			}
			break;
		case R.id.login_btn_signup:
			i = new Intent(this, SignupActivity.class);
			startActivity(i);
			break;
		// Setting isSkiped makes a later onCreate, with flag false and no extras, go straight to
		// Home.
		case R.id.login_btn_cancel:
			// To set isSkiped flag into the shared prefrence
			SharedPreferences.Editor e = sharedPreference.edit();
			e.putBoolean("isSkiped", true);
			e.commit();

			i = new Intent(this, Home.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(i);
			break;
		case R.id.login_txt_forgot_password:
			i = new Intent(this, ForgotPasswordActivity.class);
			startActivity(i);
			break;
		}
	}

	/**
	 * 
	 * 
	 * Changes the Link/Unlink twitter button based on the twitter login
	 * state
	 */
	public void setTwitterData(boolean isTwitterLogin) {

		if (isTwitterLogin) {
			btnTwitterLink.setBackgroundResource(R.drawable.remove_link_twiiter_btn);
		} else {
			btnTwitterLink.setBackgroundResource(R.drawable.link_twiiter_btn);
		}
	}

	/**
	 * Index 0 of the parsed list must exist, or get(0) throws. The redirect needs all of: the
	 * passed flag false, no intent extras, and isLogedIn or isSkiped true. Example: on a second
	 * launch after Cancel, flag is false and isSkiped true, so Home starts and this activity
	 * finishes. On the first launch flag is true, so no redirect happens.
	 */
	private void checkflag(boolean flag) {
		SharedPreferences.Editor ed = sharedPreference.edit();
		ArrayList<HomeGetSet> arrHomeGetSets = hCall.parseHomeXml(this);
		Util.featureLists = Home_WSCall
				.convertToStringList(this, arrHomeGetSets.get(0)
						.getFeaturelisttitle());
		Util.colorList = Home_WSCall.convertToColorList(this, arrHomeGetSets.get(0)
				.getColorlist());
		Util.clientCode = arrHomeGetSets.get(0).getClient_code().toString().trim();
		Util.featuretitle = Home_WSCall.convertToStringFeatureTitleList(this,
				arrHomeGetSets.get(0).getFeaturelist());
		Util.hashTitle = arrHomeGetSets.get(0).getHeader();
		ed.putBoolean("flag", false);

		// Music, video and photos are written only when present, so a null keeps the earlier
		// stored value.
		if (arrHomeGetSets.get(0).getMusic() != null) {
			ed.putString("isMusic", arrHomeGetSets.get(0).getMusic());

		}
		if (arrHomeGetSets.get(0).getVideo() != null) {
			ed.putString("isVideo", arrHomeGetSets.get(0).getVideo());

		}
		if (arrHomeGetSets.get(0).getPhotos() != null) {
			ed.putString("isPhotos", arrHomeGetSets.get(0).getPhotos());
		}

		ed.putString("theme", arrHomeGetSets.get(0).getTheme().toString()
				.trim());
		ed.putString("appname", arrHomeGetSets.get(0).getAppname().toString()
				.trim());

		// Stores the same appname value under a second key.
		ed.putString("ClientName", arrHomeGetSets.get(0).getAppname().toString()
				.trim());
		ed.commit();
		util.checkTypelist(LoginActivity.this);

		if (!flag) {

			if (getIntent().getExtras() == null)
				if (sharedPreference.getBoolean("isLogedIn", false)
						|| sharedPreference.getBoolean("isSkiped", false)) {
					Intent intent = new Intent(LoginActivity.this, Home.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
		}

	}

	/**
	 * Does the same as the logged-in branch of checkLogedIn and also sets both link images, but
	 * leaves the Done image and the signup views as they are.
	 */
	private void setSavedPreferences() {
		username = sharedPreference.getString("username", "");
		password = sharedPreference.getString("password", "");

		edtUserName.setText(username);
		edtPassword.setText(password);
		edtPassword.setEnabled(false);
		edtUserName.setEnabled(false);
		if (sharedPreference.getBoolean("isTwitter", false)) {
			btnTwitterLink.setBackgroundResource(R.drawable.remove_link_twiiter_btn);
		} else if (!sharedPreference.getBoolean("isTwitter", false)) {
			btnTwitterLink.setBackgroundResource(R.drawable.link_twiiter_btn);
		}
		if (sharedPreference.getBoolean("isFacebook", false)) {
			btnFacebookLink
					.setBackgroundResource(R.drawable.remove_link_fb_btn);
		} else {
			btnFacebookLink.setBackgroundResource(R.drawable.link_fb_btn);
		}

	}

	/**
	 * The checks run in this order and stop at the first alert. Both fields are non-empty (not
	 * trimmed, so spaces alone pass), the password has no space, the trimmed password is longer
	 * than 5, the device is online, and "data_status" is not "Inactive". Example: "abc12" has
	 * length 5 and gets the minimum-length alert; "abc123" passes.
	 */
	private void doLogin() {
		if (edtPassword.getText().toString() != null
				&& !edtPassword.getText().toString().equals("")
				&& edtUserName.getText().toString() != null
				&& !edtUserName.getText().toString().equals("")) {
			if (!Util.isPasswordContainsSpace(edtPassword.getText().toString())) {

				if (edtPassword.getText().toString().trim().length() > 5) {
					if (Util.checkConnection(this)) {

						if (!sharedPreference.getString("data_status", "")
								.equals("Inactive")) {
							new LoginTask().execute();
						} else {

							util.alertDialogBox(
									LoginActivity.this,
									getResources().getString(
											R.string.inactive_user),
									R.string.Alert_string);
						}
					} else {
						util.alertDialogBox(LoginActivity.this, getResources()
								.getString(R.string.networkerror),
								R.string.Alert_string);
					}
				} else {
					util.alertDialogBox(
							LoginActivity.this,
							getResources().getString(
									R.string.min_password_length),
							R.string.Alert_string);
				}

			} else {
				util.alertDialogBox(LoginActivity.this, getResources()
						.getString(R.string.invalid_password),
						R.string.Alert_string);

			}

		} else {
			util.alertDialogBox(LoginActivity.this, getResources().getString(
					R.string.string_required_fields), R.string.Alert_string);

		}
	}

	// Create login webcall url
	private String setLoginJsonUrl() {
		// Builds {"method":"LogIn","data":{ClientCode,UserName,Password}}, with both fields
		// trimmed. If put throws, the JSON built so far is still returned.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("UserName", edtUserName.getText().toString().trim());
			jsData.put("Password", edtPassword.getText().toString().trim());
			jsMain.put("method", "LogIn");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return jsMain.toString();
	}

	// Create social key webcall url
	private String setSocialKeyJsonUrl() {
		// Has the same envelope as the login request, with method "GetSocialKey".
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetSocialKey");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	// To call GCM Push Notification service
	private String callPushNotificationService(Context c) {
		ArrayList<C2DMBaseServiceModel> c2dmList = new ArrayList<C2DMBaseServiceModel>();
		String senderId = "";
		WebServiceUtil ws = new WebServiceUtil(c);
		String response;
		try {
			response = ws.doNetworkConnection(setPushNotifyJsonUrl(), "GET");
			if (response != null) {
				c2dmList = Home_WSCall.getPushNotificationEmail(c, response);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (c2dmList.size() > 0) {

			if (!c2dmList.get(0).getSenderId().toString().trim().equals("")
					&& c2dmList.get(0).getSenderId().toString().trim() != null) {
				Log.e("Sender id:", ""
						+ c2dmList.get(0).getSenderId().toString().trim());

				senderId = c2dmList.get(0).getSenderId().toString().trim();
			}

			SharedPreferences.Editor e = sharedPreference.edit();
			e.putString("ProjectApiKey", c2dmList.get(0).getProjectKey()
					.toString().trim());
			e.commit();

		}
		return senderId;
	}

	// Create GCM push Notification web url
	private String setPushNotifyJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetPushNotificationKey");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	/**
	 * Fetching facebook user data by access token
	 */

	public void getFBUserData(final Session session) {
		// Does nothing unless the session is open. The me-request returns asynchronously, and only
		// a non-null user sets isFacebook and the unlink image; a null user changes nothing and
		// shows no alert.
		if (session.isOpened()) {
			try {
				Request.executeMeRequestAsync(session,
						new Request.GraphUserCallback() {

							@Override
							public void onCompleted(GraphUser user,
									Response response) {

								if (user != null) {

									if (mProgressDialog != null
											&& mProgressDialog.isShowing()) {
										mProgressDialog.dismiss();
									}
									SharedPreferences.Editor e = sharedPreference.edit();
									e.putBoolean("isFacebook", true);
									e.commit();
									btnFacebookLink
											.setBackgroundResource(R.drawable.remove_link_fb_btn);
								}
							}
						});
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {

			// The SDK calls this on every state change. A closed session is swapped for a fresh
			// active one with the same app id so a later tap has something to open. getFBUserData
			// then does nothing unless the session is open.
			if (session.isClosed()) {

				session = new Session(LoginActivity.this,
						flockcareMobileApplication.getFacebookId(), null);
				Session.setActiveSession(session);
			}
			getFBUserData(session);

		}
	}

	/**
	 * Shows a modal, non-cancelable dialog while the request runs off the UI thread, then handles
	 * the result on the UI thread.
	 */
	private class LoginTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		ArrayList<LoginModel> loginArrayList = new ArrayList<LoginModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(LoginActivity.this, "",
					getResources().getString(R.string.wait), true, false);

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				String loginResponse = webServiceUtil.doNetworkConnection(
						setLoginJsonUrl(), "GET");

				WsLogin wslogin = new WsLogin();
				if (loginResponse != null) {
					// Left as the empty list on IOException or a null response, so onPostExecute
					// shows the network error.
					loginArrayList = wslogin.WsLoginResponse(loginResponse);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (loginArrayList.size() > 0) {
				// Only the exact status "success" logs in; any other status shows the server's
				// message.
				if (loginArrayList.get(0).getServiceStatus().equals("success")) {

					SharedPreferences.Editor editor = sharedPreference.edit();
					// Stores the name as typed, while the request sent it trimmed.
					editor.putString("username",
							edtUserName.getText().toString());
					// The password is not kept; a copy left by an earlier login is removed
					editor.remove("password");
					editor.putString("tokenid", loginArrayList.get(0)
							.getToken().toString().trim());
					editor.putString("userid", loginArrayList.get(0)
							.getUserId().toString().trim());

					editor.putBoolean("isLogedIn", true);
					editor.commit();

					Intent i = new Intent(LoginActivity.this, Home.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(i);

				} else {
					util.alertDialogBox(LoginActivity.this, loginArrayList
							.get(0).getDb_message(), R.string.Alert_string);

				}
			} else {
				util.alertDialogBox(
						LoginActivity.this,
						getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}
		}
	}

	private class SocialKeysTask extends AsyncTask<Void, Void, Void> {
		ArrayList<FbTwitterKeyModel> socialKeyList = new ArrayList<FbTwitterKeyModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Skipped while finishing, since checkflag may already have finished the activity to
			// redirect to Home.
			if (!isFinishing())
				progress = ProgressDialog.show(LoginActivity.this, "",
						getResources().getString(R.string.wait), true, false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				String responseKeyList = webServiceUtil.doNetworkConnection(
						setSocialKeyJsonUrl(), "GET");
				if (responseKeyList != null) {
					socialKeyList = Home_WSCall.getSocialKey(
							LoginActivity.this, responseKeyList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}

			// New keys go both to the preferences, the cache used when offline, and to the
			// application object. If nothing came back, the values set earlier remain.
			if (socialKeyList.size() > 0) {
				SharedPreferences.Editor editor = sharedPreference.edit();
				editor.putString("TwitterConsumerKey", socialKeyList.get(0)
						.getTwitterConsumerKey().toString().trim());
				editor.putString("TwitterConsumerSecretKey",
						socialKeyList.get(0).getTwitterSecretKey().toString()
								.trim());
				editor.putString("FacebookAppId", socialKeyList.get(0)
						.getFbApiKey().toString().trim());

				editor.commit();

				flockcareMobileApplication.setTwitterConsumerKey(socialKeyList
						.get(0).getTwitterConsumerKey().toString().trim());
				flockcareMobileApplication
						.setTwitterConsumerSecreatKey(socialKeyList.get(0)
								.getTwitterSecretKey().toString().trim());
				flockcareMobileApplication.setFacebookId(socialKeyList.get(0)
						.getFbApiKey().toString().trim());

			}

			// The Facebook button works only with a non-empty app id, since a session cannot be
			// built without one.
			if (flockcareMobileApplication.getFacebookId() != null
					&& !flockcareMobileApplication.getFacebookId()
							.equalsIgnoreCase("")) {
				btnFacebookLink.setEnabled(true);

				callFaceBookSession();

				// Attached here as well as in onStart, because the session may have been created
				// after onStart had run.
				Session.getActiveSession().addCallback(statusCallback);

			} else {
				btnFacebookLink.setEnabled(false);
			}
		}
	}

	/**
	 * 
	 * 
	 * Check if the active session has the basic_info permission
	 */
	private boolean hasReadPermission() {
		// True only when an active session exists and holds "basic_info".
		Session s = Session.getActiveSession();
		return (s != null && s.getPermissions().contains("basic_info"));
	}

	/**
	 * 
	 * 
	 * Call to login
	 */
	@SuppressWarnings("deprecation")
	private void onClickLogin() {
		Session s = Session.getActiveSession();
		try {
			// A session that is not open is opened for publish with Util.PERMISSIONS_PUBLISH, with
			// SSO suppressed. An open one goes through openActiveSession, with the login UI
			// allowed. Any exception is printed and ignored.
			if (!s.isOpened()) {
				s.openForPublish(new Session.OpenRequest(this)
						.setCallback(statusCallback)
						.setPermissions(Util.PERMISSIONS_PUBLISH)
						.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO));
			} else {

				Session.openActiveSession(this, true, statusCallback);
			}
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * 
	 * 
	 * Call to logout
	 */
	private void callFacebookLogout() {
		Session s = Session.getActiveSession();
		// Only a live session is closed, with its cached token cleared. The image and flag are
		// reset with it, so an already closed session leaves isFacebook as it was.
		if (s != null && !s.isClosed()) {
			s.closeAndClearTokenInformation();
			btnFacebookLink.setBackgroundResource(R.drawable.link_fb_btn);
			SharedPreferences.Editor e = sharedPreference.edit();
			e.putBoolean("isFacebook", false);
			e.commit();
		}
	}

}
