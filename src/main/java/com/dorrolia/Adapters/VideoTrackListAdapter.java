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
import com.dorrolia.model.AlbumModel;

import java.util.ArrayList;

public class VideoTrackListAdapter extends BaseAdapter {

	private Context context;
	private Class className;
	private FlockcareMobileApplication flockcareMobileApplication;
	private ArrayList<AlbumModel> albumList;

	/**
	 * The context's application must be FlockcareMobileApplication, or the cast below throws
	 * ClassCastException.
	 */
	public VideoTrackListAdapter(Context c, ArrayList<AlbumModel> album,
			Class cName) {
		this.context = c;
		flockcareMobileApplication = (FlockcareMobileApplication) context
				.getApplicationContext();
		albumList = album;

		className = cName;
	}

	@Override
	public int getCount() {
		return albumList.size();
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
			rowView = inflater.inflate(R.layout.inflate_media, null);
			// configure view holder
			holder.imgAlbum = (ImageView) rowView
					.findViewById(R.id.inflate_media_Img_Album);
			holder.txtAlbumname = (TextView) rowView
					.findViewById(R.id.inflate_media_Txt_Album_Title);
			holder.progressBar = (ProgressBar) rowView
					.findViewById(R.id.progressbar);
			// Set once at inflation; index 4 requires Util.colorList to hold at least five colors.
			holder.txtAlbumname.setTextColor(Util.colorList.get(4));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		holder.txtAlbumname.setText(albumList.get(position).getAlbumDetailTitle().toString());
		
		holder.imgAlbum.setTag("file://"+albumList.get(position).getAlbumDetailThumbnailImageURL().toString());
		// A final copy so the loader's callbacks, which fire later, can reach this row's progress
		// bar.
		final ViewHolder capturedHolder = holder;

		flockcareMobileApplication.imageLoader.displayImage(holder.imgAlbum
				.getTag().toString(), holder.imgAlbum,
				flockcareMobileApplication.getImageOptions(),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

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
						// Cancellation also hides the spinner, so a row whose load is abandoned
						// does not keep showing it.
						capturedHolder.progressBar.setVisibility(View.GONE);
					}
				});

		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, className);
				// The video's id (under the album-id key) and its title go to the next screen
				// under resource-defined keys.
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_albumid), albumList.get(position)
						.getAlbumDetailItemID().toString());
				i.putExtra(Util.getStringFromKey(context,
						R.string.video_detail_title), albumList.get(position).getAlbumDetailTitle());
				context.startActivity(i);
			}
		});

		return rowView;
	}

	/* view holder for fast scrolling */
	static class ViewHolder {

		private ImageView imgAlbum;
		private TextView txtAlbumname;
		ProgressBar progressBar;

	}
}
