/*
 * Shows a list of live audio streams read from an RSS feed whose URL arrives in the launching
 * intent, and opens a player for the entry the user taps. onCreate builds the tabbed layout and
 * wires the views. It then starts a background fetch only when a connection exists and the stored
 * data_status is not "Inactive"; otherwise it shows an alert. The AsyncTask downloads the feed and
 * parses it with a SAX handler into rssLiveAudioList, and onPostExecute binds that list to the
 * ListView or shows the empty view. The worker thread writes the list field, and UI callbacks read
 * it.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrolia.Adapters.RssLiveAudioListAdapter;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.RssLiveAudioHandler;
import com.dorrolia.common.Util;
import com.dorrolia.model.RssLiveAudioModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RssLiveAudioActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView rssListView;
	/**
	 * Assigned on the background thread in rssData and stays null until a fetch parses
	 * successfully; onPostExecute and onItemClick read it on the UI thread.
	 */
	private ArrayList<RssLiveAudioModel> rssLiveAudioList;
	/**
	 * Stays empty when the intent carries no extras, in which case doInBackground sends no request
	 * and the empty view is shown.
	 */
	private String rssLiveUrl = "";
	private TextView txtTitle;
	private SharedPreferences sharedPreferences;
	private Util util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView mTabView = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		mTabView.setCurrentView(R.layout.rssliveaudiolist);
		setContentView(mTabView
				.render(Home_WSCall.chekRenderPosition(this, "More")));
		// Must run before the checks below, because they use sharedPreferences and util, which
		// initializeComponent assigns.
		initializeComponent();

		if (getIntent().getExtras() != null) {

			rssLiveUrl = getIntent().getExtras().getString(
					Util.getStringFromKey(this, R.string.intent_key_linkurl));
		}

		if (Util.checkConnection(RssLiveAudioActivity.this)) {

			// A missing data_status key defaults to "", which does not equal "Inactive", so the
			// fetch still runs.
			if (!sharedPreferences.getString("data_status", "").equals(
					"Inactive")) {
				new GetLiveAudioRssData().execute();
			} else {
				util.alertDialogBox(
						RssLiveAudioActivity.this,
						getResources().getString(R.string.inactive_user),
						R.string.Alert_string);
			}

		} else {
			util.alertDialogBox(
					RssLiveAudioActivity.this,
					getResources().getString(R.string.networkerror),
					R.string.Alert_string);
		}
	}

	private void initializeComponent() {

		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(RssLiveAudioActivity.this);
		rssListView = (ListView) findViewById(R.id.rssliveaudiolist_listview);
		txtTitle = (TextView) findViewById(R.id.rssliveaudiolist_txt_header);
		ImageButton imgBack = (ImageButton) findViewById(R.id.rssliveaudiolist_btn_back);
		imgBack.setOnClickListener(this);
		rssListView.setOnItemClickListener(this);
		util = new Util();
		txtTitle.setText(Util.hashTitle.get("Live Audio"));
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.rssliveaudiolist_btn_back:
			finish();
			break;

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Only positions inside the loaded list start the player.
		if (position < rssLiveAudioList.size()) {

			RssLiveAudioModel rssLiveAudioModel = rssLiveAudioList
					.get(position);
			Intent i = new Intent(RssLiveAudioActivity.this,
					PlayLiveAudio.class);
			// The link is trimmed before it is passed on. The true flag under the RSS-link key is
			// sent alongside it.
			i.putExtra(Util.getStringFromKey(this, R.string.intent_key_linkurl),
					rssLiveAudioModel.getRssLink().trim());
			i.putExtra(
					Util.getStringFromKey(this, R.string.intent_key_isrsslink),
					true);
			startActivity(i);
		}

	}

	private class GetLiveAudioRssData extends AsyncTask<Void, Void, Void> {

		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The last two arguments make the dialog indeterminate and cancelable. Pressing back
			// then fires the cancel listener, which cancels this task, and onCancelled finishes
			// the activity.
			mProgressDialog = ProgressDialog.show(RssLiveAudioActivity.this,
					"", getResources().getString(R.string.wait), true, true);
			mProgressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					GetLiveAudioRssData.this.cancel(true);

				}
			});

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// After cancel(true), onCancelled runs in place of onPostExecute, so the screen is
			// closed here rather than left without a list.
			RssLiveAudioActivity.this.finish();

		}

		@Override
		protected Void doInBackground(Void... params) {

			if (rssLiveUrl != null && !rssLiveUrl.equals("")) {

				HttpClient httpClient = new DefaultHttpClient();
				HttpParams httpParams = httpClient.getParams();
				// Allows 5 seconds to connect and 10 seconds of socket inactivity per read before
				// the request fails.
				HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
				HttpConnectionParams.setSoTimeout(httpParams, 10000);
				try {

					HttpGet httpGet = new HttpGet(rssLiveUrl.trim());
					HttpResponse response = httpClient.execute(httpGet);
					rssData(response);

				} catch (Exception e) {
					// Any network or parse failure is only logged. rssLiveAudioList keeps its
					// earlier value, normally null, so onPostExecute falls through to the empty
					// view.
					e.printStackTrace();

				}

			}
			return null;

		}

		private void rssData(HttpResponse response) throws ParseException,
				IOException, ParserConfigurationException, SAXException {

			SAXParserFactory spf = SAXParserFactory.newInstance();
			HttpEntity entity = response.getEntity();
			// Reads the whole response body into a string, and the parser then reads it from
			// memory.
			String res = EntityUtils.toString(entity);

			SAXParser saxParser = spf.newSAXParser();

			RssLiveAudioHandler mRssLiveAudioHandler = new RssLiveAudioHandler();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(res));
			saxParser.parse(is, mRssLiveAudioHandler);
			// The handler collects the items during parse; its list replaces the activity's field
			// only if parsing completes without an exception.
			rssLiveAudioList = mRssLiveAudioHandler.getRssLiveAudioList();

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A failed fetch (null list) and a feed with no items both take the empty-view branch.
			if (rssLiveAudioList != null && rssLiveAudioList.size() > 0) {

				RssLiveAudioListAdapter rssAdapter = new RssLiveAudioListAdapter(
						RssLiveAudioActivity.this, rssLiveAudioList);
				rssListView.setAdapter(rssAdapter);

			} else {

				((TextView) findViewById(android.R.id.empty))
						.setTextColor(Util.colorList.get(0));
				// The empty view is also recoloured with the first entry of Util.colorList before
				// being attached.
				rssListView.setEmptyView(findViewById(android.R.id.empty));

			}

			// The progress dialog is closed only after the list or empty view is set.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

		}

	}

}
