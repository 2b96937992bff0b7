/*
 * Shows one photo full screen inside the shared tab frame, with title and caption text taken from
 * the launching intent. onCreate renders the frame, then initializeComponent binds the views; it
 * must run before setImageData, which reads the intent extras and hands the URL to the
 * application's image loader. A progress bar follows the load through the loader's listener
 * callbacks.
 */
package com.dorrolia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

public class FullImage extends Activity{

	private ImageView imgFullImageView;
	private String imageUrl = "";
	private FlockcareMobileApplication flockcareMobileApplication;
	private TextView txtTitle, txtCaption;
	private ProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The tab frame wraps the photosfullscreen layout and becomes the content view, so the ids
		// looked up in initializeComponent exist only after this call.
		TabView tabView = new MyTabHostProvider(FullImage.this, Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.photosfullscreen);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(FullImage.this, "Media") ));
		
		initializeComponent();
		
		setImageData();
	}

	private void initializeComponent() {
		flockcareMobileApplication = (FlockcareMobileApplication)getApplicationContext();
		
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		imgFullImageView = (ImageView) findViewById(R.id.photos_FullScreen_img);
		
		txtTitle = (TextView) findViewById(R.id.tv_photo_fullscreen_caption);
		txtCaption = (TextView) findViewById(R.id.photos_FullScreen_txtCaption);
		// Index 4 of the shared color list sets the caption color, so Util.colorList must hold at
		// least five entries by now or get throws.
		txtCaption.setTextColor(Util.colorList.get(4));
	}

	private void setImageData() 
	{
		if (getIntent() != null) 
		{
			imageUrl = getIntent().getExtras().getString(
					Util.getStringFromKey(FullImage.this, R.string.intent_key_photofullscreen));
			// The title and the caption both read the same caption extra, so the two text views
			// show identical text.
			txtTitle.setText(getIntent().getExtras().getString(
					Util.getStringFromKey(FullImage.this, R.string.intent_key_photo_caption)));
			txtCaption.setText(getIntent().getExtras().getString(
					Util.getStringFromKey(FullImage.this, R.string.intent_key_photo_caption)));
			// A null or empty URL skips the load and only hides the spinner, leaving the image
			// view as the layout defines it.
			if ((imageUrl != null) && (!imageUrl.equals("")))
			{
				imgFullImageView.setTag(imageUrl);
				flockcareMobileApplication.imageLoader.
				displayImage(imgFullImageView.getTag().toString(), imgFullImageView,
						flockcareMobileApplication.getImageOptions(), new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) 
							{
								// The spinner appears when loading starts, and each ending
								// callback (failure, completion, cancellation) hides it, so it
								// never outlasts a load.
								progressBar.setVisibility(View.VISIBLE);
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) 
							{
								progressBar.setVisibility(View.GONE);
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) 
							{
								progressBar.setVisibility(View.GONE);
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) 
							{
								progressBar.setVisibility(View.GONE);
							}
						});
			}else {
				progressBar.setVisibility(View.GONE);
			}
		}
		
	}
	/**
	 * Takes a View so it can act as a click handler; finishing returns to whatever activity is
	 * below this one.
	 */
	public void onClickBack(View v) 
	{
		FullImage.this.finish();
	}

}
