/*
 * Shows a title and an info text passed as intent extras by StaffDetail, inside the shared tab
 * layout, with a back action that closes the screen.
 */
package com.dorrolia;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

public class StaffInfo extends Activity {

	private TextView txtTitle, txtInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHostProvider customTabHostProvider = new MyTabHostProvider(this, Util.featureLists);
		TabView mobileTabHost = customTabHostProvider.getTabHost("main");
		mobileTabHost.setCurrentView(R.layout.ministryinfo);
		setContentView(mobileTabHost.render(Home_WSCall
				.chekRenderPosition(this, "Staff")));
		txtTitle = (TextView) findViewById(R.id.info_title);
		txtInfo = (TextView) findViewById(R.id.info_txt);
		txtInfo.setMovementMethod(new ScrollingMovementMethod());
		// Util.colorList needs at least five entries, or get(4) throws.
		txtInfo.setTextColor(Util.colorList.get(4));
	}

	/**
	 * Closes this screen and returns to the one that started it.
	 */
	public void onClickBack(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The text is set in onResume, so it is applied again each time the screen returns. The
		// extras must be present; a missing key sets null text.
		if (getIntent() != null) {
			txtTitle.setText(getIntent()
					.getExtras()
					.getString(
							Util.getStringFromKey(this,
									R.string.intent_key_stafftitle)));
			txtInfo.setText(getIntent()
					.getExtras()
					.getString(
							Util.getStringFromKey(this,
									R.string.intent_key_staffinfo)));
		}

	}

}
