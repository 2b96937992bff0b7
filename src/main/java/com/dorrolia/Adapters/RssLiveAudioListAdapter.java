/*
 * Binds RssLiveAudioModel items to rows with a title, a description and a thumbnail loaded
 * asynchronously through the application's shared image loader. The constructor casts the
 * application context to FlockcareMobileApplication, so the adapter works only where the
 * Application is that class. Each getView call rebinds the text, stores the trimmed image URI on
 * the ImageView's tag and then asks the loader to display it. A listener on each load toggles the
 * row's progress bar, so the spinner reflects the current request.
 */
package com.dorrolia.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.dorrolia.R;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Util;
import com.dorrolia.model.RssLiveAudioModel;

import java.util.ArrayList;

public class RssLiveAudioListAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<RssLiveAudioModel> rssLiveAudioList;
	
	/**
	 * Application object that holds the shared imageLoader and the display options passed with
	 * each request.
	 */
	private FlockcareMobileApplication flockcareMobileApplication;

	public RssLiveAudioListAdapter(Context c, ArrayList<RssLiveAudioModel> rssLiveAudioData) {
		context = c;
		rssLiveAudioList = rssLiveAudioData;
		flockcareMobileApplication = (FlockcareMobileApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return rssLiveAudioList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class ViewHolder {
		private TextView txtLiveAudioTitle, txtLiveAudioDesc;
		private ImageView imgLiveAudioThumb;
	    /**
	     * Spinner shown while the thumbnail loads; only the loader callbacks below change its
	     * visibility.
	     */
	    ProgressBar progressBar ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View rowView = convertView;
		// New row slots are inflated and their views looked up once; recycled rows reuse the
		// ViewHolder stored in their tag.
		if (rowView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.row_rss_live_audio, null);

			holder.txtLiveAudioTitle = (TextView) rowView
					.findViewById(R.id.row_rss_live_audio_txt_title);
			holder.txtLiveAudioTitle
					.setTextColor(Util.colorList.get(0));
			
			holder.txtLiveAudioDesc = (TextView) rowView
					.findViewById(R.id.row_rss_live_audio_txt_desc);

			holder.progressBar = (ProgressBar) rowView
					.findViewById(R.id.row_rss_live_audio_progressbar);
			 
			holder.imgLiveAudioThumb = (ImageView) rowView
					.findViewById(R.id.row_rss_live_audio_img_view);
 
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// Unlike the title, whose color is set once at inflation, the description color is applied
		// on every bind.
		holder.txtLiveAudioDesc
				.setTextColor(Util.colorList.get(1));
		holder.txtLiveAudioTitle.setText(rssLiveAudioList.get(position).getRssTitle().trim());
		holder.txtLiveAudioDesc.setText(rssLiveAudioList.get(position)
				.getRssDescription() == null ? "" : rssLiveAudioList.get(position).getRssDescription().trim());

		// The image URI is stored as the thumbnail's tag and read back as the load source; the
		// title must be non-null, while a missing description or image is shown as empty.
		holder.imgLiveAudioThumb.setTag(rssLiveAudioList.get(position)
				.getRssImage() == null ? "" : rssLiveAudioList.get(position).getRssImage().trim());
		  
	       
		// The listener needs a final variable to capture; holder is assigned in two branches after
		// its null start, so it is copied here.
		final ViewHolder holder1 = holder;
		// The source URI is read back from the tag set just above, so the tag must be set before
		// this call.
		flockcareMobileApplication.imageLoader.displayImage(
				holder.imgLiveAudioThumb.getTag().toString().trim(),
				holder.imgLiveAudioThumb,
				flockcareMobileApplication.getImageOptions(),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
	                    // Shown when a load starts; each of the other three outcomes hides it, so
	                    // the spinner goes away whether the load succeeds, fails or is cancelled.
	                    holder1.progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
	                    holder1.progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
	                    holder1.progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
	                    holder1.progressBar.setVisibility(View.GONE);
					}
				});

		return rowView;
	}

}
