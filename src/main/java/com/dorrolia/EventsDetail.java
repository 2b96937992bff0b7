/*
 * Shows the details of one event inside the app's tab layout and lets the user act on it. onCreate
 * builds the view, then initializeComponent binds widgets and reads the event's fields from the
 * intent, and callEventDetailTask loads the rest either from the web service (EventDetailTask) or,
 * when offline, from the local database. Both paths end in setEventData, which fills the screen
 * and stores the event info, coordinates, image URL and comment flag in fields that onClick later
 * passes to other screens. Facebook posting shares the session field: shareFacebookMessage either
 * publishes at once or stores the message and asks for publish permission, and
 * SessionStatusCallback publishes the stored message once the updated token carries that
 * permission.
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
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsEventsList;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.EventDetailModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Until setEventData runs with a non-empty list, eventinfo, lat, longi, eventImage and
 * allowComment stay null, so buttons pressed earlier pass null extras or share without an image.
 */
public class EventsDetail extends Activity implements OnClickListener {

	private ImageButton eventDetail_back_btn, eventInfo_btn, eventOnMap, eventComment_btn, eventPhoto_btn, event_btn_share, eventIamGoingBtn;
	private DBHelper dbHelper;
	private Session session;
	private ProgressDialog progressDialog, mProgressDialog = null;
	private String eventName, eventId, date, location, eventinfo, lat, longi, eventImage,  startTime, endTime, isPastEvent;
	private Util util;
	private SharedPreferences sharedPreferences;
	private TextView txtDate, txtLocation, txtStartTime, txtEndTime, txtEventName, txtNoofPeople, tvDate, tvLocation, tvStartTime, tvEndTime;
	private String pendingMsg;
	private String allowComment ;
	private ImageView imgthumb;
	private ProgressBar progressBar;
	private FlockcareMobileApplication flockcareMobileApplication;
	private int choiceModeFacebook;
	private String appName = "" ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tab host is built from Util.featureLists; the event detail layout becomes the tab's
		// content before it is rendered at the position chekRenderPosition returns for "Events".
		TabView tabView = new MyTabHostProvider(this, Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.eventdetail);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(EventsDetail.this, "Events")));

		// initializeComponent must run first because callEventDetailTask reads sharedPreferences,
		// dbHelper, util and eventId, which are only set there.
		initializeComponent();
		callEventDetailTask();

		// An existing active session is reused as is; otherwise one is restored from saved state,
		// or created with the app's Facebook id, and made active so onStart and onActivityResult
		// can find it.
		session = Session.getActiveSession();
		if (session == null) { 
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null, statusCallback, savedInstanceState); 
			} 
			if (session == null) {
				session = new Session(this, flockcareMobileApplication.getFacebookId(), null); 
			} 
			Session.setActiveSession(session); 
			// The session is opened for read only when a cached token was loaded, so a user who
			// never logged in sees no login screen here.
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback)); 
			} 
		}
	}

	private void initializeComponent() {
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = flockcareMobileApplication.getDbHelper();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		util = new Util();
		imgthumb = (ImageView) findViewById(R.id.imgViewEventDetail);
		txtDate = (TextView) findViewById(R.id.eventDetailtxtEventDate);
		txtLocation = (TextView) findViewById(R.id.eventDetail_txtEventLocation);
		txtStartTime = (TextView) findViewById(R.id.eventDetail_txt_startTime);
		txtEndTime = (TextView) findViewById(R.id.eventDetail_txt_endTime);
		txtEventName = (TextView) findViewById(R.id.eventdetail_txtEventName);
		tvDate = (TextView) findViewById(R.id.eventDetail_tv_eventDate);
		tvLocation = (TextView) findViewById(R.id.eventDetail_tv_eventLocation);
		tvStartTime = (TextView) findViewById(R.id.eventDetail_tv_startTime);
		tvEndTime = (TextView) findViewById(R.id.eventDetail_tv_endtime);
		txtNoofPeople = (TextView) findViewById(R.id.eventDetail_txtNoOfGoing);

		eventDetail_back_btn = (ImageButton) findViewById(R.id.event_detail_back_btn);
		eventInfo_btn = (ImageButton) findViewById(R.id.eventDetail_info_btn);
		eventOnMap = (ImageButton) findViewById(R.id.eventDetail_btn_onMap);
		eventComment_btn = (ImageButton) findViewById(R.id.eventDetail_btn_Comment);
		eventPhoto_btn = (ImageButton) findViewById(R.id.eventDetail_btn_photos);
		event_btn_share = (ImageButton) findViewById(R.id.eventDetail_btn_Share);
		eventIamGoingBtn = (ImageButton) findViewById(R.id.eventDetail_btn_iamGoing);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);


		eventIamGoingBtn.setOnClickListener(this);
		eventPhoto_btn.setOnClickListener(this);
		eventComment_btn.setOnClickListener(this);
		eventOnMap.setOnClickListener(this);
		eventInfo_btn.setOnClickListener(this);
		eventDetail_back_btn.setOnClickListener(this);
		event_btn_share.setOnClickListener(this);

		// Views named txt take entry 4 of Util.colorList and views named tv take entry 0, so the
		// list must hold at least five entries.
		txtDate.setTextColor(Util.colorList.get(4));
		txtLocation.setTextColor(Util.colorList.get(4));
		txtStartTime.setTextColor(Util.colorList.get(4));
		txtEndTime.setTextColor(Util.colorList.get(4));		
		tvDate.setTextColor(Util.colorList.get(0));
		tvLocation.setTextColor(Util.colorList.get(0));
		tvStartTime.setTextColor(Util.colorList.get(0));
		tvEndTime.setTextColor(Util.colorList.get(0));
		txtEventName.setTextColor(Util.colorList.get(4));

		/* Get intent data ***/
		eventName = getIntent().getExtras().getString(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventname));
		// Each extra is looked up by a key stored as a string resource, so the sending screen must
		// use the same resources; getExtras must not be null.
		eventId = getIntent().getExtras().getString(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventid));
		date = getIntent().getExtras().getString(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventdate));
		location = getIntent().getExtras().getString(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventlocation));
		startTime = getIntent().getExtras().getString(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_event_starttime));
		endTime = getIntent().getExtras().getString(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_event_endTime));
		isPastEvent = getIntent().getExtras().getString(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_ispast));
		
		if(isPastEvent.equals("1")){
			eventIamGoingBtn.setVisibility(View.GONE);
			txtNoofPeople.setVisibility(View.GONE);
		}
	}

	/**
	 * Online and with data_status other than "Inactive" the detail is fetched from the server;
	 * online but inactive only an alert is shown and the screen stays empty; offline the rows
	 * cached for eventId are used, and with none the progress bar is hidden and a not-downloaded
	 * alert appears.
	 */
	private void callEventDetailTask() {
		if(Util.checkConnection(EventsDetail.this)){
			if(sharedPreferences.getString("data_status", "").equals("Inactive")){
				util.alertDialogBox(EventsDetail.this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
			}else{
				new EventDetailTask().execute();
			}
		}else{
			ArrayList<EventDetailModel>  arrayList = dbHelper.getEventDetailList(eventId);
			if(arrayList != null && arrayList.size() > 0){
				setEventData(arrayList);
			}else{
				if(progressBar.getVisibility() == View.VISIBLE){
					progressBar.setVisibility(View.GONE); 
				}
				util.alertDialogBox(EventsDetail.this, getResources().getString(R.string.string_data_not_downloaded), R.string.Alert_string);
			}

		}
	}

	/** In a try catch block, calling of WsEventsList class to get the event detail ***/
	private class EventDetailTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Starts as an empty list, so if the request throws or returns null, setEventData receives
		 * an empty list and shows the data error alert.
		 */
		ArrayList<EventDetailModel>  eventDetail = new ArrayList<EventDetailModel>();
		public EventDetailTask() {}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and not cancelable, so it blocks the screen until
			// onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(EventsDetail.this, "", getApplicationContext().getResources().getString(R.string.wait), true, false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				WsEventsList ews = new WsEventsList();
				WebServiceUtil ws = new WebServiceUtil(EventsDetail.this);
				try {
					// The JSON request built by setEventDetailJsonUrl is sent with the GET method;
					// eventDetailList parses the reply for this eventId.
					String response = ws.doNetworkConnection(setEventDetailJsonUrl(), "GET");
					if (response != null) {
						eventDetail = ews.eventDetailList(response, EventsDetail.this, eventId);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the views can be filled directly after the dialog closes.
			progressDialog.dismiss();
			setEventData(eventDetail);
		}
	}

	/**
	 * Date, location, times and name always come from the intent; only the first element of the
	 * list supplies the image, count and the fields used by onClick.
	 */
	private void setEventData(final ArrayList<EventDetailModel> eventDetail){
		txtDate.setText(date);
		txtLocation.setText(location);
		txtStartTime.setText(startTime);
		txtEndTime.setText(endTime);
		txtEventName.setText(eventName);
		if (eventDetail != null && eventDetail.size()>0) {		
			imgthumb.setTag(eventDetail.get(0).getEventDetailLocalImagePath().toString().trim());
			flockcareMobileApplication.imageLoader.displayImage("file://" + imgthumb.getTag(), imgthumb, flockcareMobileApplication.getImageOptions(),
					new ImageLoadingListener() {
				// The progress bar is shown while the image loads and hidden on each of the three
				// end callbacks: failed, complete or cancelled.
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

			// A count of "12" is shown as "12 going"; the same format is used when the count is
			// refreshed after marking attendance.
			txtNoofPeople.setText(eventDetail.get(0).getNoOfPeople().toString().trim()+" "+"going");	
			eventinfo = eventDetail.get(0).getEventInfo().toString().trim();
			lat = eventDetail.get(0).getEventLat().toString().trim();
			longi = eventDetail.get(0).getEventLong().toString().trim();
			eventImage= eventDetail.get(0).getImgUrl().toString().trim();
			allowComment = eventDetail.get(0).getAllowComment().toString().trim();
		}else{
			util.alertDialogBox(EventsDetail.this, getResources().getString(R.string.data_error), R.string.Alert_string);
		}
	}

	/**
	 * Buttons are told apart by view id; each case either closes the screen, opens another
	 * activity with extras, or needs a network check first.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.event_detail_back_btn:
			finish();
			break;
		case R.id.eventDetail_info_btn:
			Intent iInfo = new Intent(EventsDetail.this, EventInfo.class);
			iInfo.putExtra(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventinfo), eventinfo);
			startActivity(iInfo);
			break;
		case R.id.eventDetail_btn_photos:
			Intent iPhotos = new Intent(EventsDetail.this, EventPhoto.class);
			iPhotos.putExtra(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventid), eventId);
			startActivity(iPhotos);
			break;
		case R.id.eventDetail_btn_Share:
			if(Util.checkConnection(EventsDetail.this)){
				// Share mode 2 passes the event image URL with a message made of the share_event
				// text, the event name and the string_fb_using text.
				util.shareDialog(EventsDetail.this, "", "","", "", 2, Util.getStringFromKey(EventsDetail.this, R.string.share_event)+eventName +" "+Util.getStringFromKey(EventsDetail.this, R.string.string_fb_using), eventImage);
			}else{
				util.alertDialogBox(EventsDetail.this, getResources().getString(R.string.networkerror), R.string.Alert_string);
			}
			break;
		case R.id.eventDetail_btn_Comment:
			Intent i = new Intent(EventsDetail.this, EventComments.class);
			i.putExtra(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_eventid), eventId);
			i.putExtra(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_event_allowComment), allowComment);
			startActivity(i);
			break;
		case R.id.eventDetail_btn_onMap:
			Intent iMap = new Intent(EventsDetail.this, MapsActivity.class);
			iMap.putExtra(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_locLat), lat);
			iMap.putExtra(Util.getStringFromKey(EventsDetail.this, R.string.intent_key_locLongi), longi);
			startActivity(iMap);
			break;
		case R.id.eventDetail_btn_iamGoing:
			// Marking attendance needs both a connection and a logged-in user; without login the
			// register prompt is shown instead.
			if(Util.checkConnection(EventsDetail.this)){
				if(util.checkLogin(EventsDetail.this)){
					callWsEventPeopleGoing();
				}else{
					Util.alertDialogBoxForRegister(EventsDetail.this, R.string.pls_login_string, R.string.Alert_string);
				}
			}else{
				util.alertDialogBox(EventsDetail.this, getResources().getString(R.string.networkerror), R.string.Alert_string);
			}
			break;
		}
	}

	/*----  calls the event people going webservice  ----*/
	private void callWsEventPeopleGoing(){
		// The web service is called in the background; the count and the share dialog follow on
		// the UI thread.
		new AsyncTask<Void, Void, ArrayList<EventDetailModel>>() {
			@Override
			protected ArrayList<EventDetailModel> doInBackground(Void... params) {
				// Returning this empty list when the call fails or the response is null makes
				// onPostExecute skip its update.
				ArrayList<EventDetailModel>  eventDetail = new ArrayList<EventDetailModel>();
				SharedPreferences app_pref = PreferenceManager.getDefaultSharedPreferences(EventsDetail.this);
				// Missing credentials default to empty strings and are still sent to the server.
				String username = app_pref.getString("username", "");
				String tokenid = app_pref.getString("tokenid", "");
				WsEventsList ews = new WsEventsList();
				WebServiceUtil ws = new WebServiceUtil(EventsDetail.this);
				try {
					String response = ws.doNetworkConnection(setEventIamGoingJsonUrl(username,tokenid), "GET");
					if (response != null) {
						eventDetail = ews.eventPeopleGoing(response);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return eventDetail;
			}

			@Override
			protected void onPostExecute(ArrayList<EventDetailModel> eventDetail) {
				if (eventDetail.size()>0) {
					// Only a reply whose service status is "success" refreshes the going count and
					// opens the share dialog in mode 1 with no image.
					if(eventDetail.get(0).getService_status().equals("success")) {			
						txtNoofPeople.setText(eventDetail.get(0).getNoOfPeopleGoing().toString().trim()+" "+"going");
						util.shareDialog(EventsDetail.this, null, null,null, null, 1,Util.getStringFromKey(EventsDetail.this, R.string.string_i_am_going)+eventName +" "+ Util.getStringFromKey(EventsDetail.this, R.string.string_posted) , "");
					}
				}
			}
		}.execute();
	}

	/**
	 * Builds {"method":"GetEventDetail","data":{"ClientCode":…,"EventID":…,"DeviceId":"3"}}; an
	 * exception from put is ignored, so the string then holds only the keys set before it.
	 */
	private String setEventDetailJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("EventID", eventId);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetEventDetail");
			jsMain.put("data", jsData);
		} catch (Exception e) {

		}
		return jsMain.toString();
	}

	/**
	 * Json format for event i am going webservice call
	 * 
	 * @param username
	 * @param TokenId
	 * @return
	 */
	private String setEventIamGoingJsonUrl(String username, String TokenId) {
		// Builds
		// {"method":"EventUpdatePeople","data":{"ClientCode":…,"EventID":…,"UserName":…,"TokenId":…}}
		// for the attendance call, ignoring exceptions as setEventDetailJsonUrl does.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("EventID", eventId);
			jsData.put("UserName", username);
			jsData.put("TokenId", TokenId);
			jsMain.put("method", "EventUpdatePeople");
			jsMain.put("data", jsData);
		} catch (Exception e) {

		}
		return jsMain.toString();
	}

	/*-----------------Facebook Publish-------------*/

	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// Only the OPENED_TOKEN_UPDATED state, reached after a permission request completes,
			// triggers publishing, and only if publish_actions was granted and a message is
			// waiting.
			if(state == SessionState.OPENED_TOKEN_UPDATED){
				if (hasPublishPermission()==true){
					if(pendingMsg!=null && pendingMsg.length()>0){
						publishMessage(pendingMsg);						
					}
				} 
			}
		}
	}
	/**
	 * Created as a field initializer so it already exists when onCreate passes it to
	 * restoreSession and the open request.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	@Override
	public void onStart() {
		super.onStart();
		// The callback is attached only while the activity is started, so state changes arriving
		// while it is stopped do not publish.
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
		// Forwards results from the Facebook login and permission screens so the session can
		// finish opening or updating its permissions.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Saving the session here lets onCreate restore it after the activity is recreated.
		Session.saveSession(session, outState);
	}
	/**
	 * Publishes the message, requesting publish permission first if missing
	 * @param message
	 * @param name
	 * @param choiceMode
	 */
	
	public void shareFacebookMessage(String message, String name,int choiceMode){
		// Without publish permission the message, name and mode are stored for
		// SessionStatusCallback; with it the message is posted at once and appName and
		// choiceModeFacebook keep their earlier values.
		if(!hasPublishPermission()){
			this.pendingMsg =message;
			this.appName = name;
			this.choiceModeFacebook = choiceMode;
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, Util.PERMISSIONS_PUBLISH));
		}else{
			publishMessage(message);
		}		
	}

	public void publishMessage(String publishMessage) {
		try {
			// When the session is not open nothing is posted and no dialog or alert appears.
			if (session.isOpened()) {
				Log.v("Publish", "Publish");
				mProgressDialog = ProgressDialog.show(this, "", getString(R.string.wait));
				Bundle postParams = new Bundle();
				/*
				 * For choiceMode = 1 only the message is posted to the facebook wall
				 * For any other choiceMode the event image is posted with the message
				 */
				if(choiceModeFacebook != 1){
					postParams.putString("picture",eventImage);
					postParams.putString("link", eventImage);
				}
				/**
				 * the name is only set when appName is not null or empty
				 */
				if(appName!=null && !appName.equals("")){
					postParams.putString("name", appName);
				}
				if (publishMessage != null && publishMessage.length() > 0) {
					postParams.putString("message", publishMessage);
				}

				// The callback closes the progress dialog, then reads the new post's "id"; an
				// error shows "Post Fail", an id shows the success alert, and a reply with neither
				// shows nothing.
				Request.Callback callback = new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						Log.e("response","Response:" +response.toString());
						String postId = "";
						if (mProgressDialog != null) {
							if (mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}
						}
						if (response.getGraphObject() != null && response.getGraphObject().getInnerJSONObject() != null) {
							JSONObject graphResponse = response.getGraphObject().getInnerJSONObject();
							Log.v("response", "Response:" + response.toString());
							try {
								postId = graphResponse.optString("id");
							} catch (Exception e) {
								Log.i("JSON error ", "JSON error " + e.getMessage());
							}
						}

						FacebookRequestError error = response.getError();
						if (error != null) {
							util.alertDialogBox(EventsDetail.this, "Post Fail", R.string.Alert_string);
						} else if (!postId.equalsIgnoreCase("")) {
							util.alertDialogBox(EventsDetail.this, getString(R.string.fb_post_successfully), R.string.Alert_string);
						}
					}
				};

				// Posts the bundle to the user's feed through the Graph path "me/feed" with POST,
				// run off the main thread by RequestAsyncTask.
				Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);
				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Checks the active session rather than the session field, and returns false when there is no
	 * active session.
	 */
	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null && session.getPermissions().contains("publish_actions");
	}
}
