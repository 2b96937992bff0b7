/*
 * Shows upcoming special events and weekly service times, with two buttons for listening. When
 * connected and the user is not "Inactive", onCreate runs CallGetLiveAudio once. Its onPostExecute
 * fills both lists from the first parsed model. It also stores the live and RSS audio URLs and
 * makes each button visible when its URL is non-empty. onClick sends both buttons through
 * checkListenNowData, which checks the connection again and starts PlayLiveAudio or
 * RssLiveAudioActivity with the stored URL.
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

import com.dorrolia.Adapters.LiveVideoEventServiceAdapter;
import com.dorrolia.Adapters.LiveVideoWeeklyServiceAdapter;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsLiveAudio;
import com.dorrolia.model.LiveAudioActivityModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * This class used for Live Audio page where user can play live audio.
 *
 */
public class LiveAudio extends Activity implements View.OnClickListener {
	private TextView txtUpcoming, txtWeekly, txtTitle;
	private Button btnListenLive, btnAudioMessage, btnBack;
	private ListView weeklyServiceListView;
	/**
	 * Both stay "" until the task fills them, and checkListenNowData treats "" as having no file
	 * to play.
	 */
	private String liveAudiourl = "", rssAudiourl = "";
	private ListView liveBroadCastListView;
	private SharedPreferences app_pref;
	private CallGetLiveAudio callGetLiveAudio;
	private Util util;
	private boolean isRssLiveUrl = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider provider = new MyTabHostProvider(LiveAudio.this,
				Util.featureLists);
		TabView tabView = provider.getTabHost("main");

