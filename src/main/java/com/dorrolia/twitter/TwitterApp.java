/*
 * Runs the Twitter OAuth sign-in inside a WebView dialog, and posts status updates through the
 * twitter4j client that sign-in creates. TwitterLogin builds the shared Util.twitter client and
 * fetches a request token on a worker thread, then hands a result code to mHandler. mHandler opens
 * the authorization page on the UI thread. MyWebViewClient catches the redirect to CALLBACK_URL
 * and starts AccessVerifierTask. That task swaps the verifier for an access token, saves it in the
 * default SharedPreferences, fills Util.twitterId and Util.twitterUserName, and sets the
 * "isTwitter" flag. PostTask and logout use that client and those preferences afterwards.
 */
package com.dorrolia.twitter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dorrolia.LoginActivity;
import com.dorrolia.R;
import com.dorrolia.SignupActivity;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Util;

import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterApp {

	private Context mContext;
	private ProgressDialog mProgressDlg;
	/**
	 * Static, so each new TwitterApp overwrites these with the application's values; the login
	 * thread reads them when it builds the client.
	 */
	static String CONSUMER_KEY;
	static String CONSUMER_SECRET;
	/**
	 * Written by the login thread and read later by mHandler and AccessVerifierTask; the verifier
	 * must be exchanged against this same token.
	 */
	private RequestToken requestToken;
	private SharedPreferences preferences;
	/**
	 * Holds the WebView; MyWebViewClient dismisses it on cancel, on callback and on load errors.
	 */
	private Dialog dialog;

	/**
	 * Any URL containing this substring is treated as the user refusing access.
	 */
	static final String CANCEL = "denied";
	/**
	 * Sent with the request token so Twitter redirects here once the user approves;
	 * MyWebViewClient intercepts this URL instead of loading it.
	 */
	static final String CALLBACK_URL = "twitter://twittercallback";
	static final String IEXTRA_AUTH_URL = "auth_url";
	static final String IEXTRA_OAUTH_VERIFIER = "oauth_verifier";
	static final String IEXTRA_OAUTH_TOKEN = "oauth_token";

	private FlockcareMobileApplication application;
	public static String ACCESS_TOCKEN;
	public static String ACCESS_TOCKEN_SECRET;
	public static final String PREF_KEY_TOKEN = "oauth_token";
	public static final String PREF_KEY_SECRET = "oauth_token_secret";

	private Util util;

	public TwitterApp(Context context) {
		mContext = context;
		util = new Util();
		application = (FlockcareMobileApplication) mContext
				.getApplicationContext();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		mProgressDlg = new ProgressDialog(context);
		mProgressDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mProgressDlg.setCanceledOnTouchOutside(false);

		CONSUMER_KEY = application.getTwitterConsumerKey();
		CONSUMER_SECRET = application.getTwitterConsumerSecreatKey();
	}

	/**
	 * Fetching the request token is a network call, so it runs on a new thread. Its outcome goes
	 * to mHandler as 0 (success) or 1 (failure), so the dialog work happens on the handler's
	 * thread.
	 */
	public void TwitterLogin() {

		mProgressDlg.setMessage("Initializing ...");
		mProgressDlg.show();
		new Thread() {
			@Override
			public void run() {
				ConfigurationBuilder builder = new ConfigurationBuilder();
				builder.setOAuthConsumerKey(CONSUMER_KEY);
				builder.setOAuthConsumerSecret(CONSUMER_SECRET);

				Configuration configuration = builder.build();
				// Each login replaces the shared client; the access-token exchange and later posts
				// all use this instance, which carries the consumer key and secret.
				Util.twitter = new TwitterFactory(configuration)
						.getInstance();

				int what;
				try {
					requestToken = Util.twitter
							.getOAuthRequestToken(CALLBACK_URL);

					what = 0;

				} catch (Exception e) {
					e.printStackTrace();
					what = 1;
				}
				mHandler.sendEmptyMessage(what);
			}
		}.start();
	}

	public void TwiitterPostMes(Context activity, String message) {

		new PostTask(activity, message).execute();
	}

	/**
	 * A plain Handler() is bound to the looper of the thread that constructs TwitterApp, so
	 * dialogs and the WebView are created there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgressDlg.dismiss();
			if (msg.what == 0) {
				Log.v("twitter url", requestToken.getAuthenticationURL() + "");

				dialog = new Dialog(mContext, R.style.TransparantBlackDialog);
				LayoutInflater inflater = LayoutInflater.from(mContext);
				View view = inflater.inflate(R.layout.twitter_dialog, null);
				dialog.setContentView(view);
				dialog.setCancelable(true);
				mProgressDlg.setMessage("Initializing ...");

				WebView mWeb = (WebView) view
						.findViewById(R.id.twitter_dialog_webView);
				mWeb.setWebViewClient(new MyWebViewClient(mContext));
				mWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

				WebSettings webSettings = mWeb.getSettings();
				webSettings.setSavePassword(false);
				webSettings.setSupportZoom(false);
				webSettings.setSaveFormData(false);
				webSettings.setJavaScriptEnabled(true);
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				// The authentication URL carries the request token; every redirect of this page
				// goes through MyWebViewClient.shouldOverrideUrlLoading.
				mWeb.loadUrl(requestToken.getAuthenticationURL());
				dialog.show();
			} else if (msg.what == 1) {
				util.alertDialogBox(mContext,
						mContext.getString(R.string.login_fail_twitter),
						R.string.Alert_string);
			}
		}
	};

	public interface TwDialogListener {
		public void onComplete(String value);

		public void onError(String value);
	}

	/**
	 * Saves the token pair under PREF_KEY_TOKEN and PREF_KEY_SECRET; logout later overwrites both
	 * with empty strings.
	 */
	private void storeAccessToken(AccessToken accessToken) {

		Editor editor = preferences.edit();
		editor.putString(PREF_KEY_TOKEN, accessToken.getToken());
		editor.putString(PREF_KEY_SECRET, accessToken.getTokenSecret());
		editor.commit();
	}

	/**
	 * Finishes sign-in after the callback: the exchange runs off the UI thread, and the flag and
	 * caller updates happen in onPostExecute.
	 */
	public class AccessVerifierTask extends AsyncTask<Void, Void, Void> {

		private Context context;
		private String verifier, errorMessage = "";

		private ProgressDialog mProgressDialog;

		public AccessVerifierTask(Context context, String verifier) {

			this.context = context;
			this.verifier = verifier;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (context != null) {
				mProgressDialog = ProgressDialog.show(context, "",
						"Initializing ...", true, false);
				mProgressDialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
			mProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							// cancel(false) does not interrupt the running exchange; once
							// cancelled, AsyncTask skips onPostExecute, so no flag is written.
							AccessVerifierTask.this.cancel(false);
						}
					});

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				AccessToken accessToken = Util.twitter.getOAuthAccessToken(
						requestToken, verifier);
				storeAccessToken(accessToken);

				// A second network call that fetches the signed-in user's profile, from which the
				// numeric id and screen name are copied into Util.
				User user = Util.twitter.verifyCredentials();
				Util.twitterId = String.valueOf(user.getId());
				Util.twitterUserName = user.getScreenName();
			} catch (Exception e) {
				e.printStackTrace();
				// An empty errorMessage means success. toString() is never empty, even for an
				// exception with no message.
				errorMessage = e.toString();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// Failure clears "isTwitter" and success sets it, so the flag reflects the latest
			// attempt.
			if (errorMessage.length() > 0) {
				Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();
				Editor editor = preferences.edit();
				editor.putBoolean("isTwitter", false);
				editor.commit();
			} else {
				Toast.makeText(context, "Login Successfull", Toast.LENGTH_LONG)
						.show();

				Editor editor = preferences.edit();
				editor.putBoolean("isTwitter", true);
				editor.commit();

				if (context instanceof LoginActivity) {
					((LoginActivity) context).setTwitterData(true);
				} else if (context instanceof SignupActivity) {
					((SignupActivity) context).setTwitterData(true);
				}
			}
		}
	}

	private class MyWebViewClient extends WebViewClient {
		Context mContext;

		public MyWebViewClient(Context context) {
			mContext = context;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.v("shouloverrideUrl", url);
			boolean result = false;

			if (url.contains(CANCEL)) {
				dialog.dismiss();
				Editor editor = preferences.edit();
				editor.putBoolean("isTwitter", false);
				editor.commit();

				result = true;
			} else if (url != null
					&& url.toString().startsWith(CALLBACK_URL)) {

				Uri uri = Uri.parse(url);
				String verifier = uri.getQueryParameter(IEXTRA_OAUTH_VERIFIER);
				dialog.dismiss();

				new AccessVerifierTask(mContext, verifier).execute();

				result = true;
			}

			return result;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Closes the sign-in dialog on a load error, without writing any preference.
			dialog.dismiss();

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The shared progress dialog is shown and hidden for each page load inside the sign-in
			// dialog.
			mProgressDlg.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mProgressDlg.dismiss();
		}

	}

	/**
	 * Writes empty strings rather than removing the keys, and clears the flag. It then tells the
	 * LoginActivity or SignupActivity, if that is what the context is, so it can refresh its
	 * Twitter state.
	 */
	public void logout(Context context) {
		Editor editor = preferences.edit();
		editor.putString(PREF_KEY_TOKEN, "");
		editor.putString(PREF_KEY_SECRET, "");
		editor.putBoolean("isTwitter", false);
		editor.commit();

		if (context instanceof LoginActivity) {
			((LoginActivity) context).setTwitterData(false);
		} else if (context instanceof SignupActivity) {
			((SignupActivity) context).setTwitterData(false);
		}
	}

	private class PostTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progressDialog;
		private Context activity;
		/**
		 * At most one flag ends up true: postMsg on success; one of the other two for the 403
		 * error codes 187 and 186. Any other failure leaves all three false.
		 */
		private boolean postMsg = false, twitterDuplicatePost = false,
				charactersLimitStatus = false;;
		private String postMess = "";

		public PostTask(Context activity, String message) {
			this.activity = activity;
			this.postMess = message;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (activity != null) {
				progressDialog = ProgressDialog
						.show(activity, "", activity.getString(R.string.wait),
								true, true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// Uses the client built by TwitterLogin, so a sign-in must have run earlier in
				// this process.
				Util.twitter.updateStatus(postMess);
				postMsg = true;
			} catch (TwitterException e) {
				e.printStackTrace();

				// 187: duplicate status, 186: status over the length limit
				if (e.getStatusCode() == 403 && e.getErrorCode() == 187) {

					twitterDuplicatePost = true;
				} else if (e.getStatusCode() == 403 && e.getErrorCode() == 186) {
					charactersLimitStatus = true;
				}
				postMsg = false;
			} catch (Exception e) {
				e.printStackTrace();
				postMsg = false;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Checks run in the order success, duplicate, then length limit. The length-limit and
			// generic-failure branches show the same post_fail text. Alerts use the TwitterApp
			// context, not the activity given to the task.
			progressDialog.dismiss();

			if (postMsg) {
				util.alertDialogBox(mContext,
						mContext.getString(R.string.post_successfully),
						R.string.Alert_string);
			} else if (twitterDuplicatePost) {
				util.alertDialogBox(mContext,"The tweet \""+ postMess + "\" is a duplicate and cannot be sent.",
						R.string.Alert_string);
			}else if(charactersLimitStatus)
			{
				util.alertDialogBox(mContext,
						mContext.getString(R.string.post_fail),
						R.string.Alert_string);
			}else {
				util.alertDialogBox(mContext,
						mContext.getString(R.string.post_fail),
						R.string.Alert_string);
			}
		}
		
		
	}
}
