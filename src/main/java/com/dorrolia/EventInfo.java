/*
 * Displays the event information text passed in the launching intent inside the shared tab layout,
 * with the Events tab selected. The text is scrollable and is reread on every resume, and the back
 * handler closes the screen.
 */
package com.dorrolia;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

public class EventInfo extends Activity {

	private TextView eventText;

	private String eventinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider host = new MyTabHostProvider(this,Util.featureLists);
		TabView tabView = host.getTabHost("main");
		tabView.setCurrentView(R.layout.eventinfo);

		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,
						"Events")));
		
		eventText = (TextView) findViewById(R.id.eventInfo_text);
		eventText.setTextColor(Util.colorList.get(4));
		// Makes the TextView scroll its own long text.
		eventText.setMovementMethod(new ScrollingMovementMethod());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on each resume so the view follows the current intent.
		eventinfo = getIntent().getExtras().getString(
				Util.getStringFromKey(this, R.string.intent_key_eventinfo));

		eventText.setText(eventinfo);
	}

	public void onClickBack(View v) {
		finish();
	}

}
