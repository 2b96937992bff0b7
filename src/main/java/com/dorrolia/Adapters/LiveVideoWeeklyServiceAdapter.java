/*
 * Binds two parallel arrays of weekly service days and times to list rows, one row per index,
 * using the same pattern as the event adapter. The row count follows the day array, so the time
 * array must be at least as long. Each row is inflated once, its text views are cached in a
 * ViewHolder tag, and each value is shown unless it is empty or the text "null".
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

public class LiveVideoWeeklyServiceAdapter extends BaseAdapter {
	private Context mContext;
	private String[] day;
	private String[] time;

	public LiveVideoWeeklyServiceAdapter(Context context, String[] liveVideoDay, String[] liveVideoTime) {
		mContext = context;
		day = liveVideoDay;
		time = liveVideoTime;
	}

	@Override
	public int getCount() {
		return day.length;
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
		private TextView txtTime;
		private TextView txtDay;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View rowView = convertView;
		if (rowView == null) {
			holder = new ViewHolder();
			// Inflate the custom row layout from your XML.
			rowView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inflate_livevideo_weeklyservice, null);
			// References to the day and time TextViews that are inside the
			// custom row layout.

			holder.txtDay = (TextView) rowView.findViewById(R.id.inflate_livevideo_weeklyservice_txtDay);
			holder.txtTime = (TextView) rowView.findViewById(R.id.inflate_livevideo_weeklyservice_txtTime);
			
			// Day and time take different entries from Util.colorList; they are set once at
			// inflation and stay with the recycled row.
			holder.txtDay.setTextColor(Util.colorList.get(1));
			holder.txtTime.setTextColor(Util.colorList.get(0));

			rowView.setTag(holder);
		} else {

			holder = (ViewHolder) rowView.getTag();
		}

		// Set the data for the list row.
		if(!time[position].equalsIgnoreCase("null") && !time[position].equals("") && !time[position].equals(null)){
		holder.txtTime.setText(time[position]);
		}else{
		holder.txtTime.setText("");
		}
		if(!day[position].equalsIgnoreCase("null") && !day[position].equals("") && !day[position].equals(null)){
		holder.txtDay.setText(day[position]);
		}else{
		holder.txtDay.setText("");
		}
		return rowView;
	}
}
