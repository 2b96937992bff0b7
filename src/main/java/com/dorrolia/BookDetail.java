/*
 * Shows one book's detail screen: its cover, name, like and comment counts, and a pull-to-refresh
 * list of user comments, all inside the shared tab layout. callBookDetailTask picks where the data
 * comes from. When online, and unless the saved data_status is "Inactive", a BookDetailTask sends
 * a GetBookDetail request off the UI thread and passes the parsed models to setBookListData. When
 * offline, the same book id is looked up through DBHelper instead. setBookListData fills the views
 * and keeps bookName, like, bookInfo, retailerLink, androidUrl and isAvailable in fields, which
 * the button handlers in onClick read later, so those buttons act on whatever the last load
 * stored. The Facebook section keeps a Session and posts to the user's feed, holding a message in
 * pendingMsg until publish permission arrives.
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
import com.dorrolia.common.WsBookList;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.BookDetailModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements two listeners: onClick(View) handles the screen's buttons, and onClick(String, int,
 * String) receives the result of the comment dialog.
 */
public class BookDetail extends Activity implements View.OnClickListener,
		Customdialog.OnClickDialogListener {

	private PullToRefreshListView userCommentListView;
	private Button btnBack, btnLike, btnAddComment, btnGetItNow, btnInfo;
	private SharedPreferences sharedPreferences;
	private DBHelper dbHelper;
	private TextView txtNoOfLikes, txtNoofComment, txtBookName;
	private ProgressBar progressBar;
	private ImageView imgBookThumb;
	/**
	 * bookId and bookAuthor come from the intent on each load; bookName, like and bookInfo come
	 * from the last loaded model and stay null until a load succeeds.
	 */
	private String bookId, bookName, like, bookAuthor, bookInfo;
	/**
	 * Starts as "" so the Get It Now dialog gets an empty link when the server only ever sent the
	 * text "null".
	 */
	private String retailerLink = "";
	private String androidUrl = "";
	/**
	 * Stays null unless a loaded model carries a value other than null or "null".
	 */
	private String isAvailable;
	private FlockcareMobileApplication flockcareMobileApplication;
	private WsBookList wsBook;
	private Util util;
	private Customdialog commentDialog;
	// Session variable
	private Session session;
	/**
	 * Message waiting for publish permission; shareFacebookMessage sets it and
	 * SessionStatusCallback clears it after posting.
	 */
	private String pendingMsg;
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private ProgressDialog mProgressDialog = null;
	/**
	 * Sent as the post's "name" only when non-empty; it is set only on the path that has to
	 * request permission first.
	 */
	private String appName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabView.setCurrentView(R.layout.bookdetails);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,
				"Books")));
		// initializeComponent must run first: callBookDetailTask and the session code below use
		// the preferences, DBHelper, list view and application object it assigns.
		initializeComponent();
		callBookDetailTask();
		userCommentListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Call again book detail task.
						callBookDetailTask();
					}
				});
		// Facebook session
		session = Session.getActiveSession();
		// Session lookup order: the already active session, then one restored from the saved
		// state, then a new one built with the application's Facebook id. It is opened for reading
		// only when a cached token was loaded, so no login screen appears here.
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

	/**
	 * Method to initialize all objects.
	 */
	private void initializeComponent() {
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = flockcareMobileApplication.getDbHelper();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		util = new Util();
		imgBookThumb = (ImageView) findViewById(R.id.bookdetails_imgView_thumbnail);
		txtBookName = (TextView) findViewById(R.id.bookdetail_txt_bookname);
		txtNoOfLikes = (TextView) findViewById(R.id.bookdetail_txt_nooflike);
		txtNoofComment = (TextView) findViewById(R.id.bookdetail_txt_noofcomment);
		userCommentListView = (PullToRefreshListView) findViewById(R.id.bookdetails_list);
		userCommentListView.setEmptyView(findViewById(android.R.id.empty));
		TextView emptyTxtView = (TextView) findViewById(android.R.id.empty);
		emptyTxtView.setTextColor(Util.colorList.get(0));
		btnLike = (Button) findViewById(R.id.bookdetail_btn_like);
		btnAddComment = (Button) findViewById(R.id.bookdetails_btn_addcomment);
		btnBack = (Button) findViewById(R.id.bookdetails_Btn_Back);
		btnGetItNow = (Button) findViewById(R.id.bookdetails_btn_getItNow);
		btnInfo = (Button) findViewById(R.id.bookdetails_Btn_info);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		btnLike.setOnClickListener(this);
		btnAddComment.setOnClickListener(this);
		btnGetItNow.setOnClickListener(this);
		btnInfo.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		txtNoofComment.setTextColor(Util.colorList.get(0));
		txtNoOfLikes.setTextColor(Util.colorList.get(0));
		txtBookName.setTextColor(Util.colorList.get(0));
	}

	/**
	 * Method for call book detail service, and get data from data base
	 */
	private void callBookDetailTask() {
		// Re-read on every refresh, so the refresh listener reloads the same book the intent
		// named.
		bookId = getIntent().getExtras().getString(
				Util.getStringFromKey(this, R.string.intent_key_bookid));
		bookAuthor = getIntent().getExtras().getString(
				Util.getStringFromKey(this,
						R.string.intent_key_book_author));
		if (Util.checkConnection(this)) {
			// A stored data_status of "Inactive" blocks the network load; when the key is missing
			// the default "" lets it run.
			if (!sharedPreferences.getString("data_status", "")
					.equals("Inactive")) {
				new BookDetailTask().execute();
			} else {
				// No task runs on this path, so the pull-to-refresh animation has to be ended
				// here.
				userCommentListView.onRefreshComplete();
				util.alertDialogBox(this, 
						getResources().getString(R.string.inactive_user),
						R.string.Alert_string);
			}
		} else {
			// Offline fallback to the copy saved in the local database; an empty or null result
			// means the book was never downloaded.
			ArrayList<BookDetailModel> bookDetailData = dbHelper
					.getBookDetailData(bookId);
			if (bookDetailData != null && bookDetailData.size() > 0) {
				setBookListData(bookDetailData);
			} else {
				if (progressBar.getVisibility() == View.VISIBLE) {
					progressBar.setVisibility(View.GONE);
				}
				userCommentListView.onRefreshComplete();
				util.alertDialogBox(this, getResources()
						.getString(R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
		}
	}

	/**
	 * Method to set book detail data.
	 * 
	 * @param bookDetailModels
	 *            : List of book detail
	 */
	private void setBookListData(
			final ArrayList<BookDetailModel> bookDetailModels) {
		// Ends the pull-to-refresh animation whatever the data. Only the first model is used; one
		// book id yields one detail record.
		userCommentListView.onRefreshComplete();
		if (bookDetailModels != null && bookDetailModels.size() > 0) {
			ListView listView = userCommentListView.getRefreshableView();
			txtBookName.setText(bookDetailModels.get(0).getBookName()
					.toString().trim());
			if (Util.checkConnection(this)) {
				if (bookDetailModels.get(0).getUsername().length > 0) {
					listView.setAdapter(new UserCommentListAdapter(this,
							bookDetailModels.get(0).getUsername(),
							bookDetailModels.get(0).getComments(),
							bookDetailModels.get(0).getDate(),
							Home_WSCall.chekRenderPosition(this, "Books")));
				}
				imgBookThumb.setTag(bookDetailModels.get(0).getBookCover()
						.toString().trim());
			} else {
				imgBookThumb.setTag("file://"
						+ bookDetailModels.get(0).getBookCover().toString()
								.trim());
			}
			// The progress bar shows while the cover loads and hides on failure, completion or
			// cancel. The URI is read back from the tag set just above.
			flockcareMobileApplication.imageLoader.displayImage(
					imgBookThumb.getTag().toString(), imgBookThumb,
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
			txtNoOfLikes.setText(getResources().getString(
					R.string.track_detail_like_String,
					String.valueOf(bookDetailModels.get(0).getNoOfLikes())));
			txtNoofComment.setText(getResources().getString(
					R.string.Comment_String,
					String.valueOf(bookDetailModels.get(0).getNoOfCommnts())));
			// Kept as a string so the like button can show this count plus one.
			like = bookDetailModels.get(0).getNoOfLikes();
			bookName = bookDetailModels.get(0).getBookName().toString().trim();
			bookInfo = bookDetailModels.get(0).getPreviewText().toString()
					.trim();
			// The server's literal text "null" counts as no link, and the field then keeps its
			// earlier value. For example, a retailer link of "null" leaves retailerLink as "".
			if (!bookDetailModels.get(0).getRetialerLink().equals("null")) {
				retailerLink = bookDetailModels.get(0).getRetialerLink()
						.toString().trim();
			}
			if (!bookDetailModels.get(0).getAndroidUrl().toString().trim()
					.equals("null")) {
				androidUrl = bookDetailModels.get(0).getAndroidUrl().toString()
						.trim();
			}
			if (bookDetailModels.get(0).getIsAvailable() != null
					&& !bookDetailModels.get(0).getIsAvailable().toString()
							.trim().equals("null")) {
				isAvailable = bookDetailModels.get(0).getIsAvailable()
						.toString().trim();
			}
		} else {
			// Reached with a null or empty list, including when BookDetailTask's request failed.
			util.alertDialogBox(this, getResources().getString(R.string.data_error),
					R.string.Alert_string);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookdetail_btn_like:
			if (Util.checkConnection(this)) {
				// The type list is filled first when it is empty, before the login check runs.
				if (Util.typeList.size() == 0) {
					util.checkTypelist(this);
				}
				if (util.checkLogin(this)) {
					String itemCode = Util.getItemCode(this, "Books");
					// Only a return value of 1 updates the label. The count shown is worked out
					// from like as of the last load (for example "4" shows 5), and the field
					// itself is not incremented.
					int postLike = util.postLike(this, itemCode, bookId,
							" I likes the book " + bookName + " by "
									+ bookAuthor + " using the ");
					if (postLike == 1) {
						txtNoOfLikes.setText(getResources().getString(
								R.string.track_detail_like_String,
								String.valueOf(Integer.parseInt(like) + 1)));
					}
				} else {
					Util.alertDialogBoxForRegister(this, R.string.add_like_error,
							R.string.Alert_string);
				}
			} else {
				util.alertDialogBox(this, getResources()
						.getString(R.string.networkerror), R.string.Alert_string);
			}
			break;
		case R.id.bookdetails_btn_addcomment:
			if (Util.checkConnection(this)) {
				if (Util.typeList.size() == 0) {
					util.checkTypelist(this);
				}
				if (util.checkLogin(this)) {
					String itemCode = Util.getItemCode(this, "Books");
					// Passes this activity as the dialog's listener, so its outcome comes back
					// through onClick(String, int, String).
					commentDialog = new Customdialog(this, this, itemCode, bookId);
					commentDialog.show();
				} else {
					Util.alertDialogBoxForRegister(this,
							R.string.add_comment_error_msg, R.string.Alert_string);
				}
			} else {
				util.alertDialogBox(this, getResources()
						.getString(R.string.networkerror), R.string.Alert_string);
			}
			break;

		case R.id.bookdetails_Btn_Back:
			finish();
			break;

		case R.id.bookdetails_btn_getItNow:
			if (Util.checkConnection(this)) {
				// Uses retailerLink, androidUrl and isAvailable from the last successful
				// setBookListData call.
				util.getItNowDialog(this, retailerLink, androidUrl, isAvailable);
			} else {
				util.alertDialogBox(this, getResources()
						.getString(R.string.networkerror), R.string.Alert_string);
			}
			break;
		case R.id.bookdetails_Btn_info:
			// BookInfo reads this preview text from the extra in its onResume.
			Intent intent = new Intent(this, BookInfo.class);
			intent.putExtra(
					Util.getStringFromKey(this, R.string.intent_key_bookinfo),
					bookInfo);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Async task to call book detail service call.
	 */
	private class BookDetailTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Shown with cancelable false, so the user cannot dismiss it while the request runs.
		 */
		ProgressDialog progressDialog;
		/**
		 * Starts empty, so a failed or empty response reaches setBookListData as an empty list and
		 * shows the data_error alert.
		 */
		ArrayList<BookDetailModel> bookDetailData = new ArrayList<BookDetailModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(BookDetail.this, "",
					getApplicationContext().getResources().getString(
							R.string.wait), true, false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(BookDetail.this);
			wsBook = new WsBookList();
			String response = null;
			try {
				// A null response or an IOException leaves bookDetailData empty; the exception is
				// only printed.
				response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					bookDetailData = wsBook.getBookDetailData(response,
							BookDetail.this, bookId);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the UI is filled, whatever the result.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			setBookListData(bookDetailData);
		}
	}

	/**
	 * Builds {"method":"GetBookDetail","data":{"ClientCode":…,"DeviceId":"3","BookID":bookId}} as
	 * the request body. If a put throws, the exception is printed and the partly built JSON is
	 * still returned.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsData.put("BookID", bookId);
			jsMain.put("method", "GetBookDetail");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	// Customdialog interface call methods
	@Override
	public void onClick(String msg, int titleMsg, String commentTxt) {
		// Any message other than "success" is shown as an alert with the given title. On success,
		// a share dialog is offered with the comment text, and the detail is reloaded so the new
		// comment and count appear; this reload skips the connection and "Inactive" checks.
		if (!msg.equals("success")) {
			util.alertDialogBox(this, msg, titleMsg);
		} else {
			String logMessage = Util.getStringFromKey(this, R.string.commented)
					+ commentTxt + " about the book " + bookName
					+ Util.getStringFromKey(this, R.string.string_fb_using);
			util.shareDialog(this, null, null, null, null, 1, logMessage, null);
			new BookDetailTask().execute();
		}
	}

	// Session methods
	/* -----------------START SECTION-----------------------------------------------//
	 * These methods/class is used for facebook integration
	 */

	@Override
	public void onStart() {
		super.onStart();
		// The callback is attached only while the activity is visible and removed in onStop. Both
		// rely on onCreate having set an active session.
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
		// Forwards login and permission results to the session so its state can change and fire
		// SessionStatusCallback.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Saved here so onCreate can restore it through Session.restoreSession after recreation.
		Session.saveSession(session, outState);
	}

	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			// Posts the message held while waiting, once the publish permission grant updates the
			// token, and then clears it so a later token update does not post it again.
			if (state == SessionState.OPENED_TOKEN_UPDATED
					&& hasPublishPermission() && pendingMsg != null
					&& pendingMsg.length() > 0) {
				publishMessage(pendingMsg);
				pendingMsg = null;
			}
		}
	}

	/**
	 * Without publish_actions, the message and name are stored and permission is requested. The
	 * grant comes back through onActivityResult, and SessionStatusCallback then posts the message.
	 * With permission already held, the message posts at once.
	 */
	public void shareFacebookMessage(String message, String name) {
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
	 * Method to post message on Facebook.
	 * 
	 * @param publishMessage
	 *            : message to post
	 */
	public void publishMessage(String publishMessage) {
		try {
			// Does nothing when the session is not open; otherwise it posts asynchronously to the
			// user's feed behind a wait dialog.
			if (session.isOpened()) {
				Log.v("Publish", "Publish");
				mProgressDialog = ProgressDialog.show(this, "",
						getString(R.string.wait));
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
						if (mProgressDialog != null
								&& mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						// The post id is read from the "id" of the graph response when there is
						// one.
						if (response.getGraphObject() != null) {
							if (response.getGraphObject().getInnerJSONObject() != null) {
								graphResponse = response.getGraphObject()
										.getInnerJSONObject();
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
						// A request error shows "Post Fail", and a non-empty post id shows the
						// success alert; a response with neither shows nothing.
						if (error != null) {
							util.alertDialogBox(BookDetail.this,
									"Post Fail",
									R.string.Alert_string);
						} else if (!postId.equalsIgnoreCase("")) {
							util.alertDialogBox(
									BookDetail.this,
									getString(R.string.fb_post_successfully),
									R.string.Alert_string);
						}
					}
				};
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
		// Checks the active session, which can differ from the session field this activity holds.
		Session session = Session.getActiveSession();
		return session != null
				&& session.getPermissions().contains("publish_actions");
	}
	/* -----------------END SECTION-----------------------------------------------//
	 * These methods/class is used for facebook integration
	 */
}
