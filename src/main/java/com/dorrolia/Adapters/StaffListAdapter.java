/*
 * Shows staff members as rows with a capitalized name, a designation and a thumbnail read from
 * local storage, and opens a caller-chosen activity with the staff id when a row is tapped. Rows
 * reuse a ViewHolder kept in the view tag, and the shared image loader from
 * FlockcareMobileApplication fills the thumbnail while a progress bar tracks the load. The target
 * activity class is fixed at construction, so the same adapter can lead to different detail
 * screens.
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
import com.dorrolia.model.StaffListModel;

import java.util.ArrayList;

public class StaffListAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<StaffListModel> stafflst;

	/**
	 * Activity class started on a tap; it is handed unchanged to the Intent constructor.
	 */
	private Class className;

	private FlockcareMobileApplication flockcareMobileApplication;

	public StaffListAdapter(Context c, ArrayList<StaffListModel> staff,
                            Class className) {
		context = c;
		this.className = className;
		stafflst = staff;
		flockcareMobileApplication = (FlockcareMobileApplication) context
				.getApplicationContext();
	}

	@Override
	public int getCount() {
		return stafflst.size();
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
		private TextView txtStaffName, txtStaffDetail;
		private ImageView imgStaffThumb;
		ProgressBar progressBar;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declared final and assigned exactly once in either branch, so the image listener below
		// can capture it without a copy.
		final ViewHolder holder;
		View rowView = convertView;
		if (rowView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row layout's title field receives the staff name and its author field the
			// designation.
			rowView = inflater.inflate(R.layout.inflatebook, null);

			holder.txtStaffName = (TextView) rowView
					.findViewById(R.id.inflate_book_Txt_Book_Title);
			holder.txtStaffDetail = (TextView) rowView
					.findViewById(R.id.inflate_book_Txt_Author_Name);
			holder.imgStaffThumb = (ImageView) rowView
					.findViewById(R.id.inflate_book_Img_Book);
			holder.progressBar = (ProgressBar) rowView
					.findViewById(R.id.progressbar);
			// Both text views take the same color entry, applied once per inflated row.
			holder.txtStaffName
					.setTextColor(Util.colorList.get(4));
			holder.txtStaffDetail
					.setTextColor(Util.colorList.get(4));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// Upper-cases the first character of the trimmed name and keeps the rest, e.g. "john
		// smith" becomes "John smith"; an empty or all-space name makes substring(0, 1) throw
		// StringIndexOutOfBoundsException.
		String staffName=stafflst.get(position).getPersonName().trim().substring(0, 1).toUpperCase()+stafflst.get(position).getPersonName().trim().substring(1);
		holder.txtStaffName.setText(staffName);
		holder.txtStaffDetail.setText(stafflst.get(position)
				.getDesignation().trim());
		holder.imgStaffThumb.setTag("file://"
				+ stafflst.get(position).getThumbnailImg().toString().trim());

		flockcareMobileApplication.imageLoader.displayImage(
				holder.imgStaffThumb.getTag().toString().trim(),
				holder.imgStaffThumb,
				flockcareMobileApplication.getImageOptions(),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// Visible from load start until any of the three ending callbacks hides
						// it.
						holder.progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						holder.progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						holder.progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						holder.progressBar.setVisibility(View.GONE);
					}
				});

		// The staff id is read at click time for this row's position, trimmed, and stored under
		// the key resolved from the string resource.
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, className);
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_staffid), stafflst.get(position)
						.getStaffId().trim());
				context.startActivity(i);
			}
		});
		return rowView;
	}

}
