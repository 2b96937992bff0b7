package com.dorrolia;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

public class HouseOfFellowshipUserDetail extends Activity implements
		View.OnClickListener {

	private SharedPreferences sharedPreferences;
	private Util util;
	private FlockcareMobileApplication flockcareMobileApplication;
	private TextView txtLeaderName, txtFellowshipValue, txtTitle,
			txtHomeAddressValue, txtFellowshipLabel, txtHomeAddressLabel;
	private Button btnBack;
	private ImageView imgUserView;
	/**
	 * The empty defaults are replaced in initializeComponent by the intent extras;
	 * Bundle.getString gives null for any key that is absent.
	 */
	private String fellowshipName = "", leaderName = "", homeAddress = "", 
			imagePath = "";

	/**
	 * Visible only while the image loads, as driven by the listener in setZoneUserData.
	 */
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Builds the shared tab frame with "More" as the active tab; the detail layout must be set
		// before initializeComponent looks up its views.
		TabView tabView = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabView.setCurrentView(R.layout.houseoffellowship_zone_user_detail);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(
				HouseOfFellowshipUserDetail.this, "More")));
		initializeComponent();
		setZoneUserData();
	}

	private void initializeComponent() {
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(HouseOfFellowshipUserDetail.this);
		util = new Util();
		imgUserView = (ImageView) findViewById(R.id.houseoffellowship_zone_user_detail_img_user);
		txtTitle = (TextView) findViewById(R.id.houseoffellowship_zone_user_detail_txt_header);
		txtLeaderName = (TextView) findViewById(R.id.houseoffellowship_zone_user_detail_txt_leader_name);
		txtFellowshipLabel = (TextView) findViewById(R.id.houseoffellowship_zone_user_detail_txt_fellowship_label);
		txtFellowshipValue = (TextView) findViewById(R.id.houseoffellowship_zone_user_detail_txt_fellowship_value);
		txtHomeAddressLabel = (TextView) findViewById(R.id.houseoffellowship_zone_user_detail_txt_home_address_label);
		txtHomeAddressValue = (TextView) findViewById(R.id.houseoffellowship_zone_user_detail_txt_home_address_value);
		btnBack = (Button) findViewById(R.id.houseoffellowship_zone_user_detail_btn_back);
		progressBar = (ProgressBar) findViewById(R.id.houseoffellowship_zone_user_detail_progressbar);

		btnBack.setOnClickListener(HouseOfFellowshipUserDetail.this);
		// Entry 4 of Util.colorList colours the values and entry 0 the labels, so the list must
		// hold at least five entries or get(4) throws.
		txtLeaderName.setTextColor(Util.colorList.get(4));
		txtFellowshipValue.setTextColor(Util.colorList.get(4));
		txtHomeAddressValue.setTextColor(Util.colorList.get(4));
		txtFellowshipLabel.setTextColor(Util.colorList.get(0));
		txtHomeAddressLabel.setTextColor(Util.colorList.get(0));

		// getExtras() is not checked, so the activity must be started with extras, as
		// HouseOfFellowshipUserList.onItemClick does; keys come from string resources so both
		// screens use the same ones.
		leaderName = getIntent().getExtras().getString(
				Util.getStringFromKey(HouseOfFellowshipUserDetail.this,
						R.string.intent_key_zone_user_leader_name));

		fellowshipName = getIntent().getExtras().getString(
				Util.getStringFromKey(HouseOfFellowshipUserDetail.this,
						R.string.intent_key_zone_user_fellowship_name));

		homeAddress = getIntent().getExtras().getString(
				Util.getStringFromKey(HouseOfFellowshipUserDetail.this,
						R.string.intent_key_zone_user_home_address));

		imagePath = getIntent().getExtras().getString(
				Util.getStringFromKey(HouseOfFellowshipUserDetail.this,
						R.string.intent_key_zone_user_image_path));
	}

	private void setZoneUserData() {
		txtFellowshipValue.setText(fellowshipName);
		txtHomeAddressValue.setText(homeAddress);
		txtLeaderName.setText(leaderName);

		imgUserView.setTag("file://" + imagePath);

		// Loading is asynchronous, with display options from the application object; progress is
		// reported through the listener below.
		flockcareMobileApplication.imageLoader.displayImage(imgUserView.getTag()
				.toString(), imgUserView,
				flockcareMobileApplication.getImageOptions(),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// The bar appears only once the loader actually starts this request.
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// Each end state hides the bar, so it never stays visible after a failure
						// or cancel.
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
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener; any other id falls through to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.houseoffellowship_zone_user_detail_btn_back:
			finish();
			break;

		default:
			break;
		}
	}

}
