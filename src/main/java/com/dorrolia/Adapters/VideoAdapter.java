/*
 * Lists AlbumModel entries as rows with a title and a thumbnail, and on a tap opens the activity
 * class given to the constructor with the item's id. Thumbnails load through the image loader held
 * by FlockcareMobileApplication, using its shared display options. A per-row progress bar shows
 * from the start of loading until it ends, fails or is cancelled. The context must belong to an
 * app whose Application is FlockcareMobileApplication, since the constructor casts to it.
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
import com.dorrolia.model.AlbumModel;

import java.util.ArrayList;

public class VideoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The activity started on a row click; it receives the item id under the "videoid" key.
	 */
	private Class className;
	private FlockcareMobileApplication totalReachApplication;
	private ArrayList<AlbumModel> videos;

	public VideoAdapter(Context c, ArrayList<AlbumModel> video, Class className) {
		this.context = c;
		totalReachApplication = (FlockcareMobileApplication) context
				.getApplicationContext();
		videos = video;
		this.className = className;
	}

	@Override
	public int getCount() {
		return videos.size();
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
		ViewHolder holder;
		if (rowView == null) {
			holder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.inflatebook, null);
			// configure view holder
			holder.txtVideoName = (TextView) rowView
					.findViewById(R.id.inflate_book_Txt_Book_Title);

			holder.txtvideoDetail = (TextView) rowView
					.findViewById(R.id.inflate_book_Txt_Author_Name);
			holder.imgVideoThumb = (ImageView) rowView
					.findViewById(R.id.inflate_book_Img_Book);
			holder.progressBar = (ProgressBar) rowView
					.findViewById(R.id.progressbar);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// The title and thumbnail URL are trimmed before use, and toString is called on each, so a
		// null value throws here.
		holder.txtVideoName.setText(videos.get(position).getAlbumDetailTitle()
				.toString().trim());
		// The image view's tag holds the trimmed thumbnail URL of the item it was last bound to.
		holder.imgVideoThumb
				.setTag(videos.get(position).getAlbumDetailThumbnailImageURL()
						.toString().trim());
		// The loader's callbacks run after getView returns, and the anonymous listener needs a
		// final reference to reach this row's progress bar.
		final ViewHolder capturedHolder = holder;
		totalReachApplication.imageLoader.displayImage(videos
				.get(position).getAlbumDetailThumbnailImageURL().toString()
				.trim(), holder.imgVideoThumb, totalReachApplication
				.getImageOptions(), new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				// The spinner shows while loading, and each of the three end callbacks hides it
				// with GONE.
				capturedHolder.progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				capturedHolder.progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				capturedHolder.progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				capturedHolder.progressBar.setVisibility(View.GONE);
			}
		});

		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, className);
				// Unlike the other adapters, the key here is the literal "videoid" rather than a
				// string resource, so the receiving screen must read that exact key.
				i.putExtra("videoid", videos.get(position).getAlbumDetailItemID().toString().trim());
				context.startActivity(i);

			}
		});
		return rowView;
	}

	/* view holder for fast scrolling */
	static class ViewHolder {
		private TextView txtVideoName, txtvideoDetail;
		private ImageView imgVideoThumb;
		ProgressBar progressBar;
	}
}
