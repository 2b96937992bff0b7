/*
 * Runs the sign-up screen. It collects a username, email, password and confirmation, validates
 * them, sends a "SignUpNew" JSON request from a background task, and on success stores the
 * returned token and user id in default shared preferences before opening Home. Toggles capture a
 * GPS position and a push preference. The Twitter and Facebook buttons link or unlink accounts,
 * and the link state lives in the "isTwitter" and "isFacebook" preference flags: onResume reads
 * them to pick button art, and the registration task reads them to report linked accounts.
 * Facebook state is shared through the SDK's active Session, and statusCallback reacts to each
 * session change by fetching the user and setting the flag.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.dorrolia.common.WsRegistration;
import com.dorrolia.model.LoginModel;
import com.dorrolia.twitter.TwitterApp;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The activity is its own click and toggle listener, so onClick and onCheckedChanged tell the
 * buttons apart by view id or by view identity.
 */
public class SignupActivity extends Activity implements OnClickListener,
		OnCheckedChangeListener {

	private static final String TAG = LoginActivity.class.getSimpleName();
	private TextView txtUserName, txtEmailId, txtPassword, txtConfirmPassword,
			txtNotification, txtLocation;
	/**
	 * Both link flags are overwritten from the preference flags in doInBackground just before the
	 * request is built, so they reflect the link state at the moment Done is pressed; they are
	 * sent as the strings "true" or "false".
	 */
	private boolean twitterLoggedIn = false;
	private boolean facebookLoggedIn = false;
	private EditText edtUserName, edtPassword, edtConfirmPassword, edtEmailId;
	private SharedPreferences sharedPreference;
	private Button btnFacebook, btnTwitter, btnCancel, btnDone;
	private Util util;
	private WebServiceUtil webServiceUtil;
	/**
	 * Both start false and are set only by the toggles; after a successful registration they are
	 * copied into preferences under "location" and "isPushNotify".
	 */
	private boolean isPushNotify, islocation;
	private ToggleButton pushNotifyToggle, locationToggle;
	/**
	 * A value of 0 stands for no location and is sent as is; the location toggle and the GPS
	 * listener in getCurrentLocation both write these fields.
	 */
	private double latitude = 0;
	private double longitude = 0;
	// For fb
	private Session session;
	private FlockcareMobileApplication flockcareMobileApplication;
	private ProgressDialog mProgressDialog;
	/**
	 * A single instance is kept so the same callback object can be added in onStart and removed in
	 * onStop.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(SignupActivity.this,
				Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.signup);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(
				SignupActivity.this, "Home")));

		// initComponent must run before the Facebook check, because it assigns
		// flockcareMobileApplication and btnFacebook.
		initComponent();
		// The Facebook button is enabled only when the application holds a non-empty Facebook id;
		// then the session is restored and the callback attached, otherwise the button stays
		// disabled.
		if (flockcareMobileApplication.getFacebookId() != null
				&& !flockcareMobileApplication.getFacebookId().equalsIgnoreCase(
						"")) {
			btnFacebook.setEnabled(true);
			// For FB
			callFaceBookSession();
			Session.getActiveSession().addCallback(statusCallback);
		} else {
			btnFacebook.setEnabled(false);
		}

	}

	private void initComponent() {
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		btnCancel = (Button) findViewById(R.id.signup_btn_cancel);
		btnDone = (Button) findViewById(R.id.signup_btn_done);
		btnFacebook = (Button) findViewById(R.id.signup_btn_facebook);
		btnTwitter = (Button) findViewById(R.id.signUp_btn_twitter);
		edtUserName = (EditText) findViewById(R.id.signup_edt_username);
		edtPassword = (EditText) findViewById(R.id.signup_edt_password);
		edtConfirmPassword = (EditText) findViewById(R.id.signup_edt_confirm_password);
		edtEmailId = (EditText) findViewById(R.id.signup_edt_email);
		txtEmailId = (TextView) findViewById(R.id.signup_txt_email);
		txtLocation = (TextView) findViewById(R.id.signup_txt_location);
		txtNotification = (TextView) findViewById(R.id.signup_txt_notification);
		txtPassword = (TextView) findViewById(R.id.signup_txt_password);
		txtConfirmPassword = (TextView) findViewById(R.id.signup_txt_confirm_password);
		txtUserName = (TextView) findViewById(R.id.signup_txt_username);
		btnCancel.setOnClickListener(this);
		btnDone.setOnClickListener(this);
		btnTwitter.setOnClickListener(this);
		btnFacebook.setOnClickListener(this);
		pushNotifyToggle = (ToggleButton) findViewById(R.id.signup_togle_notification);
		locationToggle = (ToggleButton) findViewById(R.id.signup_toggle_location);
		pushNotifyToggle.setOnCheckedChangeListener(this);
		locationToggle.setOnCheckedChangeListener(this);
		sharedPreference = PreferenceManager
				.getDefaultSharedPreferences(SignupActivity.this);
		webServiceUtil = new WebServiceUtil(SignupActivity.this);
		util = new Util();
		// Every label gets the colour at index 4 of Util.colorList, so that list must hold at
		// least five entries.
		txtPassword.setTextColor(Util.colorList.get(4));
		txtConfirmPassword.setTextColor(Util.colorList.get(4));
		txtUserName.setTextColor(Util.colorList.get(4));
		txtNotification.setTextColor(Util.colorList.get(4));
		txtLocation.setTextColor(Util.colorList.get(4));
		txtEmailId.setTextColor(Util.colorList.get(4));

	}

	/**
	 * Creates a Session with the app's Facebook id only when none is active or the active one is
	 * closed, and makes it active. It opens the session for read only in state
	 * CREATED_TOKEN_LOADED, that is, when a cached token exists, so no login screen appears at
	 * start-up. SUPPRESS_SSO makes the SDK use its web dialog instead of the Facebook app.
	 */
	private void callFaceBookSession() {
		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		try {
			session = Session.getActiveSession();
			if (session == null || session.getState().isClosed()) {
				if (session == null || session.getState().isClosed()) {
					Log.e("FacebookId",
							flockcareMobileApplication.getFacebookId());
					session = new Session(this, flockcareMobileApplication
							.getFacebookId(), null);
				}
				Session.setActiveSession(session);
				if (session.getState().equals(
						SessionState.CREATED_TOKEN_LOADED)) {
					session.openForRead(new Session.OpenRequest(this)
							.setCallback(statusCallback).setLoginBehavior(
									com.facebook.SessionLoginBehavior.SUPPRESS_SSO));
				}
			}
		} catch (Exception e) {
			// Failures here are only logged; the activity goes on with whatever active session
			// exists.
			Log.e(TAG, e.getMessage().toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Button art is refreshed on every resume, so a link or unlink finished in another screen
		// or flow shows up on return.
		if (sharedPreference.getBoolean("isTwitter", false)) {
			btnTwitter.setBackgroundResource(R.drawable.remove_link_twiiter_btn);
		} else {
			btnTwitter.setBackgroundResource(R.drawable.link_twiiter_btn);
		}
		// For FB
		if (sharedPreference.getBoolean("isFacebook", false)) {
			btnFacebook.setBackgroundResource(R.drawable.remove_link_fb_btn);
		} else {
			btnFacebook.setBackgroundResource(R.drawable.link_fb_btn);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The callback is attached only when an active session exists; onStop removes it again, so
		// no session events reach a stopped activity.
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().addCallback(statusCallback);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().removeCallback(statusCallback);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result of the Facebook login screen to the active session so it can finish
		// opening and fire statusCallback.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Stores the active session in the bundle so the SDK can restore it when the activity is
		// recreated.
		Session.saveSession(session, outState);
	}

	/**
	 * Only swaps the Twitter button art; the "isTwitter" preference flag is not changed here.
	 */
	public void setTwitterData(boolean isTwitterLogin) {
		Log.e("Twitter Data : ", "Twitter Login:" + isTwitterLogin);
		if (isTwitterLogin) {
			btnTwitter.setBackgroundResource(R.drawable.remove_link_twiiter_btn);
		} else {
			btnTwitter.setBackgroundResource(R.drawable.link_twiiter_btn);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signup_btn_cancel:
			this.finish();
			break;
		case R.id.signup_btn_done:
			doRegistration();
			break;

		case R.id.signup_btn_facebook:

			// When the "isFacebook" flag is false this starts a login, otherwise a logout; both
			// paths need a connection.
			if (Util.checkConnection(this)) {
				if (!sharedPreference.getBoolean("isFacebook", false)) {
					if (Util.checkConnection(this)) {
						onClickLogin();
					} else {
						util.alertDialogBox(this, this.getResources()
								.getString(R.string.networkerror),
								R.string.Alert_string);
					}
				} else {
					callFacebookLogout();
				}
			} else {
				util.alertDialogBox(this,
						this.getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}
			break;
		case R.id.signUp_btn_twitter:
			if (Util.checkConnection(this)) {
				// A new TwitterApp is built on every click, and the "isTwitter" flag alone decides
				// between login and logout.
				TwitterApp mTwitter = new TwitterApp(this);
				if (!sharedPreference.getBoolean("isTwitter", false)) {
					mTwitter.TwitterLogin();
				} else {
					mTwitter.logout(this);
				}
			} else {
				util.alertDialogBox(this,
						this.getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}
			break;
		default:
			break;
		}
	}

	/*
	 * Registration Task Start
	 */

	private class RegistrationTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;
		/**
		 * The list starts empty, so a null response or an exception in doInBackground leaves size
		 * 0 and onPostExecute shows the network error.
		 */
		ArrayList<LoginModel> registrationArrayList = new ArrayList<LoginModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and not cancelable, so the user waits until
			// onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(SignupActivity.this, "",
					getResources().getString(R.string.wait), true, false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (sharedPreference.getBoolean("isTwitter", false)) {
				twitterLoggedIn = true;
			} else {
				twitterLoggedIn = false;
			}

			if (sharedPreference.getBoolean("isFacebook", false)) {
				facebookLoggedIn = true;
			} else {
				facebookLoggedIn = false;
			}

			try {
				// The GCM registration id goes into the PushNotification field and "3" into
				// DeviceId; the JSON text is sent with GET.
				String regResponse = webServiceUtil.doNetworkConnection(
						setRegistrationJsonUrl(GCMRegistrar
								.getRegistrationId(SignupActivity.this), "3"), "GET");
				WsRegistration wsRegistration = new WsRegistration();
				if (regResponse != null) {
					registrationArrayList = wsRegistration
							.WsRegistrationResponse(regResponse);
				}
			} catch (Exception e) {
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
			// Only the first parsed element is checked; any status other than "success" shows the
			// server's db message.
			if (registrationArrayList.size() > 0) {
				if (registrationArrayList.get(0).getServiceStatus().equals(
						"success")) {
					Editor editor = sharedPreference.edit();
					editor.putString("username", edtUserName.getText()
							.toString());
					editor.putString("email", edtEmailId.getText().toString());
					// The password is removed from preferences rather than stored.
					editor.remove("password");
					editor.putBoolean("location", islocation);
					editor.putBoolean("isPushNotify", isPushNotify);
					editor.putString("tokenid", registrationArrayList.get(0)
							.getToken().toString().trim());
					editor.putString("userid", registrationArrayList.get(0)
							.getUserId().toString().trim());
					editor.putBoolean("isLogedIn", true);
					editor.commit();
					Intent i = new Intent(SignupActivity.this, Home.class);
					// CLEAR_TOP, together with finishing this activity first, keeps the sign-up
					// screen off the back stack under Home.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					SignupActivity.this.finish();
					startActivity(i);
				} else {
					util.alertDialogBox(SignupActivity.this, registrationArrayList
							.get(0).getDb_message(),
							R.string.Alert_string);
				}
			} else {
				util.alertDialogBox(SignupActivity.this, getResources().getString(
						R.string.networkerror), R.string.Alert_string);
			}

		}
	}

	/*
	 * Registration Task End
	 */

	private void doRegistration() {

		// Checks run in this order: all four fields filled, email format, no spaces in either
		// password, passwords equal, trimmed length above 5, connection, then account not marked
		// "Inactive". The first check that fails shows its alert and stops the registration.
		if (edtUserName.getText().toString() == null
				|| edtUserName.getText().toString().equals("")
				|| edtEmailId.getText().toString() == null
				|| edtEmailId.getText().toString().equals("")
				|| edtPassword.getText().toString() == null
				|| edtPassword.getText().toString().equals("")
				|| edtConfirmPassword.getText().toString() == null
				|| edtConfirmPassword.getText().toString().equals("")) {
			util.alertDialogBox(SignupActivity.this, getResources().getString(
					R.string.string_required_fields), R.string.Alert_string);
			return;
		} else {
			// A bad email shows its alert; no later branch runs after it, so the task is not
			// started even without an explicit return.
			if (!util.chekEmail(edtEmailId.getText().toString())) {
				util.alertDialogBox(SignupActivity.this, getResources().getString(
						R.string.email_string_validate), R.string.Alert_string);

			} else if (Util.isPasswordContainsSpace(edtPassword.getText()
					.toString())
					|| Util.isPasswordContainsSpace(edtConfirmPassword
							.getText().toString().trim())) {
				util.alertDialogBox(SignupActivity.this, getResources().getString(
						R.string.invalid_password), R.string.Alert_string);
				return;
			} else if (isBothPasswordSame()) {
				// "> 5" means at least six characters after trimming. For example, "abc12" (5
				// characters) is rejected and "abc123" is accepted.
				if (edtPassword.getText().toString().trim().length() > 5
						&& edtConfirmPassword.getText().toString().trim()
								.length() > 5) {
					if (Util.checkConnection(SignupActivity.this)) {
						// A missing "data_status" defaults to "", so only a stored "Inactive"
						// blocks registration.
						if (!sharedPreference.getString("data_status", "")
								.equals("Inactive")) {
							new RegistrationTask().execute();
						} else {
							util.alertDialogBox(SignupActivity.this,
									getResources().getString(
											R.string.inactive_user),
									R.string.Alert_string);
						}
					} else {
						util.alertDialogBox(SignupActivity.this,
								getResources().getString(
										R.string.networkerror),
								R.string.Alert_string);
					}
				} else {
					util.alertDialogBox(SignupActivity.this, getResources()
							.getString(R.string.min_password_length),
							R.string.Alert_string);
					return;
				}
			} else {
				util.alertDialogBox(
						SignupActivity.this,
						getResources().getString(
								R.string.match_password_confirm_password),
						R.string.Alert_string);
				return;
			}
		}
	}

	private boolean isBothPasswordSame() {
		// Compares trimmed values ignoring case, so "Secret1" and "secret1" count as the same.
		return edtPassword.getText().toString().trim()
				.equalsIgnoreCase(edtConfirmPassword.getText().toString().trim());

	}

	/**
	 * Returns the array at once, before any GPS fix, so it usually still holds 0 and 0. The
	 * listener writes into this same array, and into the latitude and longitude fields, when a fix
	 * arrives.
	 */
	private double[] getCurrentLocation() {
		double d[] = new double[2];
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		LocationListener ll = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					d[0] = location.getLatitude();
					d[1] = location.getLongitude();
					// The fix arrives after the array was returned, so it is what sign-up sends;
					// one fix is enough and GPS is let go.
					latitude = d[0];
					longitude = d[1];
					lm.removeUpdates(this);
					return;
				}

			}
		};
		// A minimum time of 0 and a minimum distance of 0 let the first available fix trigger
		// onLocationChanged.
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, ll);

		return d;
	}

	/**
	 * Builds {"method":"SignUpNew","data":{...}}. Only the password is trimmed, not the username
	 * or email. A JSON exception is printed and whatever was built so far is returned.
	 */
	private String setRegistrationJsonUrl(String gcmRegistrationKey,
			String phoneId) {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("UserName", edtUserName.getText().toString());
			jsData.put("Email", edtEmailId.getText().toString());
			jsData.put("Password", edtPassword.getText().toString().trim());
			jsData.put("Latitude", latitude);
			jsData.put("Longitude", longitude);
			jsData.put("PushNotification", gcmRegistrationKey);
			jsData.put("LinkedTwitter", String.valueOf(twitterLoggedIn));
			jsData.put("LikedFacebook", String.valueOf(facebookLoggedIn));
			jsData.put("DeviceId", phoneId);
			jsMain.put("method", "SignUpNew");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == locationToggle) {
			if (buttonView.isChecked()) {
				// Turning the toggle on copies the current array values, usually 0 and 0, and a
				// later fix overwrites the fields. Turning it off sets the fields to 0 so the
				// request carries zeros.
				double[] location = getCurrentLocation();
				latitude = location[0];
				longitude = location[1];
				islocation = true;
			} else {
				latitude = 0;
				longitude = 0;
				islocation = false;
			}
		} else if (buttonView == pushNotifyToggle) {
			if (buttonView.isChecked()) {
				// The push choice is saved to preferences right away, and again under the same key
				// after a successful registration.
				Editor e = sharedPreference.edit();
				e.putBoolean("isPushNotify", true);
				e.commit();
				isPushNotify = true;
			} else {
				Editor e = sharedPreference.edit();
				e.putBoolean("isPushNotify", false);
				e.commit();
				isPushNotify = false;
			}
		}

	}

	// For FB
	private class SessionStatusCallback implements Session.StatusCallback {
		/**
		 * On any state change the callback logs the state and, if the session is closed, makes a
		 * fresh unopened Session active. getFBUserData then does nothing unless the session passed
		 * in is open, so a closed session leads to no request.
		 */
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			Log.v("Session Permisison", ":"
					+ hasReadPermission());
			Log.v("Session New", ":" + state);

			if (session.isClosed()) {
				session = new Session(SignupActivity.this,
						flockcareMobileApplication.getFacebookId(), null);
				Session.setActiveSession(session);
			}
			getFBUserData(session);

		}
	}

	/**
	 * Sends an asynchronous /me request for an open session. Only a non-null user dismisses
	 * mProgressDialog if it is showing, logs the profile, sets "isFacebook" to true and switches
	 * to the unlink art; a null user leaves the flag unchanged.
	 */
	public void getFBUserData(Session session) {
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
									Log.v(TAG, "User ID: " + user.getId());
									Log.v(TAG, "Email: "
											+ user.asMap().get("email"));
									Log.v(TAG, "link: " + user.getLink());
									Log.v(TAG, "Name: " + user.getName());
									Log.v(TAG, "User Name: "
											+ user.getUsername());

									Editor e = sharedPreference.edit();
									e.putBoolean("isFacebook", true);
									e.commit();
									btnFacebook
											.setBackgroundResource(R.drawable.remove_link_fb_btn);
								}
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private boolean hasReadPermission() {
		Session session = Session.getActiveSession();
		// Returns true only when an active session exists and lists "basic_info" among its
		// permissions; the result is used only in logs.
		return ((session != null) && session.getPermissions().contains(
				"basic_info"));
	}

	// Opens the Facebook session for publishing, or reopens the active one
	private void onClickLogin() {
		Session session = Session.getActiveSession();
		try {
			// An unopened session asks for Util.PERMISSIONS_PUBLISH through the web dialog, and
			// the result returns through onActivityResult. An open session goes through
			// openActiveSession with the login UI allowed.
			if (!session.isOpened()) {
				Log.v(TAG, "Session not open");
				session
						.openForPublish(new Session.OpenRequest(this)
								.setCallback(statusCallback)
								.setPermissions(Util.PERMISSIONS_PUBLISH)
								.setLoginBehavior(
										com.facebook.SessionLoginBehavior.SUPPRESS_SSO));

			} else {
				Log.v(TAG, "Session :" + hasReadPermission());
				Session.openActiveSession(this, true, statusCallback);

			}
		} catch (Exception e) {
			Log.v(TAG, e.getMessage().toString());
		}
	}

	/**
	 * Acts only when the session is not already closed. Clearing the token means the next
	 * callFaceBookSession finds no CREATED_TOKEN_LOADED state, and the flag and button art go back
	 * to unlinked. A closed session leaves the flag unchanged.
	 */
	private void callFacebookLogout() {
		Session session = Session.getActiveSession();
		if (!session.isClosed()) {
			session.closeAndClearTokenInformation();
			btnFacebook.setBackgroundResource(R.drawable.link_fb_btn);
			Editor e = sharedPreference.edit();
			e.putBoolean("isFacebook", false);
			e.commit();
		}
	}

}