		tabView.setCurrentView(R.layout.liveaudio);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(
				LiveAudio.this, "More")));

		// Must come before the checks below, because app_pref and util are assigned in
		// initComponent.
		initComponent();

		if (Util.checkConnection(this)) {
			// As with the other screens, only an explicit "Inactive" status blocks the request. A
			// missing value reads as "".
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				callGetLiveAudio = new CallGetLiveAudio();
				callGetLiveAudio.execute();
			} else {
				util.alertDialogBox(this, getResources().getString(
						R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(this, getResources().getString(
					R.string.networkerror), R.string.Alert_string);
		}
	}

	/**
	 * This method will do initialisation of resources.
	 * 
	 */
	private void initComponent() {

		txtUpcoming = (TextView) this
				.findViewById(R.id.liveaudio_txt_special_upcoming);
		txtWeekly = (TextView) this
				.findViewById(R.id.liveaudio_txt_weekly_service);
		txtTitle = (TextView) this.findViewById(R.id.liveaudio_txt_title);
		btnListenLive = (Button) this
				.findViewById(R.id.liveaudio_btn_listen_live);
		btnAudioMessage = (Button) this
				.findViewById(R.id.liveaudio_btn_audio_message);
		btnBack = (Button) this.findViewById(R.id.liveaudio_btn_back);
		liveBroadCastListView = (ListView) this
				.findViewById(R.id.liveaudio_listview_specialupcoming);
		weeklyServiceListView = (ListView) this
				.findViewById(R.id.liveaudio_listview_weeklyservice);

		// The first entry of Util.colorList is used as the colour for both section headers.
		txtUpcoming.setTextColor(Util.colorList.get(0));
		txtWeekly.setTextColor(Util.colorList.get(0));

		btnBack.setOnClickListener(this);
		btnListenLive.setOnClickListener(this);
		btnAudioMessage.setOnClickListener(this);
		txtTitle.setText(Util.hashTitle.get("Live Audio"));
		util = new Util();
		callGetLiveAudio = new CallGetLiveAudio();
		app_pref = PreferenceManager.getDefaultSharedPreferences(LiveAudio.this);

	}

	/**
	 * Handles the back, listen live and audio message buttons.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		} else if (v == btnListenLive) {
			// 0 opens PlayLiveAudio with the isrsslink extra set to false. 1 opens
			// RssLiveAudioActivity with the RSS URL.
			checkListenNowData(0);
		} else if (v == btnAudioMessage) {
			checkListenNowData(1);
		}
	}

	/**
	 * Opens the RSS audio screen (1) or the live audio player (0) if the
	 * internet connection is available, otherwise shows the alert dialog.
	 * 
	 */
	private void checkListenNowData(int isRssLink) {
		if (Util.checkConnection(this)) {
			// isRssLink 1 selects rssAudiourl and any other value selects liveAudiourl. For
			// example, a tap on the audio message button passes 1 and reads the RSS URL.
			String url = isRssLink == 1 ? rssAudiourl : liveAudiourl;
			if (url != null && !url.equals("")) {
				if (isRssLink == 1) {
					Intent intent = new Intent(LiveAudio.this,
							RssLiveAudioActivity.class);
					intent.putExtra(
							Util.getStringFromKey(this, R.string.intent_key_linkurl),
							url);
					startActivity(intent);
				} else {
					Intent intent = new Intent(LiveAudio.this,
							PlayLiveAudio.class);
					intent.putExtra(
							Util.getStringFromKey(this, R.string.intent_key_linkurl),
							liveAudiourl);
					intent.putExtra(
							Util.getStringFromKey(this, R.string.intent_key_isrsslink),
							false);
					startActivity(intent);
				}
			} else {
				// Reached when the chosen URL is still empty, for example when the button is
				// tapped before the task has stored a URL or when the server sent none.
				util.alertDialogBox(this, "No pls file found.",
						R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(this, getResources().getString(
					R.string.networkerror), R.string.Alert_string);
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
			// Produces {"method":"GetLiveAudioURL","data":{"ClientCode":...,"DeviceId":"3"}}.
			jsonObjData.put("ClientCode", Util.clientCode);
			jsonObjData.put("DeviceId", "3");
			mainObjRequest.put("method", "GetLiveAudioURL");
			mainObjRequest.put("data", jsonObjData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mainObjRequest.toString();
	}

	private class CallGetLiveAudio extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		/**
		 * Starts empty, so onPostExecute sees size 0 after a failed or null response and shows the
		 * data error alert.
		 */
		ArrayList<LiveAudioActivityModel> liveAudioList = new ArrayList<LiveAudioActivityModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog
						.show(LiveAudio.this, "",
								getApplicationContext().getResources()
										.getString(R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(LiveAudio.this);
			WsLiveAudio wsLiveAudio = new WsLiveAudio();
			String response;
			try {
				// Only IOException is caught here. A null response leaves the list empty.
				response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					liveAudioList = wsLiveAudio.WsLiveAudioJson(response);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Only the first model in the parsed list is used for the lists and the URLs.
			if (liveAudioList.size() > 0) {
				Log.e("Live Audio : ", liveAudioList.toString());
				// Event names, dates and times come as separate arrays from the same model. An
				// adapter is set only when there is at least one event name.
				if (liveAudioList.get(0).getEventName().length > 0) {
					liveBroadCastListView
							.setAdapter(new LiveVideoEventServiceAdapter(
									LiveAudio.this, liveAudioList.get(0)
											.getEventName(), liveAudioList
											.get(0).getEventDate(),
									liveAudioList.get(0).getEventTime()));
				}

				// Weekly dates and times are passed as two arrays. An empty date array leaves that
				// list without an adapter.
				if (liveAudioList.get(0).getDate().length > 0) {
					weeklyServiceListView
							.setAdapter(new LiveVideoWeeklyServiceAdapter(
									LiveAudio.this, liveAudioList.get(0)
											.getDate(), liveAudioList.get(0)
											.getTime()));
				}
				
				// Each button is made visible only here, and only when its URL is non-null and
				// non-empty. The URL is trimmed before it is stored.
				if (liveAudioList.get(0).getLiveAudioUrl() != null && !liveAudioList.get(0).getLiveAudioUrl().equals(""))
				{
					btnListenLive.setVisibility(View.VISIBLE);
					liveAudiourl = liveAudioList.get(0).getLiveAudioUrl()
							.toString().trim();
				}
			
				if (liveAudioList.get(0).getRssUrl() != null && !liveAudioList.get(0).getRssUrl().equals("")){
					btnAudioMessage.setVisibility(View.VISIBLE);
					rssAudiourl = liveAudioList.get(0).getRssUrl()
							.toString().trim();
				
				}
				
			} else {
				util.alertDialogBox(LiveAudio.this, getResources().getString(
						R.string.data_error), R.string.Alert_string);
				progressDialog.dismiss();
			}
		}

	}

}
