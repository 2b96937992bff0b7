/*
 * Shows one testimonial's title and description inside the shared tab layout. onCreate builds the
 * tab host and finds the two text views. onResume then reads both strings from the starting
 * intent's extras and sets them, so the views must be found before the text is applied.
 */
package com.dorrolia;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

public class TestimonialDesc extends Activity{
	
	private TextView txtTitle;
	private TextView txtDesc;
	private String title;
	private String desc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabhost = new MyTabHostProvider(this, Util.featureLists).getTabHost("main");
		tabhost.setCurrentView(R.layout.ministryinfo);
		setContentView(tabhost.render(Home_WSCall.chekRenderPosition(this, "Home")));
		
		txtTitle = (TextView) findViewById(R.id.info_title);
		txtDesc = (TextView) findViewById(R.id.info_txt);
		// Lets a description longer than the view scroll inside its TextView.
		txtDesc.setMovementMethod(new ScrollingMovementMethod());
		txtDesc.setTextColor(Util.colorList.get(4));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The text is read here rather than in onCreate, so it is set again each time the screen
		// comes back to the foreground.
		if(getIntent() != null){
			 /*getting Testimonials title & description*/
			 title = getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_testimonialtitle));
			 desc = getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_testimonial_desc));
		 }
		//setting Testimonials title & description into textView
		 txtTitle.setText(title);
		 txtDesc.setText(desc);
	}
	public void onClickBack(View v){
		finish();
	}
	
}
