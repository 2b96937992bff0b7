/*
 * Shows an about screen inside the shared tab host. The text and an image path come from the
 * launching intent's extras: the text goes into a scrollable view, and the path goes to the
 * application's image loader, which shows a progress bar until loading ends. Without extras, only
 * an alert is shown. initializeComponent must run after setContentView because it looks views up
 * in the rendered layout; the two click handlers either close the screen or open Testimonials.
 */
package com.dorrolia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;

public class AboutUs extends Activity {

	private TextView txtTitle, aboutTxt;
	private ImageView imgAbout;
	private FlockcareMobileApplication flockcareMobileApplication;
	private Util util;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabView.setCurrentView(R.layout.aboutus);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,
				"Home")));

		// Register the components in xml
		initializeComponent();

		// Both the text and the image are read from the same extras Bundle, so a missing Bundle
		// skips both and shows the inactive-user alert instead.
		if (getIntent().getExtras() != null) {
			aboutTxt.setText(getIntent()
					.getExtras()
					.getString(
							Util.getStringFromKey(this,
									R.string.intent_key_about_content)));
			imgAbout.setTag("file://"
					+ getIntent().getExtras().getString(
							Util.getStringFromKey(this,
									R.string.intent_key_aboutimg)));
			// The listener only toggles the progress bar: it is shown when loading starts and
			// hidden on failure, completion or cancellation, so it never stays up after any
			// outcome.
			flockcareMobileApplication.imageLoader.displayImage(imgAbout
					.getTag().toString(), imgAbout,
					flockcareMobileApplication.getImageOptions(),
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							progressBar.setVisibility(View.GONE);
						}
					});
		} else {
			util.alertDialogBox(this,
					getResources().getString(R.string.inactive_user),
					R.string.Alert_string);
		}
	}

	private void initializeComponent() {

		// All lookups depend on the layout already set by onCreate; called earlier, findViewById
		// would return null and the later setText calls would fail.
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		util = new Util();
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		txtTitle = (TextView) findViewById(R.id.aboutus_txt_header);
		aboutTxt = (TextView) findViewById(R.id.aboutusTxtAbout);
		imgAbout = (ImageView) findViewById(R.id.aboutUs_imgView_center);

		// Color setup
		aboutTxt.setTextColor(Util.colorList.get(4));
		// Lets long about text scroll inside the TextView rather than being clipped.
		aboutTxt.setMovementMethod(new ScrollingMovementMethod());

		// Title setup
		txtTitle.setText(Util.hashTitle.get("About Us"));
	}

	/** Click event implementation */

	public void onClickBack(View v) {
		finish();
	}

	public void onClickTestimonial(View v) {

		// Testimonials opens on top of this screen, so going back returns here.
		Intent i = new Intent(AboutUs.this, Testimonials.class);
		startActivity(i);

	}

}
