/*
 * Shows one staff member's detail screen: name, like and comment counts, a thumbnail and a
 * pull-to-refresh list of comments, with buttons to like, comment or open the info text. Each load
 * starts in callStaffDetailTask, which reads the staff id from the launching intent and either
 * runs StaffDetailTask against the GetStaffDetail web service or, when offline, reads the cached
 * row from DBHelper. Both paths end in setStaffDetailData, which fills the views and stores the
 * name, like count and info in fields the click handlers use. A Facebook session is resolved in
 * onCreate, and statusCallback is attached to it between onStart and onStop. shareFacebookMessage
 * keeps a pending message while publish permission is requested, and the callback posts it once
 * the token is updated.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.dorrolia.Adapters.UserCommentListAdapter;
import com.dorrolia.common.Customdialog;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsStaffList;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.StaffDetailModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves as the click listener for all four buttons, and as the listener Customdialog calls back
 * after a comment is submitted.
 */
public class StaffDetail extends Activity implements View.OnClickListener,
		Customdialog.OnClickDialogListener {

	private PullToRefreshListView userCommentListView;
	private TextView txtNoofLike, txtName, txtNoofComments;
	private ImageView imgStaffDetailThumbnail;
	private Button btnLike, btnAddComment, btnBack, btnInfo;
	private FlockcareMobileApplication flockcareMobileApplication;
	private DBHelper dbHelper;
	/**
	 * staffId is re-read from the intent on every load; staffName, like and info stay null until
	 * setStaffDetailData has run with a non-empty list.
	 */
	private String staffId, staffName, like, info;
	private Customdialog commentDialog;
	private SharedPreferences sharedPreferences;
	private Util util;
	private ProgressBar progressBar;
	private Session session;
	/**
	 * Message waiting for publish permission; SessionStatusCallback posts it and then clears it.
	 */
	private String pendingMsg;
	/**
	 * One shared instance, so the same object is added in onStart and removed in onStop.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private ProgressDialog mProgressDialog = null;
	/**
	 * Set only by shareFacebookMessage when permission is missing; publishMessage sends it as the
	 * post name when it is non-empty.
	 */
	private String appName = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHostProvider customTabHostProvider = new MyTabHostProvider(this,
				Util.featureLists);
		TabView mobileTabHost = customTabHostProvider.getTabHost("main");
		mobileTabHost.setCurrentView(R.layout.staffdetail);
		setContentView(mobileTabHost.render(Home_WSCall
				.chekRenderPosition(this, "Staff")));
		// Must run before callStaffDetailTask, which uses sharedPreferences, dbHelper, util and
		// progressBar.
		initializeComponent();
		callStaffDetailTask();
		
		// A pull repeats the whole load, including the online or offline choice.
		userCommentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				callStaffDetailTask();
			}

		});
		
		// Resolution order: the already active session, then one restored from saved state, then a
		// new one built with the application's Facebook id. Only a session whose state is
		// CREATED_TOKEN_LOADED (a cached token) is opened for read here; any other new session is
		// left unopened.
		session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null, statusCallback,
						savedInstanceState);
			}
			if (session == null) {
				session = new Session(this,flockcareMobileApplication.getFacebookId(),
						null);
			}
			Session.setActiveSession(session);
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this)
						.setCallback(statusCallback));
			}
		}
		
	}

	private void initializeComponent() {
		// The application object supplies the DB helper, the image loader and its options, and the
		// Facebook id.
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = flockcareMobileApplication.getDbHelper();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		util = new Util();
		imgStaffDetailThumbnail = (ImageView) findViewById(R.id.staffdetail_imgView_thumbnail);
		userCommentListView = (PullToRefreshListView) findViewById(R.id.staffdetail_list);
		userCommentListView.setEmptyView(findViewById(android.R.id.empty));
		TextView tv = (TextView) findViewById(android.R.id.empty);
		// Util.colorList must hold at least one colour, or get(0) throws.
		tv.setTextColor(Util.colorList.get(0));

		txtNoofLike = (TextView) findViewById(R.id.staffdetail_txt_like);
		txtName = (TextView) findViewById(R.id.staffdetail_txt_name);
		txtNoofComments = (TextView) findViewById(R.id.staffdetail_txt_comment);
		btnBack = (Button) findViewById(R.id.staffdetail_Btn_Back);
		btnAddComment = (Button) findViewById(R.id.staffdetail_btn_addcomment);
		btnInfo = (Button) findViewById(R.id.staffDetail_btn_info);
		btnLike = (Button) findViewById(R.id.staffdetail_btn_like);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		btnLike.setOnClickListener(this);
		btnInfo.setOnClickListener(this);
		btnAddComment.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		txtNoofComments.setTextColor(Util.colorList.get(0));
		txtNoofLike.setTextColor(Util.colorList.get(0));
		txtName.setTextColor(Util.colorList.get(0));
	}

	private void callStaffDetailTask() {
		Bundle extras = getIntent().getExtras();
		// getExtras() must be non-null here, because this screen is always started with the staff
		// id as an extra.
		staffId = extras.getString(Util
				.getStringFromKey(this, R.string.intent_key_staffid));
		// Online with status "Inactive" only shows an alert; the offline branch does not check the
		// status and reads from the local cache.
		if (Util.checkConnection(this)) {
			if (!sharedPreferences.getString("data_status", "").equals(
					"Inactive")) {
				// A new task each time, since an AsyncTask instance can be executed only once.
				new StaffDetailTask().execute();
			} else {
				util.alertDialogBox(this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			// Offline with no cached row: the spinner and the pull-to-refresh state are cleared
			// here, because setStaffDetailData is never reached to do it.
			ArrayList<StaffDetailModel> staffModel = dbHelper
					.getStaffDetailData(staffId);
			if (staffModel != null && staffModel.size() > 0) {
				setStaffDetailData(staffModel);
			} else {
				if (progressBar.getVisibility() == View.VISIBLE) {
					progressBar.setVisibility(View.GONE);
				}
				userCommentListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(
						R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
		}
	}

	/**
	 * This method is used to set the staff detail data
	 * 
	 * @param staffModel
	 */
	private void setStaffDetailData(ArrayList<StaffDetailModel> staffModel) {
		if (staffModel != null && staffModel.size() > 0) {
			ListView lstComment = userCommentListView.getRefreshableView();
			// Only the first model is used, and each field read here must be non-null because
			// toString() is called on it.
			txtName.setText(staffModel.get(0).getPersonName().toString().trim());
			txtNoofLike.setText(getResources().getString(
					R.string.track_detail_like_String,
					staffModel.get(0).getNoOfLikes().toString().trim()));
			txtNoofComments.setText(getResources().getString(
					R.string.Comment_String,
					staffModel.get(0).getNoOfCommnt().toString().trim()));
			if (Util.checkConnection(this)) {
				// With no usernames, no adapter is set, so any adapter from an earlier load stays
				// in place.
				if (staffModel.get(0).getUsername() != null
						&& staffModel.get(0).getUsername().length > 0) {
					UserCommentListAdapter userCommentListAdapter = new UserCommentListAdapter(
							StaffDetail.this,
							staffModel.get(0).getUsername(), staffModel.get(0)
									.getComment(), staffModel.get(0).getDate(),
							Home_WSCall.chekRenderPosition(this, "Staff"));
					lstComment.setAdapter(userCommentListAdapter);
				}
				imgStaffDetailThumbnail.setTag(staffModel
						.get(0).getThumbUrl().toString().trim());
			} else {
				imgStaffDetailThumbnail
						.setTag("file://"
								+ staffModel.get(0).getThumbUrl()
										.toString().trim());
			}
			// The tag set above is the URI to load; the listener shows progressBar while loading
			// and hides it on failure, completion or cancellation.
			flockcareMobileApplication.imageLoader.displayImage(
					imgStaffDetailThumbnail.getTag().toString(),
					imgStaffDetailThumbnail,
					flockcareMobileApplication.getImageOptions(),
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							progressBar.setVisibility(View.GONE);
						}
					});
			// Cached for onClick: like is the base for the local +1, staffName goes into the share
			// text, and info is passed to StaffInfo.
			like = staffModel.get(0).getNoOfLikes().toString().trim();
			staffName = staffModel.get(0).getPersonName().toString().trim();
			info = staffModel.get(0).getInfoText().toString().trim();
			userCommentListView.onRefreshComplete();
		} else {
			// Reached with an empty list, for example when StaffDetailTask got a null response or
			// an IOException.
			util.alertDialogBox(this, getResources().getString(
					R.string.data_error), R.string.Alert_string);
		}
	}

	/**
	 * Handles click events
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.staffdetail_Btn_Back:
			finish();
			break;

		case R.id.staffDetail_btn_info:
			// There is no connection check here, so offline this opens the cached info text; a
			// click before any load passes null.
			if (!(sharedPreferences.getString("data_status", "")
					.equals("Inactive"))) {
				Intent intent = new Intent(StaffDetail.this, StaffInfo.class);
				// StaffInfo reads both extras back in its onResume, using the same keys.
				intent.putExtra(Util.getStringFromKey(this,
						R.string.intent_key_staffinfo), info);
				intent.putExtra(Util.getStringFromKey(this,
						R.string.intent_key_stafftitle), "Tell");
				startActivity(intent);
			} else {
				util.alertDialogBox(this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
			break;

		case R.id.staffdetail_btn_like:
			// Checks run in order: connection, then type list loaded, then login, then status not
			// "Inactive"; each failure shows its own alert.
			if (Util.checkConnection(this)) {
				// Util.typeList is filled when it is empty, before getItemCode looks up the post
				// type code.
				if (Util.typeList.size() == 0) {
					util.checkTypelist(this);
				}
				if (util.checkLogin(this)) {
					if (!(sharedPreferences.getString("data_status", "")
							.equals("Inactive"))) {
						String postType = Util.getItemCode(this, "Staff");
						// The share text is the like string, a space, staffName, a space and the
						// posted string.
						int nResult = util
								.postLike(
										StaffDetail.this,
										postType,
										staffId,
										new StringBuilder()
												.append(Util.getStringFromKey(
														this,
														R.string.string_like))
												.append(" ").append(staffName)
												.append(" ")
												.append(Util.getStringFromKey(this,
														R.string.string_posted))
												.toString());
						// A result of 1 means the like was accepted; the count is bumped locally
						// from the cached value rather than reloaded, so repeated likes keep
						// showing cached+1. With no detail loaded there is no count to bump.
						if (nResult == 1 && like != null) {
							txtNoofLike
									.setText(getResources()
											.getString(
													R.string.track_detail_like_String,
													String.valueOf(Integer
															.parseInt(like) + 1)));
						}
					} else {
						util.alertDialogBox(this, getResources().getString(
								R.string.inactive_user), R.string.Alert_string);
					}
				} else {
					// A user who is not logged in gets the register prompt instead of posting.
					Util.alertDialogBoxForRegister(this,
							R.string.add_like_error, R.string.Alert_string);
				}
			} else {
				util.alertDialogBox(this,
						getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}
			break;

		case R.id.staffdetail_btn_addcomment:
			if (Util.checkConnection(this)) {
				if (Util.typeList.size() == 0) {
					util.checkTypelist(this);
				}
				if (util.checkLogin(this)) {
					if (!(sharedPreferences.getString("data_status", "")
							.equals("Inactive"))) {
						String postType = Util.getItemCode(this, "Staff");
						// Passing this as the listener routes the dialog's result to
						// onClick(String, int, String).
						commentDialog = new Customdialog(this, this, postType,
								staffId);
						commentDialog.show();
					} else {
						util.alertDialogBox(this, getResources().getString(
								R.string.inactive_user), R.string.Alert_string);
					}
				} else {
					Util.alertDialogBoxForRegister(this,
							R.string.add_comment_error_msg,
							R.string.Alert_string);
				}
			} else {
				util.alertDialogBox(this,
						getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}
			break;

		default:
			break;
		}

	}

	@Override
	/**
	 * on return from custom dialog after posting the comment, call the web service again to update the list
	 */
	public void onClick(String msg, int title, String comment) {
		// Any msg other than "success" is shown as an alert with the given title. On success, a
		// share dialog opens with the commented string, the comment in single quotes, staffName
		// and the posted string, and the detail is reloaded.
		if (!msg.equals("success"))
			util.alertDialogBox(this, msg, title);
		else {
			util.shareDialog(this, null, null, null, null, 1, new StringBuilder()
					.append(Util.getStringFromKey(this, R.string.commented))
					.append(" '").append(comment).append("' ")
					.append(staffName).append(" ").append(Util.getStringFromKey(this, R.string.string_posted))
					.toString(), null);
			// Reloads directly, skipping the connection and status checks in callStaffDetailTask.
			new StaffDetailTask().execute();
		}
	}

	/**
	 * class to load the staff detail from the web service and update the screen
	 */
	private class StaffDetailTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Starts empty, so a null response or an IOException reaches setStaffDetailData as an empty
		 * list and shows the data error.
		 */
		ArrayList<StaffDetailModel> staffDetail = new ArrayList<StaffDetailModel>();
		WsStaffList wsStaff;
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate and not cancelable, so the screen is blocked until onPostExecute
			// dismisses it.
			progressDialog = ProgressDialog.show(StaffDetail.this, "",
					getApplicationContext().getResources().getString(
							R.string.wait), true, false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread and sends the JSON from setJsonUrl as a GET.
			WebServiceUtil ws = new WebServiceUtil(StaffDetail.this);
			wsStaff = new WsStaffList();
			try {
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					staffDetail = wsStaff.getStaffDetailData(response,
							StaffDetail.this, staffId);
				}
			} catch (IOException e) {
				// The exception is only logged, and staffDetail keeps its empty initial list.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the views are filled, so a data error alert is not
			// hidden behind it.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			setStaffDetailData(staffDetail);
		}
	}

	/**
	 * This method is used to set the json Url.
	 */
	private String setJsonUrl() {
		// Builds {"method":"GetStaffDetail","data":{"ClientCode":…,"StaffID":…,"DeviceId":"3"}} as
		// a string for doNetworkConnection.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("StaffID", staffId);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetStaffDetail");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}
	
	
	
	@Override
	public void onStart() {
		super.onStart();
		// Depends on onCreate having set an active session; the callback is attached only while
		// the activity is started.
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
		// Forwards the result so the session can complete flows it started, such as the publish
		// permission request.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Saved so that onCreate can restore it with restoreSession when no session is active.
		Session.saveSession(session, outState);
	}

	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {

			// Only OPENED_TOKEN_UPDATED is handled, which is the state after new permissions are
			// granted; other states are ignored.
			if (state == SessionState.OPENED_TOKEN_UPDATED) {
				if (hasPublishPermission()) {
					if (pendingMsg != null && pendingMsg.length() > 0) {
						publishMessage(pendingMsg);
						// Cleared after publishing so the same message is not posted again on a
						// later token update.
						pendingMsg = null;
					}
				}
			}

		}
	}
	
	
	public void shareFacebookMessage(String message, String name) {
		if (!hasPublishPermission()) {
			pendingMsg = message;
			appName = name;
			// With no "publish_actions" permission, the message is stored and a permission request
			// starts; SessionStatusCallback then publishes it when the token is updated.
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
					this, Util.PERMISSIONS_PUBLISH));
		} else {
			publishMessage(message);
		}
	}
	
	public void publishMessage(String msg) {

		try {
			// If the session is not open, nothing is posted and no alert is shown.
			if (session.isOpened()) {
				Log.v("Publish", "Publish");

				mProgressDialog = ProgressDialog.show(this, "",
						getString(R.string.wait));

				final Bundle postParams = new Bundle();

				if (appName != null && !appName.equals("")) {
					postParams.putString("name", appName);
				}

				if (msg != null && msg.length() > 0)
					postParams.putString("message", msg);

				Request.Callback callback = new Request.Callback() {

					@Override
					public void onCompleted(Response response) {
						Log.e("response", "Response:" + response.toString());

						String postId = "";

						if (mProgressDialog != null
								&& mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}

						// A non-empty "id" in the graph response marks a created post.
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

						// An error shows "Post Fail"; with no error, an alert appears only when an
						// id came back.
						if (error != null) {
							util.alertDialogBox(
									StaffDetail.this,
									"Post Fail",
									R.string.Alert_string);

						} else if (!postId.equalsIgnoreCase("")) {

							util.alertDialogBox(
									StaffDetail.this,
									getString(R.string.fb_post_successfully),
									R.string.Alert_string);

						}

					}
				};

				// POSTs the name and message to the user's feed, running the request on its own
				// async task.
				Request request = new Request(session, "me/feed", postParams,
						HttpMethod.POST, callback);

				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		// True only when an active session exists and its permissions include "publish_actions".
		return session != null
				&& session.getPermissions().contains("publish_actions");
	}
	
}
