/*
 * Shows one ministry at a time from a list that comes from a web service when online, or from the
 * local database when offline, with previous/next paging, like and comment actions, and Facebook
 * posting. onCreate builds the tabbed layout, binds the views and calls callMinistriesTask. That
 * method either starts MinistriesDataTask or reads the cached list, and both paths end in
 * setMinistriesData, which renders the entry at index count. setMinistriesData also copies that
 * entry's id, like count and name into fields that the click handlers and the comment callback
 * read. The Facebook session is prepared in onCreate, and its status callback is attached in
 * onStart and detached in onStop. When publish permission is missing, a message is held in
 * pendingMsg until SessionStatusCallback publishes it.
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
import android.widget.Toast;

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
import com.dorrolia.common.WsMinistriesList;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.MinistiresListModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Handles both plain view clicks and the comment dialog's result; the two onClick overloads differ
 * only by signature.
 */
public class Ministries extends Activity implements View.OnClickListener, Customdialog.OnClickDialogListener {
	// Declaring all control variables
	private Button btnLike, btnBack, btnInfo, btnNext, btnPrev, btnAddComment;
	private TextView txtHeader;
	private ProgressBar progressBar;
	private TextView txtName, txtNoOfLikes, txtNoOfComments;
	private ImageView imgThumb;
	private FlockcareMobileApplication flockcareMobileApplication;
	private PullToRefreshListView ministriesListView;
	private DBHelper dbHelper;
	private Bitmap btMap;
	private ArrayList<MinistiresListModel> ministryDataList;
	private ProgressDialog progressDialog;
	private Util util;
	private Customdialog commentDialog;
	private SharedPreferences sharedPreferences;
	/**
	 * These hold values copied from the currently shown entry by setMinistriesData and stay null
	 * until an entry has been shown, which is why the like handler checks like for null.
	 */
	private String like, ministryId, ministryName;
	// Facebook
	private Session session;
	/**
	 * Holds a message waiting for Facebook publish permission; it is cleared right after being
	 * published from the status callback.
	 */
	private String pendingMsg;
	/**
	 * Index into ministryDataList of the shown entry; a successful server fetch resets it to 0,
	 * while the offline path keeps its current value.
	 */
	private int count = 0;
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private ProgressDialog mProgressDialog = null;
	/**
	 * Set only when publish permission has to be requested; publishMessage adds it as the post
	 * "name" when it is not empty.
	 */
	private String appName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Creating the TabView object to create the Tab Host and set the Current
		// Activity
		TabView mytab = new MyTabHostProvider(Ministries.this, Util.featureLists).getTabHost("main");
		// The ministries layout is placed inside the tab host before setContentView, so the
		// findViewById calls in initializeComponent only find their views after this.
		mytab.setCurrentView(R.layout.ministries);
		setContentView(mytab.render(Home_WSCall.chekRenderPosition(this, "Ministries")));
		// Must run before callMinistriesTask, because it sets sharedPreferences, util, dbHelper
		// and the views used there.
		initializeComponent();
		callMinistriesTask();
		// Call when pull to refresh view refresh
		ministriesListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				callMinistriesTask();
			}
		});

		// Reuses an active session, else restores one from saved state, else creates a new one
		// with the app's Facebook id; it is opened for reading only when a cached token was
		// loaded, so no login screen is started here.
		session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null, statusCallback,
						savedInstanceState);
			}
			if (session == null) {
				// flockcareMobileApplication is assigned in initializeComponent, which has already
				// run at this point.
				session = new Session(this, flockcareMobileApplication.getFacebookId(), null);
			}
			Session.setActiveSession(session);
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
			}
		}
	}

	// This function is used to initialising the component of this class
	private void initializeComponent() {
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = flockcareMobileApplication.getDbHelper();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ministries.this);
		util = new Util();

		txtHeader = (TextView) findViewById(R.id.ministries_Txt_Header);
		btnBack = (Button) findViewById(R.id.ministries_Btn_Back);
		btnInfo = (Button) findViewById(R.id.ministries_btn_info);
		btnNext = (Button) findViewById(R.id.ministries_btn_next);
		btnPrev = (Button) findViewById(R.id.ministries_btn_prev);
		btnAddComment = (Button) findViewById(R.id.ministries_btn_addcomment);
		ministriesListView = (PullToRefreshListView) findViewById(R.id.ministries_list);
		// The empty view appears whenever the list adapter has no rows, for example while offline,
		// when no comments adapter is set.
		ministriesListView.setEmptyView(findViewById(android.R.id.empty));
		((TextView) findViewById(android.R.id.empty)).setTextColor(Util.colorList.get(0));

		imgThumb = (ImageView) findViewById(R.id.ministries_imgView_thumbnail);
		btnLike = (Button) findViewById(R.id.ministries_btn_like);
		txtName = (TextView) findViewById(R.id.ministries_txt_name);
		txtNoOfLikes = (TextView) findViewById(R.id.ministries_txt_like);
		txtNoOfComments = (TextView) findViewById(R.id.ministries_txt_comment);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		btnLike.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnInfo.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnPrev.setOnClickListener(this);
		btnAddComment.setOnClickListener(this);

		txtNoOfComments.setTextColor(Util.colorList.get(0));
		txtNoOfLikes.setTextColor(Util.colorList.get(0));
		txtName.setTextColor(Util.colorList.get(0));
		txtHeader.setText(Util.hashTitle.get("Ministries"));
	}

	// This function is used to check the network connectivity and then fetch the data from the server or the local database.
	private void callMinistriesTask() {
		// Three outcomes: online with data_status not "Inactive" starts the background fetch;
		// online and "Inactive" shows an alert; offline falls back to the database cache. A
		// missing data_status reads as "", which counts as active.
		if (Util.checkConnection(Ministries.this)) {
			if (!sharedPreferences.getString("data_status", "").equals("Inactive")) {
				new MinistriesDataTask().execute();
			} else {
				ministriesListView.onRefreshComplete();
				util.alertDialogBox(Ministries.this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			ministryDataList = dbHelper.getMinistryDataList();
			if ((ministryDataList != null) && (ministryDataList.size() > 0)) {
				setMinistriesData();
			} else {
				// No image load will follow on this path, so the progress bar is hidden here
				// rather than by an image listener.
				if (progressBar.getVisibility() == View.VISIBLE) {
					progressBar.setVisibility(View.GONE);
				}
				ministriesListView.onRefreshComplete();
				util.alertDialogBox(Ministries.this, getResources().getString(R.string.string_data_not_downloaded), R.string.Alert_string);
			}
		}

	}

	// This function is used to set view according to the value obtained from the class object(minsitries model). 
	private void setMinistriesData() {
		if (ministryDataList != null && ministryDataList.size() > 0) {
			ListView ministriesList = ministriesListView.getRefreshableView();
			if (!Util.checkConnection(Ministries.this)) {
				imgThumb.setTag("file://" + ministryDataList.get(count).getMinistriesImgUrl().toString().trim());
			} else {
				imgThumb.setTag(ministryDataList.get(count).getMinistriesImgUrl().toString().trim());
				// The adapter takes the shown entry's user names, comments and dates, plus the tab
				// render position.
				ministriesList.setAdapter(new UserCommentListAdapter(Ministries.this, ministryDataList.get(count).getUsername(), ministryDataList.get(
						count).getComments(), ministryDataList.get(count).getDate(),Home_WSCall.chekRenderPosition(this, "Ministries")));

			}

			txtName.setText(ministryDataList.get(count).getMinistryName().toString().trim());
			txtNoOfLikes.setText(getResources().getString(R.string.track_detail_like_String,
					String.valueOf(ministryDataList.get(count).getMiniNoOfLikes().toString().trim())));
			txtNoOfComments.setText(getResources().getString(R.string.Comment_String,
					String.valueOf(ministryDataList.get(count).getMiniStriesNoOfCommnt().toString().trim())));
			// set value for Global Variable
			ministryId = ministryDataList.get(count).getMinistriesId().trim();
			like = ministryDataList.get(count).getMiniNoOfLikes().toString().trim();
			ministryName = ministryDataList.get(count).getMinistryName().toString().trim();
			

			// The tag set above serves as the image URI; the listener shows the progress bar when
			// loading starts and hides it on failure, completion or cancel.
			flockcareMobileApplication.imageLoader.displayImage(imgThumb.getTag().toString(), imgThumb, flockcareMobileApplication.getImageOptions(),
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							progressBar.setVisibility(View.GONE);
						}
					});

			ministriesListView.onRefreshComplete();
		} else {
			util.alertDialogBox(Ministries.this, getResources().getString(R.string.data_error), R.string.Alert_string);
		}
	}

	// This function is used to set OnClickListener for the control that are declared in this class.
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ministries_Btn_Back:
			Ministries.this.finish();
			break;
		case R.id.ministries_btn_info:
			if (!sharedPreferences.getString("data_status", "").equals("Inactive")) {
				Intent intent = new Intent(Ministries.this, MinistryInfo.class);
				intent.putExtra(Util.getStringFromKey(Ministries.this, R.string.intent_key_ministryid), ministryId);
				startActivity(intent);
			} else {
				util.alertDialogBox(Ministries.this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
			}

			break;
		case R.id.ministries_btn_prev:
			// Bounds example with 3 entries: count runs 0..2, so prev at 0 shows the first-record
			// toast and next at 2 shows the last-record toast instead of moving.
			if (count > 0) {
				--count;
				setMinistriesData();
			} else {
				Toast.makeText(Ministries.this, Util.getStringFromKey(Ministries.this, R.string.first_record), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ministries_btn_next:
			if (count < (ministryDataList.size() - 1)) {
				++count;
				setMinistriesData();
			} else {
				Toast.makeText(Ministries.this, Util.getStringFromKey(Ministries.this, R.string.last_record), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ministries_btn_like:
			if (Util.checkConnection(Ministries.this)) {
				// The type list is loaded on demand before the login check, since getItemCode
				// below looks up the "Ministry" item code.
				if (Util.typeList.size() == 0) {
					util.checkTypelist(Ministries.this);
				}
				// A user who is not logged in gets the register prompt instead of a like.
				if (util.checkLogin(Ministries.this)) {
					if (!sharedPreferences.getString("data_status", "").equals("Inactive")) {
						String itemCode = Util.getItemCode(Ministries.this, "Ministry");
						// The like count is increased only when postLike returns 1 and a ministry
						// was loaded. It starts from the cached string "like", so clicking twice
						// still shows the same count + 1.
						int result = util.postLike(Ministries.this, itemCode, ministryId, Util.getStringFromKey(Ministries.this, R.string.string_like)
								+ " " + ministryName + " " + Util.getStringFromKey(Ministries.this, R.string.string_fb_using));
						if (result == 1 && like != null) {
							txtNoOfLikes.setText(getResources().getString(R.string.track_detail_like_String,
									String.valueOf(Integer.parseInt(like) + 1)));
						}
					} else {
						util.alertDialogBox(Ministries.this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
					}
				} else {
					Util.alertDialogBoxForRegister(Ministries.this, R.string.add_like_error, R.string.Alert_string);
				}
			} else {
				util.alertDialogBox(Ministries.this, getResources().getString(R.string.networkerror), R.string.Alert_string);
			}
			break;
		case R.id.ministries_btn_addcomment:
			if (Util.checkConnection(Ministries.this)) {
				if (Util.typeList.size() == 0) {
					util.checkTypelist(Ministries.this);
				}
				if (util.checkLogin(Ministries.this)) {
					if (!sharedPreferences.getString("data_status", "").equals("Inactive")) {
						String itemCode = Util.getItemCode(Ministries.this, "Ministry");
						// This activity is passed as the dialog's listener, so the dialog's result
						// comes back through onClick(String, int, String).
						commentDialog = new Customdialog(Ministries.this, Ministries.this, itemCode, ministryId);
						commentDialog.show();
					} else {
						util.alertDialogBox(Ministries.this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
					}
				} else {
					Util.alertDialogBoxForRegister(Ministries.this, R.string.add_comment_error_msg, R.string.Alert_string);

				}

			} else {
				util.alertDialogBox(Ministries.this, getResources().getString(R.string.networkerror), R.string.Alert_string);
			}
		}

	}

	// Called with the result of the comment dialog; shares the comment and reloads the data on success.
	@Override
	public void onClick(String msg, int title, String comment) {
		// Any msg other than "success" is shown as an alert with the given title. On success a
		// share dialog is built from the comment text and the list is fetched again, which resets
		// count to 0 and shows the first ministry.
		if (!msg.equals("success")) {
			util.alertDialogBox(Ministries.this, msg, title);
		} else {
			util.shareDialog(Ministries.this, null, null, null, null, 1, Util.getStringFromKey(Ministries.this, R.string.commented) + " '" + comment
					+ "' " + "on " + ministryName + " " + Util.getStringFromKey(Ministries.this, R.string.string_fb_using), "");
			new MinistriesDataTask().execute();
		}
	}

	/**
	 * Builds the request body {"method":"GetMinistryList","data":{"ClientCode":…,"DeviceId":"3"}};
	 * if a put fails, the exception is printed and whatever was built so far is returned.
	 */
	private String setJsonUrl() {

		JSONObject fullObject = new JSONObject();
		JSONObject dataObject = new JSONObject();
		try {
			dataObject.put("ClientCode", Util.clientCode);
			dataObject.put("DeviceId", "3");
			
			fullObject.put("method", "GetMinistryList");
			fullObject.put("data", dataObject);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fullObject.toString();
	}

	// This class is extends the Asynctask to fetching the data from the server and converting it into java object.
	private class MinistriesDataTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Runs on the UI thread when the task is created and replaces the list with an empty one,
		 * so a null response or an IOException leaves an empty list and onPostExecute shows the
		 * data error.
		 */
		public MinistriesDataTask() {
			ministryDataList = new ArrayList<MinistiresListModel>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// An indeterminate dialog that cannot be cancelled covers the screen until
			// onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(Ministries.this, "", getApplicationContext().getResources().getString(R.string.wait), true,
					false);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			WebServiceUtil ws = new WebServiceUtil(Ministries.this);
			WsMinistriesList wsMinistry = new WsMinistriesList();
			try {
				// The JSON body is sent with method "GET" through the app's web service helper;
				// the parsed list replaces the empty one only when a response arrives.
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					ministryDataList = wsMinistry.getMinistriesList(response, Ministries.this);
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

			// A non-empty result restarts paging at the first entry; an empty one still stops the
			// refresh spinner before the alert.
			if (ministryDataList.size() > 0) {
				count = 0;
				setMinistriesData();
			} else {
				ministriesListView.onRefreshComplete();
				util.alertDialogBox(Ministries.this, getResources().getString(R.string.data_error), R.string.Alert_string);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops the reference to the bitmap when the activity pauses.
		if (btMap != null) {
			btMap = null;
		}
	}

	// Facebook Api
	@Override
	public void onStart() {
		super.onStart();
		// Attached only while the activity is visible and removed in onStop; onCreate has already
		// set an active session.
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
		// Forwards the result to the session so login and permission screens started from here,
		// such as requestNewPublishPermissions, can finish.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// The saved session is what Session.restoreSession reads back in onCreate when the
		// activity is recreated.
		Session.saveSession(session, outState);
	}


	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// Only OPENED_TOKEN_UPDATED, the state reported after new permissions are granted, can
			// trigger publishing of the pending message.
			if (state == SessionState.OPENED_TOKEN_UPDATED) {
				if (hasPublishPermission()) {
					if (pendingMsg != null && pendingMsg.length() > 0) {
						publishMessage(pendingMsg);
						pendingMsg = null;
					}
				}
			}
		}
	}

	/**
	 * Without publish_actions the message and app name are stored and permission is requested, and
	 * the status callback publishes later. With permission the message is posted at once, using
	 * the appName field from an earlier call, not appname.
	 */
	public void shareFacebookMessage(String msg, String appname) {
		// Do we have publish permissions?
		if (!hasPublishPermission()) {
			pendingMsg = msg;
			appName = appname;
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, Util.PERMISSIONS_PUBLISH));
		} else {
			publishMessage(msg);
		}
	}

	public void publishMessage(String msg) {
		try {
			// Nothing is posted and no dialog is shown unless the session is open.
			if (session.isOpened()) {
				Log.v("Publish", "Publish");
				mProgressDialog = ProgressDialog.show(this, "", getString(R.string.wait));
				Bundle postParams = new Bundle();
				if (appName != null && !appName.equals("")) {
					postParams.putString("name", appName);
				}
				if (msg != null && msg.length() > 0) {
					postParams.putString("message", msg);

				}
				// Dismisses the progress dialog and reads the post "id" from the response. An
				// error shows "Post Fail", a non-empty id shows the success alert, and no error
				// with no id shows nothing.
				Request.Callback callback = new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						// Store the post id
						String postId = "";

						if (mProgressDialog != null && mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						if ((response.getGraphObject() != null) && (response.getGraphObject().getInnerJSONObject() != null)) {
							JSONObject graphResponse = response.getGraphObject().getInnerJSONObject();
							try {
								postId = graphResponse.optString("id");

							} catch (Exception e) {
								Log.i("JSON error ", "JSON error " + e.getMessage());
							}
						}
						FacebookRequestError error = response.getError();
						if (error != null) {
							util.alertDialogBox(Ministries.this, "Post Fail", R.string.Alert_string);
						} else if (!postId.equalsIgnoreCase("")) {
							util.alertDialogBox(Ministries.this, getString(R.string.fb_post_successfully), R.string.Alert_string);
						}
					}
				};

				// Posts the name/message bundle to the user's feed through the Graph API path
				// "me/feed", run on the request's own async task.
				Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);

				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the active session rather than the session field, and returns false when there is
	 * none.
	 */
	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null && session.getPermissions().contains("publish_actions");
	}
}
