/*
 * Displays one comment's text, author and date, passed in as intent extras, inside the shared tab
 * layout at the tab position also passed in. The view lookups depend on setContentView having
 * inflated R.layout.commentinfo first. The screen does not stay in the back stack once left,
 * because onPause finishes it.
 */
package com.dorrolia;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dorrolia.common.Util;

public class CommentInfo extends Activity 
{

	private int renderPosition;
	private String comment;
	private String username;
	private String date;
	private TextView txtComment;
	private TextView txtUsername;
	private TextView txtDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// If there is no intent, renderPosition stays 0 and the three texts stay null.
		if(getIntent() !=null)
		{
			renderPosition = getIntent().getExtras().getInt(Util.getStringFromKey(this, R.string.intent_key_render_pos_comment));
			comment =  getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_comment_text));
			username = getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_commentinfo_username));
			date = getIntent().getExtras().getString(Util.getStringFromKey(this, R.string.intent_key_commentinfo_date));			
		}
		TabView tabView = new MyTabHostProvider(this,Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.commentinfo);
		setContentView(tabView.render(renderPosition));
		txtComment =(TextView)findViewById(R.id.commentinfo_txt);
		txtDate = (TextView) findViewById(R.id.commentinfo_txtDate);
		txtUsername = (TextView)findViewById(R.id.commentInfo_txt_username);
		
		//set theme
		txtUsername.setTextColor(Util.colorList.get(0));
		txtComment.setTextColor(Util.colorList.get(4));
		
		
		txtUsername.setText(username);
		txtComment.setText(comment);
		txtDate.setText(date);
		
		// These colours replace the ones set above, so they are the ones that remain visible.
		txtComment.setTextColor(Util.colorList.get(1));
		txtDate.setTextColor(Util.colorList.get(1));
		txtUsername.setTextColor(Util.colorList.get(0));
		
		// Lets long comment text scroll inside its TextView.
		txtComment.setMovementMethod(new ScrollingMovementMethod());
	}

	public void onClickBack(View v)
	{
		finish();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Any pause, including opening another activity or leaving the app, closes this screen.
		finish();
	}
}
