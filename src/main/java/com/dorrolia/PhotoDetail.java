/*
 * Shows one photo's details (comment and like counts, a thumbnail and the comment list) and
 * handles its like, comment, save, share and full-screen actions. Online, PhotoDetailTask sends
 * the JSON built by setJsonUrl to the server and passes the parsed models to setListView. Offline,
 * cached rows from DBHelper go straight to setListView. setListView fills photoUrl, caption, like
 * and fullScreenImg, which the click handlers read later, so those actions see null until a load
 * has finished. A Facebook session is restored or created in onCreate, tied to the activity's
 * visibility through statusCallback, and saved with the instance state. A message that lacks
 * publish permission waits in pendingMsg until the session callback reports an updated token.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.dorrolia.common.WsMediaDetails;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.PhotoDetailModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves both button clicks and Customdialog's report of a submitted comment, which is why there
 * are two onClick overloads.
 */
public class PhotoDetail extends Activity implements View.OnClickListener, Customdialog.OnClickDialogListener {
	private ImageButton btnBack = null;
	private Button btnLike = null, btnSave, btnShare, btnAddcomment,
			btnFullScreen;
	private Util util = null;
	private TextView txtNoofComments, txtNoofLikes;

	private ImageView imgThumb;
	private FlockcareMobileApplication flockcareMobileApplication;
	private SharedPreferences sharedPreference;
	private DBHelper dbHelper;
	/**
	 * Taken from the first model of the last load and empty until setListView runs; photoId is
	 * read again from the intent on every load.
	 */
	private String photoId, username, like, photoUrl, caption, fullScreenImg;

	private Session session;
	private ProgressDialog progressDialog;
	private Customdialog commentDialog;
	private ProgressBar progressBar;

	private PullToRefreshListView commentsListView;

	/**
	 * The same callback instance is used to restore the session, to add and remove it in
	 * onStart/onStop, and to open for read, so every registration refers to one object.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	/**
	 * Holds a post that is waiting for publish permission; appName is stored with it and sent as
	 * the post's "name" parameter.
	 */
	private String pendingMsg;
	/**
	 * Kept apart from progressDialog because the Facebook post and upload callbacks dismiss this
	 * one independently of the detail load.
	 */
	private ProgressDialog mProgressDialog = null;
	private String appName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		TabView tabViewName = new MyTabHostProvider(this, Util.featureLists).getTabHost("main");
		tabViewName.setCurrentView(R.layout.photo_detail);
		setContentView(tabViewName.render(Home_WSCall.chekRenderPosition(this, "Media")));
		// Must run before callPhotoDetailTask, which needs sharedPreference, dbHelper, progressBar
		// and commentsListView to be set.
		initializeComponent();
		callPhotoDetailTask();

