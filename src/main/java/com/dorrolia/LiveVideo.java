/*
 * Shows upcoming events and weekly service times for live video, with a button that opens the
 * stream. onCreate binds the views and creates one CallWS. onResume runs it on every resume when
 * connected and the user is not "Inactive". It executes the pending instance the first time and a
 * new instance after the previous one has finished, because an AsyncTask can execute only once.
 * The task fills both lists from the first parsed model and stores liveVideourl. onClick opens
 * that URL in PlayLiveVideo when it starts with "rtsp", and in LinksDetail otherwise.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrolia.Adapters.LiveVideoEventServiceAdapter;
import com.dorrolia.Adapters.LiveVideoWeeklyServiceAdapter;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsLiveVideo;
import com.dorrolia.model.LiveVideoActivityModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The class LiveVideo is used to play live video.
 * 
 */
public class LiveVideo extends Activity implements View.OnClickListener {
	/**
	 * Stays null until a task finishes with data, and onClick ignores taps while it is null or
	 * empty.
	 */
	private String liveVideourl;
	private TextView txtUpcoming, txtWeekly, txtTitle;
	private Button btnLiveVideo, btnBack;
	private ListView listWeeklyService, listLiveBroadCast;
	private SharedPreferences app_pref;
	private CallWS call;
	private Util util;

	/**
	 * Called when the activity is first created. This function is used to bind
	 * xml views to its respective variables and also set listener to the view.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyTabHostProvider provider = new MyTabHostProvider(LiveVideo.this,
				Util.featureLists);
		TabView tabView = provider.getTabHost("main");
		tabView.setCurrentView(R.layout.livevideo);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(
				LiveVideo.this, "LiveVideo")));

		txtUpcoming = (TextView) this
				.findViewById(R.id.livevideo_txtSpecialUpcoming);
		txtWeekly = (TextView) this
				.findViewById(R.id.livevideo_txtWeeklyService);
		txtTitle = (TextView) this.findViewById(R.id.live_video_Txt_Header);
		btnLiveVideo = (Button) this
				.findViewById(R.id.livevideo_btn_livevideo);
		btnBack = (Button) this.findViewById(R.id.live_video_Btn_Back);
		listLiveBroadCast = (ListView) this
				.findViewById(R.id.livevideo_list_specialupcoming);
		listWeeklyService = (ListView) this
				.findViewById(R.id.livevideo_list_weeklyservice);

		txtUpcoming.setTextColor(Util.colorList.get(0));
		txtWeekly.setTextColor(Util.colorList.get(0));

		btnBack.setOnClickListener(this);
		btnLiveVideo.setOnClickListener(this);
		txtTitle.setText(Util.hashTitle.get("Live Video"));
		util = new Util();
		// Created here so that the first onResume finds it in the PENDING state and executes it.
		call = new CallWS();
		app_pref = PreferenceManager.getDefaultSharedPreferences(this);

	}

	/**
	 * Called when the activity will start interacting with the user. In this
	 * method If internet connection is available then it will trigger call WS
	 * method otherwise show the alert dialog.
	 */

