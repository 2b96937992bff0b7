/*
 * Shows a wall of posts in a pull-to-refresh list and lets a logged-in user post a comment to it.
 * Loading goes through callFellowshipTask, which rereads the stored username and token, then
 * either runs FellowShipTask for a fresh list or falls back to locally stored rows; both paths end
 * in setListView. Posting runs from the post button through showCommentdialog, which sends the
 * comment in a background task and then reloads the wall. The Facebook side keeps one active
 * Session, attaches statusCallback between onStart and onStop, and, while publish rights are
 * missing, holds the message in pendingMsg until SessionStatusCallback can publish it.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.dorrolia.Adapters.FellowshipListAdapter;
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

public class Fellowship extends Activity implements View.OnClickListener {
	private TextView txtTitle;
	private PullToRefreshListView fellowshipListView;
	/**
	 * Holds both the wall rows from FellowShipTask and the parsed result of a posted comment; each
	 * assignment replaces the list.
	 */
	private ArrayList<FellowshipModel> fellowshipList = new ArrayList<FellowshipModel>();
	/**
	 * onClick compares clicked views against these fields by reference.
	 */
	private ImageButton btnPostOnWall,btn_ReadNews, fellowship_back_btn;
	private WebServiceUtil ws;
	private WsFellowship wsFellowship;
	private DBHelper dbHelper;
	private FlockcareMobileApplication flockcareMobileApplication;
	private Util util; 
	/**
	 * Refreshed from preferences on every callFellowshipTask, so onClick and setPostOnWallJsonUrl
	 * see the values from the latest load; an empty username blocks posting.
	 */
	private String username;
	private String tokenId;
	private SharedPreferences sharedPreferences;
	
	/** Facebook Code */
	private Session session;
	/**
	 * A single instance, so onStop removes the same callback object that onStart added.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private ProgressDialog mProgressDialog = null;
	/**
	 * pendingMsg and appName keep a message and its name while a publish-permission request is in
	 * flight.
	 */
	private String pendingMsg;
	private String appName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider tabProvider = new MyTabHostProvider(this, Util.featureLists);
		TabView myTabView = tabProvider.getTabHost("main");
		myTabView.setCurrentView(R.layout.fellowship);
		setContentView(myTabView.render(Home_WSCall
				.chekRenderPosition(this, "Fellowship")));
		initializeComponent();
		callFellowshipTask();
		fellowshipListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				callFellowshipTask();
			}
		});
		
		/** Initialize Facebook session   */
		session = Session.getActiveSession();
		// Facebook setup runs only when no session is active. A session is restored from saved
		// state first; otherwise a new one is created with the application's Facebook id.
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
			}
			if (session == null) {
				// Relies on initializeComponent having already set flockcareMobileApplication.
				session = new Session(this, flockcareMobileApplication.getFacebookId(), null);
			}
			Session.setActiveSession(session);
			// A session that loaded a cached token is reopened for reading, with the status
			// callback attached.
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
			}
		}
	}

	private void initializeComponent() {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = flockcareMobileApplication.getDbHelper();
		util  = new Util();
		txtTitle = (TextView) findViewById(R.id.fellowship_txt_header);
		btnPostOnWall = (ImageButton) findViewById(R.id.fellowship_btnPostOnWall);
		fellowship_back_btn = (ImageButton) findViewById(R.id.fellowship_back_btn);
		btn_ReadNews = (ImageButton) findViewById(R.id.fellowship_Read_News);
		fellowshipListView = (PullToRefreshListView)findViewById(R.id.fellowship_list);
		ws = new WebServiceUtil(this);
		wsFellowship = new WsFellowship();

		btn_ReadNews.setOnClickListener(this);
		fellowship_back_btn.setOnClickListener(this);
		btnPostOnWall.setOnClickListener(this);
		txtTitle.setText(Util.hashTitle.get("Fellowship"));
	}

	private void callFellowshipTask(){
		username = sharedPreferences.getString("username", "");
		tokenId = sharedPreferences.getString("tokenid", "");
		// Same order as the events screen: with a connection, the status is checked before any
		// request; without one, stored rows are used.
		if(Util.checkConnection(this)){
			if(!sharedPreferences.getString("data_status", "").equals("Inactive")){
				new FellowShipTask().execute();	
			}else{
				fellowshipListView.onRefreshComplete();
				util.alertDialogBox(Fellowship.this,getResources().getString(R.string.inactive_user), R.string.Alert_string);
			}
		}else{
			ArrayList<FellowshipModel> fellowshipDataList = dbHelper.getFellowshipDataList();
			if(fellowshipDataList!=null && fellowshipDataList.size() >0){
				setListView(fellowshipDataList);
			}else{
				fellowshipListView.onRefreshComplete();
				util.alertDialogBox(Fellowship.this,getResources().getString(R.string.string_data_not_downloaded), R.string.Alert_string);
			}
		}
	}

	/**
	 * Always ends the refresh indicator; a null or empty list shows the data error alert instead
	 * of an adapter.
	 */
	private void setListView(ArrayList<FellowshipModel> fellowshipData) {
		ListView refereshListView = fellowshipListView.getRefreshableView();
		if (fellowshipData != null && fellowshipData.size() > 0) {
			refereshListView.setAdapter(new FellowshipListAdapter(Fellowship.this, fellowshipData,FellowshipDetails.class));
		} else {
			util.alertDialogBox(Fellowship.this, getResources().getString(R.string.data_error),	R.string.Alert_string);
		}
		fellowshipListView.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		if (v == fellowship_back_btn) {
			this.finish();
		} else if (v == btn_ReadNews) {
			// Opening news checks only the status, not the connection.
			if(!sharedPreferences.getString("data_status", "").equals("Inactive"))
				startActivity(new Intent(this,NewsList.class));
			else
				util.alertDialogBox(Fellowship.this,getResources().getString(R.string.inactive_user), R.string.Alert_string);
		}else if(v == btnPostOnWall){
			// Posting checks, in order, the connection, a non-empty username and then the status;
			// each failure shows its own alert.
			if(Util.checkConnection(Fellowship.this)){
				if(!"".equals(username)){
					if(!sharedPreferences.getString("data_status", "").equals("Inactive"))
						showCommentdialog();
					else
						util.alertDialogBox(Fellowship.this,getResources().getString(R.string.inactive_user), R.string.Alert_string);
				}else{
					Util.alertDialogBoxForRegister(Fellowship.this, R.string.pls_login_string, R.string.Alert_string);
				}
				
			}else{
				util.alertDialogBox(Fellowship.this,getResources().getString(R.string.networkerror), R.string.Alert_string);
			}
		}
	}

	private void showCommentdialog() {

		// requestFeature must be called before setContentView, because Android rejects window
		// features once content is added.
		final Dialog builder = new Dialog(Fellowship.this,android.R.style.Theme_Panel);
		builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.addcomments);
		builder.setTitle(null);

		// Final so the submit listener and its task can read the text.
		final EditText etComment = (EditText) builder.findViewById(R.id.addcommentsEdtComment);
		Button btn_submit = (Button) builder.findViewById(R.id.addcommentsBtnSubmit);
		Button btn_cancel = (Button) builder.findViewById(R.id.addcommentsBtnCancel);
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				builder.dismiss();
			} 
		}); 
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The request runs in a background task, as the wall load does in FellowShipTask.
				// A null response leaves the dialog open and skips the reload.
				new AsyncTask<String, Void, String>() {
					@Override
					protected String doInBackground(String... comment) {
						try {
							// comment[0] is the trimmed text passed to execute below.
							return ws.doNetworkConnection(setPostOnWallJsonUrl(comment[0]),"GET");
						} catch (IOException e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(String response) {
						if (response != null) {
							fellowshipList = wsFellowship.postComment(response);
							builder.dismiss();
							// Only an exact "success" status (after trimming, case-sensitive) on
							// the first parsed row opens the share dialog quoting the comment.
							if(fellowshipList.get(0).getSystem_status().trim().equals("success")){
								util.shareDialog(Fellowship.this, null, null,null, null, 1,Util.getStringFromKey(Fellowship.this, R.string.commented) + " '"
									+ etComment.getText().toString().trim()+ "' " + Util.getStringFromKey(Fellowship.this, R.string.string_fb_using), "");
							}
							// The wall reloads after any non-null response, whatever its status.
							new FellowShipTask().execute();
						}
					}
				}.execute(etComment.getText().toString().trim());
			}
		});
		builder.show();
	}

	private class FellowShipTask extends AsyncTask<Void, Void, Void>{

		/**
		 * Each task owns its own dialog, so two overlapping loads do not share one.
		 */
		ProgressDialog progressDialog;		
		@Override 
		protected void onPreExecute() {
			super.onPreExecute();				
			progressDialog = ProgressDialog.show(Fellowship.this, "",getApplicationContext().getResources().getString(R.string.wait),
					true, false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String response = ws.doNetworkConnection(setFellowshipJsonUrl(),"GET");
				if(response != null){
					// If the response is null or an IOException occurs, fellowshipList keeps its
					// previous contents.
					fellowshipList = wsFellowship.getFellowShipData(response,Fellowship.this);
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
			setListView(fellowshipList);
		}
	}

	/**
	 * Builds {"method":"GetFellowshipWall","data":{"ClientCode":<Util.clientCode>}}.
	 */
	private String setFellowshipJsonUrl(){
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsMain.put("method", "GetFellowshipWall");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}
	/**
	 * For the comment "Hi", builds
	 * {"method":"PostActivity","data":{"ClientCode":…,"UserName":username,"Title":"Initial
	 * setup","Message":"Hi","TokenId":tokenId}}, using the fields last set by callFellowshipTask.
	 */
	private String setPostOnWallJsonUrl(String comment){
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("UserName", username);
			jsData.put("Title","Initial setup");
			jsData.put("Message", comment);
			jsData.put("TokenId", tokenId);

			jsMain.put("method", "PostActivity");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}
	/**
	 * Builds an "AddPlaycount" request whose TypeID is the item code looked up for "Fellowship".
	 */
	private String setFanJsonUrl(){
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("TypeID", Util.getItemCode(Fellowship.this, "Fellowship"));
			jsMain.put("method", "AddPlaycount");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	private class SessionStatusCallback implements Session.StatusCallback {

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// Publishes a queued message only after new permissions arrive, as a token update, and
			// only if publish rights were granted; pendingMsg is cleared once posted.
			if (state == SessionState.OPENED_TOKEN_UPDATED) {
				if (hasPublishPermission()) {
					if (pendingMsg != null && pendingMsg.length() > 0){
						publishMessage(pendingMsg);					
						pendingMsg = null;
					}
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// onCreate always leaves an active session set, so this lookup has a session to attach the
		// callback to.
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
		// Forwarded so the session can finish login or permission flows that started another
		// activity.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Saved here so onCreate can rebuild it through restoreSession after recreation.
		Session.saveSession(session, outState);
	}
	
	public void shareFacebookMessage(String message,String name) {
		
		// Without publish rights, the message is queued and permission is requested; the callback
		// publishes it once a token update shows the permission.
		if (!hasPublishPermission()) {
			pendingMsg = message;
			appName = name;
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, Util.PERMISSIONS_PUBLISH));
		} else {
			publishMessage(message);
		}
	}

	public void publishMessage(String publishMessage) {
		try {
			// When the session is not open, nothing is posted and no progress dialog appears.
			if (session.isOpened()) {
				Log.v("Publish", "Publish");
				mProgressDialog = ProgressDialog.show(this, "",getString(R.string.wait));
				Bundle postParams = new Bundle();
				// Name and message are added only when non-empty, so the post can carry either one
				// or both.
				if(appName != null && !appName.equals("")) {
					postParams.putString("name", appName);
				}
				if(publishMessage != null && publishMessage.length() > 0) {
					postParams.putString("message", publishMessage);
				}
				Request.Callback myCallback = new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						Log.e("response", "Response:" + response.toString());
						// Stays "" unless the response carries a graph object with an "id", which
						// decides the success branch below.
						String postId = "";
						if(mProgressDialog != null && mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						if(response.getGraphObject() != null && response.getGraphObject().getInnerJSONObject() != null){
							JSONObject graphResponse = response.getGraphObject().getInnerJSONObject();
							Log.v("response", "Response:" + response.toString());
							try{
								postId = graphResponse.optString("id");
							}catch(Exception e){
								Log.i("JSON error ","JSON error "+e.getMessage());
							}  
						}
						FacebookRequestError error = response.getError();
						// An error takes precedence; success is reported only with a non-empty
						// post id, and when neither holds, the user gets no message.
						if(error != null){
							util.alertDialogBox(Fellowship.this, "Post Fail", R.string.Alert_string);
							Toast.makeText(Fellowship.this, "Post Fail", Toast.LENGTH_SHORT).show();
						}else if( !postId.equalsIgnoreCase("")){
							Toast.makeText(Fellowship.this,getString(R.string.fb_post_successfully), Toast.LENGTH_SHORT).show();
							util.alertDialogBox(Fellowship.this, getString(R.string.fb_post_successfully), R.string.Alert_string);
						}
					}
				};
				// Posts the parameters to the "me/feed" graph path and runs the request off the
				// main thread.
				Request request = new Request(session, "me/feed", postParams,HttpMethod.POST, myCallback);
				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		// Checks the currently active session, not the field, for "publish_actions"; a null
		// session counts as no permission.
		return session != null && session.getPermissions().contains("publish_actions");
	}
}
