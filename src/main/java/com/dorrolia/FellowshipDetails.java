/*
 * Shows one fellowship post with its like count and comment thread inside the shared tab layout,
 * loading it from the web service when online or from the local database when offline.
 * callFellowshipDetailTask reads the reference and type ids from the launching intent, then either
 * runs FellowshipDetailTask, which sends a GetFellowshipDetail JSON request off the main thread
 * and hands the parsed list to setListView, or passes cached rows straight to setListView. The
 * first create and each pull-to-refresh go through that method, while a successful comment from
 * Customdialog starts the task directly. A Facebook session is kept active across the lifecycle so
 * a message can be posted to the user's feed, with the message held in pendingMsg while publish
 * permission is being requested.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.dorrolia.Adapters.FellowshipDetailAdapter;
import com.dorrolia.common.Customdialog;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsFellowship;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.FellowshipModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class FellowshipDetails extends Activity implements View.OnClickListener,
		Customdialog.OnClickDialogListener {

	private PullToRefreshListView fellowshipuserCommentList;
	private WebServiceUtil ws;
	private Button btnAddComment, btnBack, btnLike;
	private TextView txtNoofLike, txtUserName, txtComment, txtDate;
	private SharedPreferences sharedPreferences;
	private WsFellowship wsFellowship;
	private Util util;
	private FlockcareMobileApplication flockcareMobileApplication;
	private DBHelper dbHelper;
	/**
	 * like is the like count as text from the last loaded detail and is parsed when a like is
	 * posted; refId and typeId come from the intent and go with every load, comment and like.
	 */
	private String like, refId, typeId;

	private Session session;
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private ProgressDialog mProgressDialog = null;
	/**
	 * Message waiting for publish permission; SessionStatusCallback posts it and clears it once
	 * the token is updated with that permission.
	 */
	private String pendingMsg;
	/**
	 * Sent as the post's "name" parameter when non-empty.
	 */
	private String appName = "";

	private Customdialog comentDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		MyTabHostProvider tabHostProvider = new MyTabHostProvider(this,
				Util.featureLists);
		TabView tabView = tabHostProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.fellowshipdetail);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,
				"Fellowship")));

		// Must run before callFellowshipDetailTask, which uses the preferences, the database
		// helper and the list view set up here.
		initializeComponent();
		callFellowshipDetailTask();
		fellowshipuserCommentList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {

						callFellowshipDetailTask();

					}
				});

		// Reuses the active session, else restores one from saved state, else creates one for the
		// app's Facebook id. It is opened for read automatically only when a cached token was
		// loaded.
		session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null, statusCallback,
						savedInstanceState);
			}
			if (session == null) {
				session = new Session(this,
						flockcareMobileApplication.getFacebookId(), null);
			}
			Session.setActiveSession(session);

			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this)
						.setCallback(statusCallback));
			}
		}
	}

	private void initializeComponent() {
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(FellowshipDetails.this);
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = flockcareMobileApplication.getDbHelper();
		util = new Util();
		fellowshipuserCommentList = (PullToRefreshListView) findViewById(R.id.fellowshipdetails_list);
		fellowshipuserCommentList.setEmptyView(findViewById(android.R.id.empty));
		((TextView) findViewById(android.R.id.empty))
				.setTextColor(Util.colorList.get(0));
		btnAddComment = (Button) findViewById(R.id.fellowshipdetails_btn_addcomment);
		btnBack = (Button) findViewById(R.id.fellowshipdetails_Btn_Back);
		btnLike = (Button) findViewById(R.id.fellowshipdetail_btn_like);
		txtNoofLike = (TextView) findViewById(R.id.fellowship_detail_tv_like);
		txtUserName = (TextView) findViewById(R.id.fellowship_detail_txt_username);
		txtComment = (TextView) findViewById(R.id.fellowship_detail_txt_comment);
		txtDate = (TextView) findViewById(R.id.fellowship_detail_txt_date);
		ws = new WebServiceUtil(FellowshipDetails.this);
		wsFellowship = new WsFellowship();
		btnBack.setOnClickListener(this);
		btnAddComment.setOnClickListener(this);
		btnLike.setOnClickListener(this);
		txtNoofLike.setTextColor(Util.colorList.get(0));
		txtUserName.setTextColor(Util.colorList.get(0));
		txtDate.setTextColor(Util.colorList.get(0));
		txtComment.setTextColor(Util.colorList.get(4));

	}

	private void callFellowshipDetailTask() {
		// The ids are read again on every load, so each refresh uses the intent's current extras.
		if (getIntent() != null) {
			refId = getIntent().getExtras().getString(
					Util.getStringFromKey(this,
							R.string.intent_key_fellowshipdetail_refid));
			typeId = getIntent()
					.getExtras()
					.getString(
							Util.getStringFromKey(this,
									R.string.intent_key_fellowshipdetail_typeid));
		}
		// Online with an account not marked "Inactive" in preferences loads from the service; an
		// inactive account gets an alert instead. Offline, cached rows for refId are used.
		if (Util.checkConnection(this)) {
			if (!sharedPreferences.getString("data_status", "")
					.equals("Inactive")) {
				new FellowshipDetailTask().execute();
			} else {
				// No task will reach setListView on this path, so the pull-to-refresh indicator
				// has to be stopped here.
				fellowshipuserCommentList.onRefreshComplete();
				util.alertDialogBox(FellowshipDetails.this,
						getResources().getString(R.string.inactive_user),
						R.string.Alert_string);
			}
		} else {
			ArrayList<FellowshipModel> arrayList = dbHelper
					.getFellowshipDetailData(refId);
			if (arrayList != null && arrayList.size() > 0) {
				setListView(arrayList);
			} else {
				fellowshipuserCommentList.onRefreshComplete();
				util.alertDialogBox(FellowshipDetails.this,
						getResources()
								.getString(R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
		}
	}

	/**
	 * Uses only the first element of the list: its name, comment, date and like count fill the
	 * header. The comment list adapter is set only when online and that element has at least one
	 * comment, so offline data refreshes the header but not the list. A null or empty list shows
	 * the data error alert.
	 */
	private void setListView(ArrayList<FellowshipModel> fellowshipDetaila) {
		ListView lv = fellowshipuserCommentList.getRefreshableView();
		if (fellowshipDetaila != null && fellowshipDetaila.size() > 0) {
			if (fellowshipDetaila.get(0).getDetailUserName() != null
					&& !fellowshipDetaila.get(0).getDetailUserName().trim().equals("")) {
				// Capitalises only the first letter of the trimmed name and keeps the rest as
				// given, so "john" shows as "John". An empty or all-blank name is left out.
				String userName = fellowshipDetaila
						.get(0)
						.getDetailUserName()
						.toString()
						.trim()
						.substring(0, 1)
						.toUpperCase()
						+ fellowshipDetaila.get(0).getDetailUserName()
								.toString().trim().substring(1);
				txtUserName.setText(userName);
			}
			if (fellowshipDetaila.get(0).getDetailUserComment() != null) {
				txtComment.setText(fellowshipDetaila.get(0)
						.getDetailUserComment().toString().trim());
			}
			txtDate.setText(fellowshipDetaila.get(0).getDetailDate());
			txtNoofLike
					.setText(getResources().getString(
							R.string.track_detail_like_String,
							String.valueOf(fellowshipDetaila.get(0)
									.getDetailNoofLike())));
			like = fellowshipDetaila.get(0).getDetailNoofLike();
			if (Util.checkConnection(FellowshipDetails.this)) {
				// The user name, comment and date lists are passed as parallel collections, one
				// entry per comment.
				if (fellowshipDetaila.get(0).getDetailCommentList().length > 0) {
					lv.setAdapter(new FellowshipDetailAdapter(
							FellowshipDetails.this, fellowshipDetaila.get(0)
									.getDetailUserNameList(), fellowshipDetaila
									.get(0).getDetailCommentList(),
							fellowshipDetaila.get(0).getDetailDateList(),
							Home_WSCall.chekRenderPosition(
									FellowshipDetails.this, "Fellowship")));
				}
			}

		} else {
			util.alertDialogBox(FellowshipDetails.this,
					getResources().getString(R.string.data_error),
					R.string.Alert_string);
		}
		// Reached on both branches so the refresh indicator always stops after a load.
		fellowshipuserCommentList.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		} else if (v == btnAddComment) {
			if (Util.checkConnection(FellowshipDetails.this)) {
				if (util.checkLogin(FellowshipDetails.this)) {
					comentDialog = new Customdialog(FellowshipDetails.this,
							FellowshipDetails.this, typeId, refId);
					comentDialog.show();
				} else {
					Util.alertDialogBoxForRegister(FellowshipDetails.this,
							R.string.add_comment_error_msg,
							R.string.Alert_string);
				}
			} else {
				util.alertDialogBox(FellowshipDetails.this,
						getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}
		} else if (v == btnLike) {
			if (Util.checkConnection(FellowshipDetails.this)) {
				if (util.checkLogin(this)) {
					// The like text is the localized "like" string, " Fellowship comment " and the
					// localized "using" suffix.
					int result = util.postLike(FellowshipDetails.this, typeId,
							refId,
							Util.getStringFromKey(this, R.string.string_like)
									+ " Fellowship comment "
									+ Util.getStringFromKey(this,
											R.string.string_fb_using));

					// Only a result of 1 counts as a successful like. The shown count is bumped by
					// one locally from the last loaded value instead of reloading; with no detail
					// loaded yet there is no count to bump.
					if (result == 1 && like != null) {
						txtNoofLike.setText(getResources().getString(
								R.string.track_detail_like_String,
								String.valueOf(Integer.parseInt(like) + 1)));
					}
				} else {
					Util.alertDialogBoxForRegister(FellowshipDetails.this,
							R.string.add_like_error, R.string.Alert_string);

				}
			} else {
				util.alertDialogBox(FellowshipDetails.this, getResources()
						.getString(R.string.networkerror), R.string.Alert_string);
			}
		}
	}

	@Override
	public void onClick(String msg, int title, String commentBody) {
		if (!msg.equals("success")) {
			util.alertDialogBox(FellowshipDetails.this, msg, title);
		} else {
			util.shareDialog(
					FellowshipDetails.this,
					null,
					null,
					null,
					null,
					1,
					Util.getStringFromKey(this, R.string.commented)
							+ " '"
							+ commentBody
							+ "' "
							+ Util.getStringFromKey(this,
									R.string.string_fb_using), "");
			new FellowshipDetailTask().execute();
		}

	}

	private class FellowshipDetailTask extends
			AsyncTask<Void, Void, Void> {
		/**
		 * Starts empty, so when the response is null or an IOException is caught, setListView
		 * receives an empty list and shows the data error alert.
		 */
		ArrayList<FellowshipModel> fellowshipDetail = new ArrayList<FellowshipModel>();
		ProgressDialog progressDialog;

		public FellowshipDetailTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Indeterminate and not cancelable, so the screen stays blocked until
				// onPostExecute dismisses it.
				progressDialog = ProgressDialog.show(FellowshipDetails.this,
						"", getApplicationContext().getResources().getString(
								R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Runs on the background thread; the JSON is built here from the current refId and
				// typeId.
				String response = ws.doNetworkConnection(
						setFellowshipDetailJson(), "GET");
				if (response != null) {
					fellowshipDetail = wsFellowship.getFellowshipDetail(
							response, FellowshipDetails.this, refId);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Runs on the main thread, where the views can be updated.
			setListView(fellowshipDetail);
		}

	}

	/**
	 * Builds {"method":"GetFellowshipDetail","data":{"ClientCode":…,"RefID":…,"TypeID":…}}. A JSON
	 * exception is only logged, and the partly filled object is still returned.
	 */
	private String setFellowshipDetailJson() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("RefID", refId);
			jsData.put("TypeID", typeId);
			jsMain.put("method", "GetFellowshipDetail");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsMain.toString();

	}

	@Override
	public void onStart() {
		super.onStart();
		// The callback is registered only between onStart and onStop, so status changes are
		// delivered only while the screen is visible; onCreate has already set an active session.
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on so a Facebook login or permission activity can complete the
		// session.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Saved here so onCreate can restore it with restoreSession after recreation.
		Session.saveSession(session, outState);
	}

	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {

			// Only a token update with publish permission granted, the outcome of the request in
			// shareFacebookMessage, posts the pending message. Clearing it afterwards stops a
			// later update from posting it again.
			if (state == SessionState.OPENED_TOKEN_UPDATED
					&& hasPublishPermission()) {
				if (pendingMsg != null && pendingMsg.length() > 0) {
					publishMessage(pendingMsg);
					pendingMsg = null;
				}
			}
		}
	}

	/**
	 * Without publish permission the message and name are stored and permission is requested, and
	 * the callback posts once it is granted. With permission the message is posted at once, and
	 * name is not stored on that path.
	 */
	public void shareFacebookMessage(String message, String name) {
		if (!hasPublishPermission()) {
			pendingMsg = message;
			appName = name;
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
					FellowshipDetails.this, Util.PERMISSIONS_PUBLISH));
		} else {
			publishMessage(message);
		}
	}

	/* Publish Function */

	public void publishMessage(String fbMessage) {

		try {

			// Uses the session field set in onCreate; if it is not open, nothing is posted and no
			// feedback is shown.
			if (session.isOpened()) {
				Log.v("Publish", "Publish");
				mProgressDialog = ProgressDialog.show(FellowshipDetails.this,
						"", getString(R.string.wait));

				Bundle postParams = new Bundle();

				if (appName != null && !appName.equals("")) {
					postParams.putString("name", appName);
				}

				if (fbMessage != null && fbMessage.length() > 0) {
					postParams.putString("message", fbMessage);
				}

				Request.Callback callback = new Request.Callback() {

					@Override
					public void onCompleted(Response response) {
						// Runs when the Graph request finishes; the progress dialog is dismissed
						// first, whatever the outcome.
						Log.e("response", "Response:" + response.toString());
						String postId = "";
						if (mProgressDialog != null
								&& mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						if (response.getGraphObject() != null
								&& response.getGraphObject()
										.getInnerJSONObject() != null) {
							JSONObject graphResponse = response
									.getGraphObject().getInnerJSONObject();

							Log.v("response", "Response:" + response.toString());
							try {
								// The id of the created post; optString gives "" when it is
								// missing.
								postId = graphResponse.optString("id");

							} catch (Exception e) {

								Log.i("JSON error ",
										"JSON error " + e.getMessage());
							}
						}

						// An error takes precedence. Success is reported only when a post id came
						// back, so a reply with neither gives no alert.
						FacebookRequestError error = response.getError();
						if (error != null) {
							util.alertDialogBox(FellowshipDetails.this,
									"Post Fail", R.string.Alert_string);
						} else if (!postId.equalsIgnoreCase("")) {
							util.alertDialogBox(
									FellowshipDetails.this,
									getString(R.string.fb_post_successfully),
									R.string.Alert_string);
						}

					}

				};
				// Posts the bundle to the user's own feed with the session's token.
				Request request = new Request(session, "me/feed", postParams,
						HttpMethod.POST, callback);
				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Checks the active session rather than the session field, for the "publish_actions"
	 * permission.
	 */
	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null
				&& session.getPermissions().contains("publish_actions");
	}
}
