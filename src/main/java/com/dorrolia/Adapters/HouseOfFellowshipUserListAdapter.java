/*
 * Builds one row per HouseOfFellowshipUsersListModel: the leader name, a thumbnail loaded from
 * local storage, and a progress bar. The shared image loader and its options come from the
 * application object fetched in the constructor. An ImageLoadingListener shows the bar when
 * loading starts and hides it on completion, failure or cancellation, so any ending of the load
 * clears it.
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
import com.dorrolia.model.HouseOfFellowshipUsersListModel;

import java.util.ArrayList;

/**
 * Lists the leaders of a zone with their local thumbnail; each item is its leader model.
 */
public class HouseOfFellowshipUserListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HouseOfFellowshipUsersListModel> usersList;
	private FlockcareMobileApplication flockcareMobileApplication;

	public HouseOfFellowshipUserListAdapter(Context c, ArrayList<HouseOfFellowshipUsersListModel> users) {
		this.context = c;
		this.usersList = users;
		// The cast requires the running application's class to be FlockcareMobileApplication.
		this.flockcareMobileApplication = (FlockcareMobileApplication) c.getApplicationContext();
	}

	@Override
	public int getCount() {
		return usersList.size();
	}

	@Override
	public Object getItem(int position) {
		return usersList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.row_houseoffellowship_zone_user_list, null);
		}
		TextView txtLeaderName = (TextView) rowView.findViewById(R.id.row_houseoffellowship_zone_user_list_txt_leader_name);
		ImageView imgUser = (ImageView) rowView.findViewById(R.id.row_houseoffellowship_zone_user_list_img_user);
		// Final so the anonymous listener below can reach it; on a recycled row it is the same bar
		// the earlier load used.
		final ProgressBar progressBar = (ProgressBar) rowView.findViewById(R.id.row_houseoffellowship_zone_user_list_progressbar);
		txtLeaderName.setTextColor(Util.colorList.get(4));
		txtLeaderName.setText(usersList.get(position).getLeaderName());
		flockcareMobileApplication.imageLoader.displayImage("file://" + usersList.get(position).getThumbnailImageUrl(), imgUser,
				flockcareMobileApplication.getImageOptions(), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// Failure hides the bar as well, so the spinner does not keep turning over
						// an image that will not arrive.
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						progressBar.setVisibility(View.GONE);
					}
				});
		return rowView;
	}
}
