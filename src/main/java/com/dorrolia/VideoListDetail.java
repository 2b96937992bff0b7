/*
 * Shows one video's details: like and comment counts, a thumbnail, user comments, and buttons to
 * play, like, comment and go back. Details come from a GetVideoDetail web request on a background
 * task when the device is online and the stored data_status is not Inactive, or from the local
 * database when offline. Both paths end in setListView, which fills the views, keeps the play URL
 * and like count, and ends the pull-to-refresh. A Facebook session is restored or created in
 * onCreate and follows the activity lifecycle, so that shareFacebookMessage can request publish
 * permission, keep the message in pendingMsg, and post it once the status callback reports the
 * updated token.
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
import android.widget.ImageButton;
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
import com.dorrolia.common.WsMediaDetails;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.VideoDetailModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * Detail screen of a video track with its likes and user comments.
 *
 */
public class VideoListDetail extends Activity implements View.OnClickListener,
		Customdialog.OnClickDialogListener {

	private PullToRefreshListView videoDetailUserListView;
	private ImageView imgThumbnail;
	private TextView txtNoofLike, txtNoofComments;
	private ProgressBar progressBar;
	private Button btnPlay, btnLike, btnAddComment;
	private SharedPreferences sharedPreference;
	private DBHelper dbHelper;
	private Util util;
	private FlockcareMobileApplication flockcareMobileApplication;

	/**
	 * videoId and videoTitle are read again from the intent extras on every load. like holds the
	 * like count text from the last details and stays null until details arrive.
	 */
	private String videoId, like, videoTitle;
	private ImageButton btnBack;
	/**
	 * Stays empty until details are loaded; the play button starts the player only when this is
	 * non-empty.
	 */
	private String videoUrl = "";
	private Customdialog commentDialog;

	/** Facebook share variable declaration **/
	private Session session;
	/**
	 * Attached to the active session in onStart and removed in onStop. It is also passed when a
	 * session is restored or opened for read, so permission changes reach SessionStatusCallback.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	/**
	 * Sent as the post's name; it is set only when publishing has to wait for permission.
	 */
	private String appName = "";
	/**
	 * Message held while publish permission is requested; SessionStatusCallback publishes it after
	 * the token is updated.
	 */
	private String pendingMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen layout is placed inside the shared tab host, rendered at the position found
		// for the "Media" feature.
		MyTabHostProvider tabProvider = new MyTabHostProvider(
				VideoListDetail.this, Util.featureLists);
		TabView tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.video_detail1);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(
				VideoListDetail.this, "Media")));

		// Must run before the first load, because callVideoDetailTask reads
		// sharedPreference, dbHelper and the views set up here.
		initializeComponent();

		/** Calling a method which get the Songs & Videos track details by another server requests. */
		callVideoDetailTask();

		// A pull-to-refresh runs the same online or offline load as the first open.
		videoDetailUserListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						callVideoDetailTask();
					}
				});
		/**
		 * Get the current active facebook session
		 */
		session = Session.getActiveSession();

		// Reuses an already active session. Otherwise it restores one from saved state or creates
		// a new one with the application's Facebook id. The session is then made active so
		// onStart, onStop and onActivityResult can reach it through Session.getActiveSession(). A
		// session with a cached token is opened for reading at once.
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

	/** Initialize the references of views **/
	private void initializeComponent() {
		// The application object supplies the database helper, the image loader with its options,
		// and the Facebook id.
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		sharedPreference = PreferenceManager
				.getDefaultSharedPreferences(VideoListDetail.this);
		dbHelper = flockcareMobileApplication.getDbHelper();
		util = new Util();
		imgThumbnail = (ImageView) findViewById(R.id.video_detail_imgView_thumbnail);
		txtNoofLike = (TextView) findViewById(R.id.video_detail_txt_no_of_likes);
		txtNoofComments = (TextView) findViewById(R.id.video_detail_txt_no_of_comments);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		btnBack = (ImageButton) findViewById(R.id.video_detail_btn_back);
		btnPlay = (Button) findViewById(R.id.video_detail_btn_play_thumbnail);
		btnLike = (Button) findViewById(R.id.video_detail_btn_Like);
		btnAddComment = (Button) findViewById(R.id.video_detail_btn_AddComment);
		videoDetailUserListView = (PullToRefreshListView) findViewById(R.id.video_detail_list_userComments);
		// The list shows the android.R.id.empty view while it has no adapter or rows.
		videoDetailUserListView.setEmptyView(findViewById(android.R.id.empty));
		((TextView) findViewById(android.R.id.empty))
				.setTextColor(Util.colorList.get(0));

		// All four buttons share one listener, and onClick tells them apart by view id.
		btnAddComment.setOnClickListener(VideoListDetail.this);
		btnLike.setOnClickListener(VideoListDetail.this);
		btnPlay.setOnClickListener(VideoListDetail.this);
		btnBack.setOnClickListener(VideoListDetail.this);

		txtNoofComments.setTextColor(Util.colorList.get(2));
		txtNoofLike.setTextColor(Util.colorList.get(3));

	}

	/** getting an id of clicked item and title from home screen , finding the track details in its listView and updating the ui.
	 * If no data available then showing the not data available alert.**/
	private void callVideoDetailTask() {
		videoId = getIntent().getExtras().getString(
				Util.getStringFromKey(VideoListDetail.this,
						R.string.intent_key_albumid));
		videoTitle = getIntent().getExtras().getString(
				Util.getStringFromKey(VideoListDetail.this,
						R.string.video_detail_title));
		// Online with an active account, the details are fetched by VideoDetailDataTask. An
		// Inactive account only gets an alert.
		if (Util.checkConnection(VideoListDetail.this)) {
			if (!sharedPreference.getString("data_status", "").equals(
					"Inactive")) {
				new VideoDetailDataTask().execute();
			} else {
				util.alertDialogBox(
						VideoListDetail.this,
						getResources().getString(R.string.inactive_user),
						R.string.Alert_string);
			}
		} else {
			// Offline, cached rows for this videoId are used. If there are none, the thumbnail
			// spinner is hidden, the refresh is ended, and a "not downloaded" alert is shown.
			ArrayList<VideoDetailModel> storedVideoDetail = dbHelper
					.getVideoDetailData(videoId);
			if (storedVideoDetail != null
					&& storedVideoDetail.size() > 0) {
				setListView(storedVideoDetail);
			} else {
				if (progressBar.getVisibility() == View.VISIBLE) {
					progressBar.setVisibility(View.GONE);
				}
				videoDetailUserListView.onRefreshComplete();
				util.alertDialogBox(
						VideoListDetail.this,
						getResources().getString(
								R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
		}
	}

	/**
	 * Updating the UI and it's content in user comment list view.
	 */
	private void setListView(ArrayList<VideoDetailModel> videoList) {
		ListView userCommentList = videoDetailUserListView.getRefreshableView();
		// Only the first model in the list is read; it holds the counts, URLs, flags and the
		// parallel username, comment and date arrays.
		if (videoList != null && videoList.size() > 0) {
			txtNoofLike.setText(getResources().getString(
					R.string.track_detail_like_String, videoList.get(0)
							.getNoOFlikes()));
			txtNoofComments.setText(getResources().getString(
					R.string.Comment_String, videoList.get(0).getNoOfComments()));
			if (!Util.checkConnection(VideoListDetail.this)) {
				imgThumbnail.setTag("file://"
						+ videoList.get(0).getVideoThumbnailImageURL()
								.toString().trim());
			} else {
				imgThumbnail.setTag(videoList.get(0).getVideoThumbnailImageURL()
						.toString().trim());
				if (videoList.get(0).getUsername().length > 0) {
					userCommentList
							.setAdapter(new UserCommentListAdapter(
									VideoListDetail.this, videoList.get(0)
											.getUsername(), videoList.get(0)
											.getComment(), videoList.get(0)
											.getDate(), Home_WSCall
											.chekRenderPosition(
													VideoListDetail.this,
													"Media")));
				}
			}

			// The URI is carried into the image loader through the view tag. The progress bar is
			// shown when loading starts and hidden when it fails, completes or is cancelled.
			flockcareMobileApplication.imageLoader.displayImage(imgThumbnail
					.getTag().toString(), imgThumbnail,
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
						public void onLoadingCancelled(String imageUri,
								View view) {
							progressBar.setVisibility(View.GONE);
						}
					});
			// Kept for the play and like handlers in onClick.
			videoUrl = videoList.get(0).getVideoYouTubeURL();
			like = videoList.get(0).getNoOFlikes();

			// The add-comment button is hidden unless the flag is exactly "true", and nothing here
			// shows it again.
			if (!videoList.get(0).getAllowComment().equals("true")) {
				btnAddComment.setVisibility(View.GONE);
			}
		} else {
			util.alertDialogBox(VideoListDetail.this, getResources()
					.getString(R.string.data_error), R.string.Alert_string);
		}
		// Ends the pull-to-refresh whether or not data was shown.
		videoDetailUserListView.onRefreshComplete();
	}

	/**
	 * 
	 * Implementation of button Click event.
	 * 
	 */
	@Override
	public void onClick(View view) {
		// The play, like and comment buttons each need a connection and a non-Inactive
		// data_status. Like and comment also need a logged-in user, and if the type list is empty
		// they load it before looking up the "Media" item code.
		switch (view.getId()) {
		case R.id.video_detail_btn_back:
			finish();
			break;
		case R.id.video_detail_btn_play_thumbnail:
			if (Util.checkConnection(VideoListDetail.this)) {
				if (!sharedPreference.getString("data_status", "").equals(
						"Inactive")) {
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							WebServiceUtil ws = new WebServiceUtil(VideoListDetail.this);
							try {
								// The play-count request runs off the main thread before the
								// player starts, and its result is ignored.
								ws.doNetworkConnection(setVideoJsonUrl(), "GET");
							} catch (IOException e) {
								e.printStackTrace();
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							// The player starts after the play-count request finishes, even if
							// that request failed, but only if setListView has already provided a
							// URL.
							if (!videoUrl.equals("")) {
								Intent i = new Intent(VideoListDetail.this,
										YoutubeVideoActivity.class);
								i.putExtra("YoutubeLink", videoUrl);
								startActivity(i);
							}
						}
					}.execute();
				} else {
					util.alertDialogBox(
							VideoListDetail.this,
							getResources().getString(R.string.inactive_user),
							R.string.Alert_string);
				}
			} else {
				util.alertDialogBox(
						VideoListDetail.this,
						getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}
			break;
		case R.id.video_detail_btn_Like:
			if (Util.checkConnection(VideoListDetail.this)) {
				if (Util.typeList.size() == 0) {
					util.checkTypelist(VideoListDetail.this);
				}
				if (util.checkLogin(VideoListDetail.this)) {
					if (!sharedPreference.getString("data_status", "").equals(
							"Inactive")) {
						String type = Util.getItemCode(VideoListDetail.this,
								"Media");
						// The like is posted with a message built from the like_video text, the
						// quoted video title and the string_fb_using text.
						int result = util.postLike(VideoListDetail.this, type,
								videoId, Util.getStringFromKey(
										VideoListDetail.this,
										R.string.like_video)
										+ " '"
										+ videoTitle
										+ "' "
										+ Util.getStringFromKey(
												VideoListDetail.this,
												R.string.string_fb_using));
						// Only result 1 updates the label, and only once the details have given a
						// count; the count is the stored value plus one, e.g. "12" shows 13, and
						// like itself is not changed, so a second like still shows 13.
						if (result == 1 && like != null) {
							txtNoofLike.setText(getResources().getString(
									R.string.track_detail_like_String,
									String.valueOf(Integer.parseInt(like) + 1)));
						}
					} else {
						util.alertDialogBox(VideoListDetail.this,
								getResources().getString(R.string.inactive_user),
								R.string.Alert_string);
					}
				} else {
					Util.alertDialogBoxForRegister(VideoListDetail.this,
							R.string.add_like_error, R.string.Alert_string);
				}
			} else {
				util.alertDialogBox(VideoListDetail.this,
						getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}
			break;
		case R.id.video_detail_btn_AddComment:
			if (Util.checkConnection(VideoListDetail.this)) {
				if (Util.typeList.size() == 0) {
					util.checkTypelist(VideoListDetail.this);
				}
				if (util.checkLogin(VideoListDetail.this)) {
					if (!sharedPreference.getString("data_status", "").equals(
							"Inactive")) {
						String type = Util.getItemCode(VideoListDetail.this,
								"Media");
						// This activity is passed as both the context and the listener, so the
						// dialog's result returns through onClick(String, int, String).
						commentDialog = new Customdialog(VideoListDetail.this,
								VideoListDetail.this, type, videoId);
						commentDialog.show();
					} else {
						util.alertDialogBox(VideoListDetail.this,
								getResources().getString(R.string.inactive_user),
								R.string.Alert_string);
					}
				} else {
					Util.alertDialogBoxForRegister(VideoListDetail.this,
							R.string.add_comment_error_msg, R.string.Alert_string);
				}
			} else {
				util.alertDialogBox(VideoListDetail.this,
						getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}
			break;
		}
	}

	/** Result of the comment dialog: shows the error alert on failure, otherwise offers sharing and reloads the details.**/
	@Override
	public void onClick(String responseMsg, int responseTitle, String comment) {
		// Any response other than exactly "success" is shown as an alert with the title id
		// supplied by the dialog.
		if (!responseMsg.equals("success")) {
			util.alertDialogBox(VideoListDetail.this, responseMsg, responseTitle);
		} else {
			// The share text is built from the commented text, the quoted comment, on_video, the
			// video title and string_fb_using.
			util.shareDialog(
					VideoListDetail.this,
					null,
					null,
					null,
					null,
					1,
					Util.getStringFromKey(VideoListDetail.this, R.string.commented)
							+ " '"
							+ comment
							+ "' "
							+ Util.getStringFromKey(VideoListDetail.this,
									R.string.on_video)
							+ " "
							+ videoTitle
							+ " "
							+ Util.getStringFromKey(VideoListDetail.this,
									R.string.string_fb_using), null);
			// Reloads by starting the task directly, which skips the connection and data_status
			// checks in callVideoDetailTask.
			new VideoDetailDataTask().execute();
		}

	}

	
	/**
	 * Builds the GetVideoDetail request body: a "method" name plus a "data" object holding the
	 * client code, videoId and DeviceId "3". A JSON error is only printed, so the returned body
	 * may be incomplete.
	 */
	private String setJsonUrl() {
		JSONObject data = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			data.put("ClientCode", Util.clientCode);
			data.put("VideoTrackID", videoId);
			data.put("DeviceId", "3");
			main.put("method", "GetVideoDetail");
			main.put("data", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return main.toString();
	}
	
	/**
	 * Calling a another server request for video track detail.
	 */
	private class VideoDetailDataTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Starts as an empty list, so a null response or an IOException reaches setListView as
		 * empty and shows the data error alert.
		 */
		ArrayList<VideoDetailModel> videoDetailData = new ArrayList<VideoDetailModel>();
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The wait dialog is indeterminate and cannot be cancelled, so it blocks the screen
			// until onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(VideoListDetail.this, "",
					VideoListDetail.this.getApplicationContext().getResources()
							.getString(R.string.wait), true, false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(VideoListDetail.this);

			WsMediaDetails wsGet = new WsMediaDetails();
			String response;
			try {
				// The JSON body string is sent with the GET method through WebServiceUtil, and the
				// reply is parsed for this videoId.
				response = ws.doNetworkConnection(setJsonUrl(), "GET");

				if (response != null) {
					videoDetailData = wsGet.getVideoDetails(response,
							VideoListDetail.this, videoId);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			setListView(videoDetailData);

		}

	}
	
	/** Request that adds a play count for the video. */
	private String setVideoJsonUrl() {
		// Builds the AddPlaycount body, with the client code and the "Video" item code as TypeID.
		JSONObject data = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			data.put("ClientCode", Util.clientCode);
			data.put("TypeID", Util.getItemCode(VideoListDetail.this,
					"Video"));
			main.put("method", "AddPlaycount");
			main.put("data", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return main.toString();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Relies on onCreate having set an active session; onCreate either finds one or creates
		// one.
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the session so that login and permission requests it
		// started can finish.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Saved here so that onCreate can restore the session after the activity is recreated.
		Session.saveSession(session, outState);
	}

	/**
	 * Posts the message to Facebook, asking for publish permission first if
	 * it is missing.
	 */
	public void shareFacebookMessage(String message, String name) {
		// Without publish_actions, the message and name are stored and permission is requested;
		// SessionStatusCallback then does the posting. With the permission, the message is posted
		// at once.
		if (!hasPublishPermission()) {
			pendingMsg = message;
			appName = name;
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
					this, Util.PERMISSIONS_PUBLISH));
		} else {
			publishMessage(message);
		}

	}

	/**
	 * Posts the message to the user's Facebook feed.
	 */
	public void publishMessage(final String publishMessage) {
		try {
			// Nothing is posted and no dialog is shown unless the session is open.
			if (session.isOpened()) {
				Log.v("Publish", "Publish");
				final ProgressDialog mProgressDialog = ProgressDialog.show(
						VideoListDetail.this, "", getString(R.string.wait));

				// The name and message are added only when non-empty, so a post may carry only one
				// of them.
				Bundle postParams = new Bundle();
				if (appName != null && !appName.equals("")) {
					postParams.putString("name", appName);
				}
				if (publishMessage != null && publishMessage.length() > 0) {
					postParams.putString("message", publishMessage);
				}
				Request.Callback callback = new Request.Callback() {
					public void onCompleted(Response response) {

						Log.e("response", "Response:" + response.toString());
						JSONObject graphResponse;
						String postId = "";
						if (mProgressDialog != null) {
							if (mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}
						}
						if (response.getGraphObject() != null) {
							if (response.getGraphObject().getInnerJSONObject() != null) {
								graphResponse = response.getGraphObject()
										.getInnerJSONObject();
								Log.v("response",
										"Response:" + response.toString());
								try {
									postId = graphResponse.optString("id");
								} catch (Exception e) {
									Log.i("JSON error ", "JSON error "
											+ e.getMessage());
								}
							}
						}
						// An error shows "Post Fail". With no error, the success alert appears
						// only if the response gave a post id; otherwise no alert is shown.
						FacebookRequestError error = response.getError();
						if (error != null) {
							util.alertDialogBox(VideoListDetail.this,
									"Post Fail", R.string.Alert_string);
						} else if (!postId.equalsIgnoreCase("")) {
							util.alertDialogBox(VideoListDetail.this,
									getString(R.string.fb_post_successfully),
									R.string.Alert_string);
						}
					}
				};
				// The Graph request posts to the user's feed on the SDK's own async task, and the
				// callback then runs with the response.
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
	 * Checks the globally active session rather than the session field.
	 */
	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null
				&& session.getPermissions().contains("publish_actions");
	}

	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			// Reacts only to OPENED_TOKEN_UPDATED, the state a session reaches after a new
			// permissions request, and posts the pending message if publish permission is now
			// present.
			if (state == SessionState.OPENED_TOKEN_UPDATED) {
				if (hasPublishPermission()) {
					if (pendingMsg != null && pendingMsg.length() > 0) {
						publishMessage(pendingMsg);
					}
				}
			}
		}
	}
}
