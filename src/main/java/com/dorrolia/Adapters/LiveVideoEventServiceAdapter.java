/*
 * Binds three parallel string arrays of live video event names, days and times to list rows, one
 * row per index. getCount uses the length of the name array, so the day and time arrays must be at
 * least as long. getView inflates a row only when no recycled view is given, caches its text views
 * in a ViewHolder stored as the row's tag, and then fills each field, showing empty text for
 * values that are empty or the literal text "null".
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

public class LiveVideoEventServiceAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Index i of name, day and time all describe the same event; the constructor stores the passed
	 * arrays themselves, not copies.
	 */
	private String[] name;
	private String[] day;
	private String[] time;

	public LiveVideoEventServiceAdapter(Context context, String[] liveEventName, String[] liveEventDay,
			String[] liveEventTime) {
		mContext = context;
		day = liveEventDay;
		time = liveEventTime;
		name = liveEventName;
	}

	@Override
	public int getCount() {
		return name.length;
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
		private TextView txtName;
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
			rowView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inflate_livevideo_event, null);
			// References to the day, time and event name TextViews that are
			// inside the custom row layout.

			holder.txtDay = (TextView) rowView.findViewById(R.id.inflate_livevideo_txtEventDate);
			holder.txtTime = (TextView) rowView.findViewById(R.id.inflate_livevideo_txtEventTime);
			holder.txtName = (TextView) rowView.findViewById(R.id.inflate_livevideo_txtEvent);
			
			// Colours are applied only on first inflation; recycled rows keep the colours they got
			// then, so they are not set again for each position.
			holder.txtName.setTextColor(Util.colorList.get(1));
			holder.txtDay.setTextColor(Util.colorList.get(1));
			holder.txtTime.setTextColor(Util.colorList.get(0));

			rowView.setTag(holder);
		} else {

			holder = (ViewHolder) rowView.getTag();
		}

		// Set the data for the list row.
		if(!name[position].equalsIgnoreCase("null") && !name[position].equals("") && !name[position].equals(null)){
		holder.txtName.setText(name[position]);
		}else{
		holder.txtName.setText("");
		}
		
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
