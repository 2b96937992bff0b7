/*
 * Shows tours as rows with a capitalized name and a local-file thumbnail, and opens a
 * caller-chosen activity with the tour id on tap. The constructor caches the
 * FlockcareMobileApplication to reach its shared imageLoader and display options. getView recycles
 * rows through a ViewHolder tag, rebinds the name and image each time, and toggles a per-row
 * progress bar from the loader's callbacks.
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
import com.dorrolia.R;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Util;
import com.dorrolia.model.TourListModel;

import java.util.ArrayList;

public class TourAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<TourListModel> toursList;

	/**
	 * Activity class started on a tap, handed unchanged to the Intent constructor.
	 */
	private Class className;

	private FlockcareMobileApplication flockcareMobileApplication;

	public TourAdapter(Context context, ArrayList<TourListModel> tours,
                       Class className) {
		this.context = context;
		this.className = className;
		toursList = tours;
		flockcareMobileApplication = (FlockcareMobileApplication) context
				.getApplicationContext();
	}

	@Override
	public int getCount() {
		return toursList.size();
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
		private TextView txtTourName;
		private ImageView imgTourThumb;
		ProgressBar progressBar;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View rowView = convertView;
		// Layout inflation, view lookup and the title color happen only for new row slots;
		// recycled rows reuse the tagged holder.
		if (rowView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.tours_list_item, null);

			holder.txtTourName = (TextView) rowView
					.findViewById(R.id.tours_list_item_Txt_Tour_Title);
			holder.txtTourName
					.setTextColor(Util.colorList.get(0));
			holder.imgTourThumb = (ImageView) rowView
					.findViewById(R.id.tours_list_item_Img_Tour);
			holder.progressBar = (ProgressBar) rowView
					.findViewById(R.id.progressbar);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// Upper-cases the first character of the trimmed name, e.g. "river cruise" becomes "River
		// cruise"; an empty trimmed name makes substring(0, 1) throw
		// StringIndexOutOfBoundsException.
		String tourName = (toursList.get(position).getTourName().trim()
				.substring(0, 1).toUpperCase())
				+ (toursList.get(position).getTourName().trim().substring(1));
		holder.txtTourName.setText(tourName);
		holder.imgTourThumb.setTag("file://"
				+ toursList.get(position).getThumbnailImg().toString().trim());
		// Final copy so the anonymous listener can capture the holder, which is assigned in two
		// branches.
		final ViewHolder listenerHolder = holder;
		flockcareMobileApplication.imageLoader.displayImage(
				holder.imgTourThumb.getTag().toString().trim(),
				holder.imgTourThumb,
				flockcareMobileApplication.getImageOptions(),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// The bar is shown at load start and hidden by each of the three ending
						// callbacks, whatever the outcome.
						listenerHolder.progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						listenerHolder.progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						listenerHolder.progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						listenerHolder.progressBar.setVisibility(View.GONE);
					}
				});

		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, className);
				// The tour id is read at click time for this row's position and trimmed before
				// being passed on.
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_tourid), toursList.get(position)
						.getTourID().toString().trim());
				context.startActivity(i);
			}
		});
		return rowView;
	}

}
