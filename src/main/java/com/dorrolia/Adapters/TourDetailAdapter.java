/*
 * Shows tour stops as rows pairing a location with a date taken from two parallel string arrays.
 * The row count comes from the location array alone, so the date array must be at least as long or
 * binding a row throws ArrayIndexOutOfBoundsException.
 */
package com.dorrolia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrolia.R;
import com.dorrolia.common.Util;

public class TourDetailAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Parallel to location: index i here is the date of the stop at location[i].
	 */
	private String[] date;

	private String[] location;

	public TourDetailAdapter(Context mContext, String[] arrLocation, String[] arrDate) {
		this.mContext = mContext;
		location=arrLocation;
		date=arrDate;
	}

	@Override
	public int getCount() {
		// Only the location array's length sets the count; a longer date array has its extra
		// entries ignored.
		return location.length;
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
		private TextView txtLocation, txtDate;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View rowView = convertView;
		// A null convertView means a new row; both text views get the same color once, and
		// recycled rows reuse the tagged holder.
		if (rowView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.tours_detail_list_item, null);

			holder.txtLocation = (TextView) rowView
					.findViewById(R.id.tours_detail_list_item_Txt_Location);
			holder.txtDate = (TextView) rowView
					.findViewById(R.id.tours_detail_list_item_Txt_Date);
			holder.txtLocation
					.setTextColor(Util.colorList.get(0));
			holder.txtDate
					.setTextColor(Util.colorList.get(0));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// Values are shown as given, without trimming, rebound on each call so recycled rows show
		// the current stop.
		holder.txtDate.setText(date[position]);
		holder.txtLocation.setText(location[position]);

		return rowView;
	}

}
