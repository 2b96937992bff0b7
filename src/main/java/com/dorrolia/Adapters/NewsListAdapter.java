/*
 * Shows news items with a title, a description and a thumbnail image. Tapping a row opens
 * NewsDetail with that item's link and description. The thumbnail loads asynchronously through the
 * application's shared Universal Image Loader instance, and its listener toggles a progress bar on
 * that row while loading. Row views are cached in a ViewHolder stored as the row tag. The
 * context's application must be a FlockcareMobileApplication, because the constructor casts the
 * application context to that type.
 */
package com.dorrolia.Adapters;

import android.content.Context;
import android.content.Intent;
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
import com.dorrolia.NewsDetail;
import com.dorrolia.R;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Util;
import com.dorrolia.model.NewsListModel;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {

	static class ViewHolder {
		private TextView txtTitle;
		/**
		 * Shown while the thumbnail loads, and hidden when loading completes, fails or is
		 * cancelled.
		 */
		ProgressBar progressBar;
		private TextView txtDesc;

		private ImageView imgNews;
	}

	private Context context;
	private ArrayList<NewsListModel> newsList;
	private FlockcareMobileApplication flockcareMobileApplication;

	public NewsListAdapter(Context c, ArrayList<NewsListModel> link) {
		this.context = c;
		// Gives access to the shared imageLoader and its display options; the cast fails if the
		// application is of another type.
		this.flockcareMobileApplication = (FlockcareMobileApplication) context.getApplicationContext();
		this.newsList = link;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		// Final so that the image loading listener created below can reach this row's progress
		// bar.
		final ViewHolder holder;
		if (rowView == null) {
			holder = new ViewHolder();
			// Inflate the custom row layout from your XML.
			rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inflatenews, null);

			holder.txtTitle = (TextView) rowView.findViewById(R.id.inflatenews_Txt_Album_Title);
			holder.txtDesc = (TextView) rowView.findViewById(R.id.inflatenews_desc_txt);
			holder.imgNews = (ImageView) rowView.findViewById(R.id.inflatenews_Img_Album);

			holder.progressBar = (ProgressBar) rowView.findViewById(R.id.progressbar);

			holder.txtTitle.setTextColor(Util.colorList.get(0));
			holder.txtDesc.setTextColor(Util.colorList.get(1));

			rowView.setTag(holder);

		} else {

			holder = (ViewHolder) rowView.getTag();
		}
		// Set the data for the list row.

		holder.txtTitle.setText(newsList.get(position).getTitle());

		holder.txtDesc.setText(newsList.get(position).getDesc());
		holder.imgNews.setTag("file://" + newsList.get(position).getApp_logo());

		flockcareMobileApplication.imageLoader.displayImage(holder.imgNews.getTag().toString(), holder.imgNews,
				flockcareMobileApplication.getImageOptions(), new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						holder.progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						holder.progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						holder.progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						holder.progressBar.setVisibility(View.GONE);
					}
				});

		// Set again on each bind, so the captured position matches the item now shown in a
		// recycled row.
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, NewsDetail.class);
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_news_url), newsList.get(position).getLink().toString().trim());
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_newsdesc), newsList.get(position).getDesc());
				context.startActivity(i);

			}
		});
		return rowView;
	}
}
