/*
 * Shows the book's preview text, passed in an intent extra by BookDetail, in a black, scrollable
 * text view inside the shared tab layout.
 */
package com.dorrolia;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

public class BookInfo extends Activity {
	private TextView txtBookInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView=new MyTabHostProvider(this,Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.bookinfo);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition
				(this,"Books")));
		txtBookInfo = (TextView) findViewById(R.id.bookInfo_txt);
		txtBookInfo.setTextColor(getResources().getColor(
				android.R.color.black));
		// Lets the TextView scroll text longer than its height without a surrounding ScrollView.
		txtBookInfo.setMovementMethod(new ScrollingMovementMethod());
	}

	/**
	 * Public and takes a View, so it can serve as a click handler; it closes the screen.
	 */
	public void onClickBack(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set in onResume, so the text is refreshed from the intent each time the screen comes
		// back.
		if (getIntent() != null) {
			txtBookInfo.setText(getIntent().getExtras().getString(
					Util.getStringFromKey(this, R.string.intent_key_bookinfo)));
		}
	}
}