	@Override
	protected void onResume() {
		super.onResume();
		if (Util.checkConnection(LiveVideo.this)) {
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				// While a task is RUNNING, neither branch matches, so resuming again does not
				// start a second request.
				if (call.getStatus() == AsyncTask.Status.PENDING) {
					call.execute();
				} else if (call.getStatus() == AsyncTask.Status.FINISHED) {
					call = new CallWS();
					call.execute();
				}
			} else {
				util.alertDialogBox(
						LiveVideo.this,
						LiveVideo.this.getResources().getString(
								R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(LiveVideo.this, getResources().getString(
					R.string.networkerror), R.string.Alert_string);
		}
	}

	/**
	 * Handles the back and live video buttons. If internet connection is
	 * available, an rtsp url is opened in PlayLiveVideo and any other url in
	 * LinksDetail.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		} else if (v == btnLiveVideo) {
			if (Util.checkConnection(LiveVideo.this)) {
				if (liveVideourl != null && !liveVideourl.equals("")) {
					// The prefix check is case-sensitive. A URL starting with "rtsp" goes to
					// PlayLiveVideo, and one starting with "http" goes to LinksDetail with the
					// screen title as its name.
					if (liveVideourl.startsWith("rtsp")) {
						Intent intent = new Intent(LiveVideo.this,
								PlayLiveVideo.class);
						intent.putExtra(
								Util.getStringFromKey(this, R.string.intent_key_linkurl),
								liveVideourl);
						startActivity(intent);
						// The return stops the LinksDetail intent below from also being started.
						return;
					}
					Intent intent = new Intent(LiveVideo.this, LinksDetail.class);
					intent.putExtra(
							Util.getStringFromKey(this, R.string.intent_key_linkurl),
							liveVideourl);
					intent.putExtra(
							Util.getStringFromKey(this, R.string.intent_key_link_name),
							txtTitle.getText());
					startActivity(intent);
				}
			} else {
				util.alertDialogBox(LiveVideo.this, getResources().getString(
						R.string.networkerror), R.string.Alert_string);
			}
		}
	}

	/**
	 * This method is used to create the json url which has to be sent to the
	 * server.
	 * 
	 * @return returns url.
	 */
	private String setJsonUrl() {
		JSONObject mainObjRequest = new JSONObject();
		JSONObject jsonObjData = new JSONObject();
		try {
			// Produces {"method":"GetLiveVideoURL","data":{"ClientCode":...,"DeviceId":"3"}}.
			jsonObjData.put("ClientCode", Util.clientCode);
			jsonObjData.put("DeviceId", "3");
			mainObjRequest.put("method", "GetLiveVideoURL");
			mainObjRequest.put("data", jsonObjData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mainObjRequest.toString();
	}

	/**
	 * This class is used to perform background process like a network
	 * connection, and update the views.
	 * 
	 * 
	 */
	private class CallWS extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		/**
		 * Starts empty, so a failed or null response takes the data error branch in onPostExecute.
		 */
		ArrayList<LiveVideoActivityModel> liveVideo = new ArrayList<LiveVideoActivityModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog
						.show(LiveVideo.this, "",
								getApplicationContext().getResources()
										.getString(R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(LiveVideo.this);
			WsLiveVideo wslive = new WsLiveVideo();
			String response;
			try {
				// Only IOException is caught. A null response leaves liveVideo empty.
				response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					liveVideo = wslive.WsLiveVideoJson(response);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (liveVideo.size() > 0) {
				// As in the audio screen, only the first model is read. Each list gets an adapter
				// only when its array has entries.
				if (liveVideo.get(0).getEventName().length > 0) {
					listLiveBroadCast
							.setAdapter(new LiveVideoEventServiceAdapter(
									LiveVideo.this, liveVideo.get(0)
											.getEventName(), liveVideo.get(0)
											.getEventDate(), liveVideo.get(0)
											.getEventTime()));
				}

				if (liveVideo.get(0).getDate().length > 0) {
					listWeeklyService
							.setAdapter(new LiveVideoWeeklyServiceAdapter(
									LiveVideo.this, liveVideo.get(0).getDate(),
									liveVideo.get(0).getTime()));
				}
				// The URL is trimmed and stored only when data arrived. Otherwise liveVideourl
				// keeps its earlier value, which is null on the first load.
				liveVideourl = liveVideo.get(0).getLivevideoUrl().toString()
						.trim();
			} else {

				util.alertDialogBox(LiveVideo.this, getResources().getString(
						R.string.data_error), R.string.Alert_string);
				progressDialog.dismiss();
			}
			// On success the dialog is dismissed only here. The isShowing check avoids a second
			// dismissal after the error branch.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
}