		// Pulling to refresh runs the same load path again, and each branch of that path ends with
		// onRefreshComplete, so the refresh spinner stops.
		commentsListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						callPhotoDetailTask();
					}
				});
		// Runs only when no session is active. It tries the saved bundle first and otherwise
		// creates a session with the app's Facebook id. It opens for read only when a cached token
		// was loaded, so no login screen appears here.
		session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(PhotoDetail.this, null,
						statusCallback, savedInstanceState);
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

	}

	/**
	 * Initializing Component ,object and variable.
	 */
	private void initializeComponent() {
		// Cast to the app's Application subclass, which supplies the DB helper, the image loader
		// and the Facebook id.
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		dbHelper = flockcareMobileApplication.getDbHelper();
		util = new Util();
		progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
		btnSave = (Button) findViewById(R.id.photo_detail_Btn_Save);
		commentsListView = (PullToRefreshListView) findViewById(R.id.photo_detail_list_userComments);
		// The list shows the android.R.id.empty view while its adapter has no rows.
		commentsListView.setEmptyView(findViewById(android.R.id.empty));
		((TextView) findViewById(android.R.id.empty)).setTextColor(Util.colorList.get(0));
		txtNoofComments = (TextView) findViewById(R.id.photo_detail_txt_no_of_comments);
		txtNoofLikes = (TextView) findViewById(R.id.photo_detail_txt_no_of_likes);

		imgThumb = (ImageView) findViewById(R.id.photo_detail_imgView_thumbnail);
		btnBack = (ImageButton) findViewById(R.id.photo_detail_btn_back);
		btnShare = (Button) findViewById(R.id.photo_detail_Btn_Share);
		btnAddcomment = (Button) findViewById(R.id.photo_detail_btn_AddComment);
		btnLike = (Button) findViewById(R.id.photo_detail_btn_Like);
		btnFullScreen = (Button) findViewById(R.id.photo_detail_btn_play_thumbnail);

		btnLike.setOnClickListener(this);
		btnAddcomment.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnFullScreen.setOnClickListener(this);

		txtNoofComments.setTextColor(Util.colorList.get(2));
		txtNoofLikes.setTextColor(Util.colorList.get(3));
	}

	/**
	 * Calling webservice.
	 */
	private void callPhotoDetailTask() {
		// Fails if the intent carries no extras, so callers must pass the photo id under this key.
		photoId = getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_photoid));
		username = sharedPreference.getString("username", "");
		// Gives three outcomes: online and active starts the network task, online and inactive
		// shows an alert, and offline falls back to cached rows. An empty "data_status" counts as
		// active.
		if (Util.checkConnection(this)) {
			String data_status = sharedPreference.getString("data_status", "");
			//Check whether logged in user is Active or Inactive user
			if (!data_status.equals("Inactive"))
				new PhotoDetailTask().execute();
			else {
				// setListView is skipped here, so the spinner and the pull-to-refresh state are
				// reset by hand.
				if (progressBar.getVisibility() == View.VISIBLE)
					progressBar.setVisibility(View.GONE);
				commentsListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			ArrayList<PhotoDetailModel> photoDetail = dbHelper.getPhotoDetailData(photoId);
			if (photoDetail != null && photoDetail.size() > 0)
				setListView(photoDetail);
			else {
				if (progressBar.getVisibility() == View.VISIBLE)
					progressBar.setVisibility(View.GONE);
				commentsListView.onRefreshComplete();
				util.alertDialogBox(this, getResources().getString(R.string.string_data_not_downloaded), R.string.Alert_string);
			}
		}
	}

	/**
	 * Fetches and parses on a background thread and fills the views on the UI thread. photoDetail
	 * starts empty, so a null response or an IOException reaches setListView as an empty list,
	 * which shows the data_error alert.
	 */
	private class PhotoDetailTask extends AsyncTask<Void, Void, Void> {
		ArrayList<PhotoDetailModel> photoDetail = new ArrayList<PhotoDetailModel>();

		public PhotoDetailTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Modal wait dialog: indeterminate and not cancelable, so the user cannot act on
				// the screen until onPostExecute dismisses it.
				progressDialog = ProgressDialog.show(
						PhotoDetail.this,
						"",
						PhotoDetail.this.getApplicationContext().getResources().getString(R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(PhotoDetail.this);
			WsMediaDetails wsGet = new WsMediaDetails();
			try {
				// The JSON request string from setJsonUrl is the payload, sent with the "GET"
				// method.
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					photoDetail = wsGet.getPhotoDetails(response, PhotoDetail.this, photoId);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			setListView(photoDetail);
		}
	}

	/**
	 * Setting data to List
	 */
	private void setListView(ArrayList<PhotoDetailModel> photoDetail) {
		ListView listView = commentsListView.getRefreshableView();

		// Only element 0 is read, so any further models in the list are ignored.
		if (photoDetail != null && photoDetail.size() > 0) {
			txtNoofComments.setText(getResources().getString(R.string.Comment_String, photoDetail.get(0).getNoOfComments()));
			txtNoofLikes.setText(getResources().getString(R.string.track_detail_like_String, photoDetail.get(0).getNoOfLikes()));
			// Kept as the raw count string so the Like handler can show it plus one.
			like = photoDetail.get(0).getNoOfLikes();
			photoUrl = photoDetail.get(0).getLargeImageUrl().toString().trim();
			caption = photoDetail.get(0).getCaption().toString().trim();
			//Check whether allowed comment is true or not
			if (!photoDetail.get(0).getAllowComment().equals("true"))
				btnAddcomment.setVisibility(View.GONE);
			//check connection availability
			if (Util.checkConnection(this)) {
				imgThumb.setTag(photoDetail.get(0).getFullImage());
				fullScreenImg = photoDetail.get(0).getFullImage();
				// Commenter names, comments and dates are passed to the adapter as separate
				// arrays; with no commenters the existing adapter, if any, is kept.
				if (photoDetail.get(0).getUsername().length > 0) {
					UserCommentListAdapter adapter = new UserCommentListAdapter(
							this,
							photoDetail.get(0).getUsername(),
							photoDetail.get(0).getComments(),
							photoDetail.get(0).getDate(),
							Home_WSCall.chekRenderPosition(PhotoDetail.this, "Media"));

					listView.setAdapter(adapter);
				}
			} else {
				fullScreenImg = "file://"+photoDetail.get(0).getFullImage();
				imgThumb.setTag("file://"+photoDetail.get(0).getFullImage());
			}
			// The progress bar is shown when loading starts and hidden on failure, completion or
			// cancel. With an empty tag it is hidden at once, because no load runs.
			if (imgThumb.getTag().toString() != null && !imgThumb.getTag().toString().equals(""))
				flockcareMobileApplication.imageLoader.displayImage(imgThumb
						.getTag().toString(), imgThumb,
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
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								progressBar.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								progressBar.setVisibility(View.GONE);
							}
						});
			else
				progressBar.setVisibility(View.GONE);
		} else
			util.alertDialogBox(this, getResources().getString(R.string.data_error), R.string.Alert_string);

		// Runs after both success and the error alert, so a pull to refresh always ends.
		commentsListView.onRefreshComplete();

	}

	/**
	 * Onclick Listener for all button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_detail_btn_back:
			finish();
			break;
		// Checks run in order: connection, login, then active status, each with its own alert. The
		// share dialog gets the remote URL and the fixed ShareImage.png path under <external
		// storage>/<app_name>/PhotoAlbumDetail.
		case R.id.photo_detail_Btn_Share:
			if(Util.checkConnection(this))
			{
				if(util.checkLogin(this))
				{
					if(!sharedPreference.getString("data_status", "").equals("Inactive"))
						util.sharePhotoDialog(this, photoUrl, 2, new StringBuilder().append(Environment.getExternalStorageDirectory().toString())
								.append(File.separator).append(getString(R.string.app_name)).append(File.separator)
								.append("PhotoAlbumDetail").append(File.separator).append("ShareImage.png").toString(), null);
					else
						util.alertDialogBox(this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
				}
				else
					Util.alertDialogBoxForRegister(PhotoDetail.this, R.string.pls_login_string, R.string.Alert_string);
			}
			else
				util.alertDialogBox(this,	getResources().getString(R.string.networkerror), R.string.Alert_string);
			break;
		// Copies the ShareImage.png in PhotoAlbumDetail to the same folder under a name taken from
		// photoUrl. The save counts as successful only if the target file exists afterwards.
		case R.id.photo_detail_Btn_Save:
			if (Environment.getExternalStorageDirectory().exists()) {
				String imageName = "";
				if (photoUrl != null && photoUrl.length() > 0) {
					// Keeps the text after the last slash, e.g. "a/b/pic.jpg" gives "pic.jpg".
					// With no slash, lastIndexOf returns -1, so the whole URL becomes the name.
					int ch = photoUrl.lastIndexOf("/");
					imageName = photoUrl.substring(ch + 1, photoUrl.length());
				} else {
					// Without a URL, the name is "Image_" followed by the current epoch
					// milliseconds, e.g. "Image_1700000000000".
					long millisecond = System.currentTimeMillis();
					imageName = "Image_" + millisecond;
				}

				File file = new File(new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append(File.separator)
						.append(getString(R.string.app_name)).append(File.separator).append("PhotoAlbumDetail").toString(),
						"ShareImage.png");
				File destPath = new File(new StringBuilder().append(Environment.getExternalStorageDirectory().toString())
						.append(File.separator).append(getString(R.string.app_name)).append(File.separator).append("PhotoAlbumDetail").toString());
				Util.copyDataToSD(file.getAbsolutePath(), destPath.getAbsolutePath(), imageName);
				File imgFile = new File(new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append(File.separator)
						.append(getString(R.string.app_name)).append(File.separator).append("PhotoAlbumDetail").toString(), imageName);

				if (imgFile != null && imgFile.exists())
					util.alertDialogBox(this, getString(R.string.string_image_saved), R.string.Message_string);
				else
					util.alertDialogBox(this, Util.getStringFromKey(PhotoDetail.this, R.string.noimageavailable), R.string.Alert_string);
			} else
				util.alertDialogBox(this, Util.getStringFromKey(PhotoDetail.this, R.string.noexternalstorage), R.string.Alert_string);
			break;
		case R.id.photo_detail_btn_play_thumbnail:
			// Only the active-status check guards this action; the image and caption from the last
			// load go to FullImage.
			if (!sharedPreference.getString("data_status", "").equals("Inactive")) {
				Intent fullImageIntent = new Intent(PhotoDetail.this, FullImage.class);
				fullImageIntent.putExtra(Util.getStringFromKey(this, R.string.intent_key_photofullscreen), fullScreenImg);
				fullImageIntent.putExtra(Util.getStringFromKey(this, R.string.intent_key_photo_caption), caption);
				startActivity(fullImageIntent);
			} else
				util.alertDialogBox(this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
			break;
		case R.id.photo_detail_btn_Like:
			if (Util.checkConnection(this)) {
				// The type list is loaded first if empty, because item codes are looked up from
				// it.
				if (Util.typeList.size() == 0)
					util.checkTypelist(this);

				if (util.checkLogin(PhotoDetail.this))
				{
					if (!sharedPreference.getString("data_status", "").equals("Inactive"))
					{
						String itemCode = Util.getItemCode(this, "Media");
						// The post text is "<like_photo> <caption> <string_fb_using>". A return of
						// 1 means the like was recorded, and the shown count then becomes like +
						// 1, e.g. "4" shows as "5". The like field itself is not changed.
						int likeStatus = util.postLike(PhotoDetail.this, itemCode, photoId,
								new StringBuilder().append(Util.getStringFromKey(this, R.string.like_photo)).append(" ")
										.append(caption).append(" ")
										.append(Util.getStringFromKey(this, R.string.string_fb_using)).toString());
						if (likeStatus == 1 && like != null)
							txtNoofLikes.setText(getResources()
									.getString(R.string.track_detail_like_String, String.valueOf(Integer.parseInt(like) + 1)));
					}
					else
						util.alertDialogBox(PhotoDetail.this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
				}
				else
					Util.alertDialogBoxForRegister(PhotoDetail.this, R.string.add_like_error, R.string.Alert_string);
			}
			else
				util.alertDialogBox(PhotoDetail.this, getResources().getString(R.string.networkerror), R.string.Alert_string);
			break;
		// Uses the same gate order as Like. The dialog gets the item code and photoId, and its
		// result returns through onClick(String, int, String).
		case R.id.photo_detail_btn_AddComment:
			if (Util.checkConnection(PhotoDetail.this)) {
				if (Util.typeList.size() == 0)
					util.checkTypelist(PhotoDetail.this);
				if (util.checkLogin(PhotoDetail.this))
				{
					if (!sharedPreference.getString("data_status", "").equals("Inactive"))
					{
						String itemCode = Util.getItemCode(PhotoDetail.this, "Media");
						commentDialog = new Customdialog(PhotoDetail.this, PhotoDetail.this, itemCode, photoId);
						commentDialog.show();
					}
					else
						util.alertDialogBox(PhotoDetail.this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
				}
				else
					Util.alertDialogBoxForRegister(this, R.string.add_comment_error_msg, R.string.Alert_string);
			}
			else
				util.alertDialogBox(PhotoDetail.this, getResources().getString(R.string.networkerror), R.string.Alert_string);
			break;
		}

	}

	/**
	 * Interface which is implemented to identify response of submitted comment
	 * on Server.
	 */
	@Override
	public void onClick(String msg, int title_id, String comment) {
		// Any message other than "success" is shown as an alert under the given title. On success
		// a share prompt with the comment text opens, and the details reload directly through
		// PhotoDetailTask, without the connection and status checks in callPhotoDetailTask.
		if (!msg.equals("success"))
			util.alertDialogBox(this, msg, title_id);
		else
		{
			String shareMsg = new StringBuilder().append(Util.getStringFromKey(this, R.string.commented)).append(" '").append(comment).append("' ")
									.append(Util.getStringFromKey(this, R.string.on_photo)).toString();
			util.shareDialog(this, null, null, null, null, 1, shareMsg, null);
			new PhotoDetailTask().execute();
		}

	}

	/**
	 * Creating Json Object for sending data to server.
	 */
	private String setJsonUrl() {
		// Produces
		// {"method":"GetImageDetail","data":{"ClientCode":…,"DeviceId":"3","ImageId":photoId}}. If
		// a put throws, the object built so far is still returned.
		JSONObject jsData = new JSONObject(), jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsData.put("ImageId", photoId);

			jsMain.put("method", "GetImageDetail");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registers the callback only while the activity is visible. This relies on onCreate
		// having set an active session.
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Removes the callback registered in onStart, so state changes are not delivered while
		// stopped.
		Session.getActiveSession().removeCallback(statusCallback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the session can finish a login or permission flow that returned to this
		// activity.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Stores the session in the bundle so that onCreate can restore it after recreation.
		Session.saveSession(session, outState);
	}

	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {

			// Reacts only to an updated token, which follows a granted permission request, and
			// then publishes the waiting message if it is not empty.
			if (state == SessionState.OPENED_TOKEN_UPDATED) {
				if (hasPublishPermission()) {
					if (pendingMsg != null && pendingMsg.length() > 0)
						publishMessage(pendingMsg);
				}
			}
		}
	}

	public void shareFacebookMessage(String msg, String name) {
		// Without publish permission, the message and name are stored and permission is requested;
		// the post goes out later from SessionStatusCallback.
		if (!hasPublishPermission()) {
			pendingMsg = msg;
			appName = name;
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
					this, Util.PERMISSIONS_PUBLISH));
		} else
			publishMessage(msg);
	}

	public void publishMessage(String publishMessage) {
		try {
			// Does nothing unless the session is open. The wait dialog is dismissed in the
			// response callback.
			if (session.isOpened()) {
				Log.v("Publish", "Publish");
				mProgressDialog = ProgressDialog.show(this, "", getString(R.string.wait));
				Bundle postParams = new Bundle();
				if (appName != null && !appName.equals(""))
					postParams.putString("name", appName);

				if (publishMessage != null && publishMessage.length() > 0)
					postParams.putString("message", publishMessage);

				Request.Callback callback = new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						Log.e("response", "Response:" + response.toString());
						String postId = "";
						if (mProgressDialog != null && mProgressDialog.isShowing())
								mProgressDialog.dismiss();
						if (response.getGraphObject() != null && response.getGraphObject().getInnerJSONObject() != null) {
								JSONObject graphResponse = response.getGraphObject().getInnerJSONObject();
								Log.v("response", "Response:" + response.toString());
								try {
									// optString returns an empty string when "id" is absent, so
									// postId stays empty.
									postId = graphResponse.optString("id");
								} catch (Exception e) {
									Log.i("JSON error ", "JSON error " + e.getMessage());
								}
						}

						FacebookRequestError error = response.getError();
						// An error shows "Post Fail". A non-empty post id shows success. A
						// response with neither shows nothing.
						if (error != null)
								util.alertDialogBox(PhotoDetail.this, "Post Fail", R.string.Alert_string);
						else if (!postId.equalsIgnoreCase(""))
							util.alertDialogBox(PhotoDetail.this, getString(R.string.fb_post_successfully), R.string.Alert_string);
					}

				};
				Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);
				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		// Permission is read from the active session, which may not be the session field used for
		// posting.
		return session != null
				&& session.getPermissions().contains("publish_actions");
	}

	/**
	 * Runs only when the session is open. The wait dialog shown here is dismissed in the upload
	 * callback.
	 */
	public void uploadPhoto() {
		// The bitmap is downloaded off the main thread. If the URL is malformed or the download
		// fails, bitmap stays null and is still passed to the upload request.
		if (session.isOpened()) {
			mProgressDialog = ProgressDialog.show(this, "", getString(R.string.wait));
			new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(Void... params) {
					Bitmap bitmap = null;
					try {
						URL url = new URL(photoUrl);
						bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return bitmap;
				}

				@Override
				protected void onPostExecute(Bitmap bitmap) {
					// Runs on the UI thread after the download finishes and uploads the result
					// through the active session.
					Request request = Request.newUploadPhotoRequest(
							Session.getActiveSession(),
							bitmap, new Request.Callback() {
								@Override
								public void onCompleted(Response response) {
									if (mProgressDialog != null
											&& mProgressDialog.isShowing()) {
										mProgressDialog.dismiss();
									}
									if (response.getGraphObject() != null
											&& response.getGraphObject()
													.getInnerJSONObject() != null) {
										response.getGraphObject().getInnerJSONObject();
										Log.v("response", "Response:" + response.toString());
									}

									FacebookRequestError error = response.getError();
									if (error != null)
										Toast.makeText(PhotoDetail.this, "photo upload problem.", Toast.LENGTH_SHORT).show();
									else {
										// Success is a non-empty String "id" on the response; any
										// other value is only logged.
										Object graphObject = response.getGraphObject()
												.getProperty("id");
										if (graphObject != null && graphObject instanceof String
												&& !TextUtils.isEmpty((String) graphObject))
											Toast.makeText(PhotoDetail.this, "Photo Upload Success", Toast.LENGTH_SHORT).show();
										else
											Log.d("fail to upload photo", "failed photo upload/no response");
									}
								}
							});

					request.executeAsync();
				}
			}.execute();
		}
	}
}
