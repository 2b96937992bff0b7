/*
 * Shows the comments of one event in a list and lets a logged-in user add a comment through a
 * dialog, then reloads the list after a successful post. Each resume reads the event id and
 * comment flag from the launching intent and runs a background task that sends a JSON request from
 * setJsonUrl and fills the list from the first parsed model. The Facebook session is kept active
 * across the lifecycle: it is restored or created in onCreate, its callback is added and removed
 * in onStart and onStop, and it is saved with instance state. To post to the feed when publish
 * permission is missing, shareFacebookMessage stores the message and requests the permission, and
 * the status callback publishes that message once the token is updated.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.dorrolia.Adapters.EventCommentAdapter;
import com.dorrolia.common.Customdialog;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsEventsList;
import com.dorrolia.model.EventListModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class EventComments extends Activity implements View.OnClickListener,
		Customdialog.OnClickDialogListener {

	private ListView eventCommentList;
	private ImageButton imgBtn_addComment, btn_back;
	private Customdialog commentDialog;
	private ProgressDialog progressDialog;
	/**
	 * Task that loads the comments on resume; an AsyncTask instance can execute only once, so
	 * onResume replaces it after it finishes.
	 */
	private CallWS call;
 
	private String eventid, allowComment;
	private Util util;

	/**
	 * Separate reload task started after a comment is posted; a new one is created only when none
	 * exists or the last one finished, so repeated successes do not overlap through this field.
	 */
	private CallWS callAgain;
	private FlockcareMobileApplication flockcareMobileApplication;
	private SharedPreferences app_pref;

	/**
	 * Used to restore or open the session in onCreate, registered in onStart and removed in
	 * onStop.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private ProgressDialog mProgressDialog = null;
	private String appName = "";
	private Session session;
	/**
	 * Message held while publish permission is requested; the status callback publishes it once
	 * the permission arrives.
	 */
	private String pendingMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider host = new MyTabHostProvider(this,Util.featureLists);
		TabView tabView = host.getTabHost("main");
		tabView.setCurrentView(R.layout.eventcomment);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,
						"Events")));

		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		
		imgBtn_addComment = (ImageButton) findViewById(R.id.eventComments_addCommentsBtn);
		btn_back = (ImageButton) findViewById(R.id.eventCommnt_imgbtnBack);

		eventCommentList = (ListView) findViewById(R.id.eventCommentList);
		eventCommentList.setEmptyView(findViewById(android.R.id.empty));
		((TextView)findViewById(android.R.id.empty)).setTextColor(Util.colorList.get(0));
		
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);
		
		imgBtn_addComment.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		session = Session.getActiveSession();
		// Session setup runs only when no session is active: restore from saved state, otherwise
		// create one with the app's Facebook id, make it active, and open it for reading when a
		// cached token was loaded.
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null, statusCallback,
						savedInstanceState);
			}
			if (session == null) {
				session = new Session(this, flockcareMobileApplication.getFacebookId(), null);
			}
			Session.setActiveSession(session);
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this)
						.setCallback(statusCallback));
			}
		}
		util = new Util();
		call = new CallWS();
	}

	@Override
	public void onClick(View v) {
		// Adding a comment needs a connection and a logged-in user; a user who is not logged in
		// gets the register prompt instead of the dialog.
		if (v == imgBtn_addComment) {
			if (Util.checkConnection(this)) {
				if (Util.typeList.size() == 0)
					util.checkTypelist(this);
				
				if (util.checkLogin(this)) {
					String itemCode = Util.getItemCode(this, "Events");
					// The dialog gets the item code for "Events" and the event id, and reports its
					// outcome back through onClick(String, int, String).
					commentDialog = new Customdialog(this, this, itemCode, eventid);
					commentDialog.show();
				} else
					Util.alertDialogBoxForRegister(this,R.string.add_comment_error_msg,R.string.Alert_string);
					
			} else {
				util.alertDialogBox(this,
						getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}
		} else if(v == btn_back){
			
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, before the task runs, because setJsonUrl reads eventid on the
		// background thread.
		eventid = getIntent().getExtras().getString(
				Util.getStringFromKey(this, R.string.intent_key_eventid));
		
		allowComment = getIntent().getExtras().getString(
				Util.getStringFromKey(this, R.string.intent_key_event_allowComment));

		// The add button is hidden only when the flag is present and not exactly "true": "True"
		// hides it, while a missing flag leaves it visible.
		if (allowComment != null) {
			if (!allowComment.equals("true"))
				imgBtn_addComment.setVisibility(View.GONE);
		}
		
		if (Util.checkConnection(this)) {
			// PENDING means the task created in onCreate has not run yet, and FINISHED needs a
			// fresh instance; a RUNNING task is left alone, so a resume during loading does not
			// start a second request.
			if (call.getStatus() == AsyncTask.Status.PENDING)
				call.execute();
			else if (call.getStatus() == AsyncTask.Status.FINISHED) {

				call = new CallWS();
				call.execute();
			}

		} else {
			util.alertDialogBox(this,
					getResources().getString(R.string.networkerror),
					R.string.Alert_string);
		}
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {
		/**
		 * Starts empty, so a null response or an IOException leaves the size at 0, and
		 * onPostExecute then shows the data error.
		 */
		ArrayList<EventListModel> events = new ArrayList<EventListModel>();

		public CallWS() {
			super();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The wait dialog is indeterminate and cannot be cancelled; it is dismissed in
				// onPostExecute.
				progressDialog = ProgressDialog.show(EventComments.this, "",
						(getApplicationContext().getResources()
								.getString(R.string.wait)), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			WsEventsList wsEvents = new WsEventsList();
			WebServiceUtil ws = new WebServiceUtil(EventComments.this);
			try {
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null)
					events = wsEvents.eventCommentList(response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			if (events.size() > 0) {

				// Only the first parsed model is used; its username, comment and date values go to
				// the adapter together with the tab render position.
				eventCommentList.setAdapter(new EventCommentAdapter(
						EventComments.this, events.get(0).getEventUsername(),
						events.get(0).getEventComment(), events.get(0)
								.getEventCommentDate(), Home_WSCall
								.chekRenderPosition(EventComments.this,
										"Events")));

			} else {
				util.alertDialogBox(EventComments.this, getResources()
						.getString(R.string.data_error), R.string.Alert_string);
			}
		}

	}

	@Override
	public void onClick(String responseMsg, int responseTitle, String comment) {
		// Any response other than exactly "success" is shown as an alert with the title the dialog
		// supplied.
		if (!responseMsg.equals("success"))
			util.alertDialogBox(EventComments.this, responseMsg, responseTitle);
		else {
			
			// For example, comment "Hi" gives the commented text, then 'Hi', then the posted text,
			// then the ClientName preference, which is empty when the preference is unset.
			String message = Util.getStringFromKey(this, R.string.commented)+" '"+comment+ "' "  + Util.getStringFromKey(this, R.string.string_posted)+ app_pref.getString("ClientName", "");
			util.shareDialog(EventComments.this, null, null, null, null, 1, message, null);
			if (callAgain == null
					|| callAgain.getStatus() == AsyncTask.Status.FINISHED) {

				callAgain = new CallWS();
				callAgain.execute();
			}
		}
	}

	/**
	 * Builds {"method":"GetEventComments","data":{"ClientCode":…,"EventID":…}}; a null eventid
	 * leaves EventID out, because JSONObject.put with a null value removes the key.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("EventID", eventid);
			jsMain.put("method", "GetEventComments");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Relies on onCreate having set an active session.
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intentResult) {
		super.onActivityResult(requestCode, resultCode, intentResult);
		// Forwarded so the session can finish login and permission requests started from this
		// activity.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, intentResult);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Saved so onCreate can bring it back through restoreSession after the activity is
		// recreated.
		Session.saveSession(session, outState);
	}

	private class SessionStatusCallback implements Session.StatusCallback {

		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			// Acts only on OPENED_TOKEN_UPDATED, the state reached when new permissions are
			// granted, and only when a non-empty message is waiting.
			if (state == SessionState.OPENED_TOKEN_UPDATED) {
				if (hasPublishPermission()) {
					if (pendingMsg != null && pendingMsg.length() > 0) {
						publishMessage(pendingMsg);
					}
				}
			}
		}
	}

	public void shareFacebookMessage(String message, String name) {
		if (!hasPublishPermission()) {
			pendingMsg = message;
			appName = name;
			// Requests publish permission; the post itself happens later in SessionStatusCallback.
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this,
					Util.PERMISSIONS_PUBLISH));
		} else {
			publishMessage(message);
		}
	}

	public void publishMessage(final String publishMessage) {
		try {
			// Nothing is posted and no dialog appears unless the session is open.
			if (session.isOpened()) {
				Log.v("Publish", "Publish");
				mProgressDialog = ProgressDialog.show(this, "", getString(R.string.wait));

				Bundle postParams = new Bundle();
				// appName is set only on the permission path of shareFacebookMessage, so a direct
				// publish reuses whatever value was set earlier.
				if (appName != null && !appName.equals("")) {
					postParams.putString("name", appName);
				}
				if (publishMessage != null && publishMessage.length() > 0) {
					postParams.putString("message", publishMessage);
				}

				Request.Callback callback = new Request.Callback() {
					public void onCompleted(Response response) {
						Log.e("response", "Response:" + response.toString());
						// Stays empty unless the graph response carries an id; optString also
						// returns "" when the key is missing.
						String postId = "";

						if (mProgressDialog != null
								&& mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}

						if (response.getGraphObject() != null) {
							if (response.getGraphObject().getInnerJSONObject() != null) {

								JSONObject graphResponse = response
										.getGraphObject().getInnerJSONObject();
								Log.v("response", "Response:"
										+ response.toString());
								try {
									postId = graphResponse.optString("id");
								} catch (Exception e) {
									Log.i("JSON error ",
											"JSON error " + e.getMessage());

								}
							}

						}

						FacebookRequestError error = response.getError();
						// A request error shows "Post Fail"; success is shown only when an id came
						// back, and with neither there is no alert.
						if (error != null) {
							util.alertDialogBox(EventComments.this,
									"Post Fail", R.string.Alert_string);

						} else if (!postId.equalsIgnoreCase("")) {
							util.alertDialogBox(EventComments.this,
									getString(R.string.fb_post_successfully),
									R.string.Alert_string);
						}

					}
				};

				// POSTs to me/feed off the UI thread through RequestAsyncTask; the callback above
				// handles the result.
				Request request = new Request(session, "me/feed", postParams,
						HttpMethod.POST, callback);
				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks the active session rather than the field.
	 */
	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null
				&& session.getPermissions().contains("publish_actions");
	}
}
