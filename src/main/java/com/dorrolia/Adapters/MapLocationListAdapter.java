/*
 * Lists location titles from a list of GetLocationModel. Tapping a row opens the activity class
 * passed to the constructor, with that location's latitude and longitude as extras. Rows reuse
 * their cached title view through a ViewHolder tag. The tap handler casts the context to
 * MapLocationsList to turn off the transition animation, so the adapter must be built with that
 * activity as its context.
 */
package com.dorrolia.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrolia.MapLocationsList;
import com.dorrolia.R;
import com.dorrolia.common.Util;
import com.dorrolia.model.GetLocationModel;

import java.util.ArrayList;

public class MapLocationListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GetLocationModel> locationList;
	/**
	 * Activity started on a row tap; the extras it receives use keys looked up from string
	 * resources.
	 */
	private Class className;

	public MapLocationListAdapter(Context c, ArrayList<GetLocationModel> locations, Class clsName) {
		this.context = c;
		this.locationList = locations;
		className=clsName;
	}

	@Override
	public int getCount() {
		return locationList.size();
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
		private TextView txtLocationTitle;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		ViewHolder holder;
		if (rowView == null) {
			holder = new ViewHolder();
			// Inflate the custom row layout from your XML.
			rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inflatelist, null);
			// Reference to the location title TextView inside the custom row
			// layout.

			holder.txtLocationTitle = (TextView) rowView.findViewById(R.id.newsInflateTextView);
			holder.txtLocationTitle.setTextColor(Util.colorList.get(4));

			rowView.setTag(holder);

		} else {

			holder = (ViewHolder) rowView.getTag();
		}
		// Set the data for the list row.
		holder.txtLocationTitle.setText(locationList.get(position).getLocTitle());

		// A new listener is set on every bind, so the captured final position matches the row's
		// current data after recycling.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
							Intent i = new Intent(context, className);
							// Latitude is sent as its trimmed string form, while longitude is
							// passed exactly as the model returns it.
							i.putExtra(Util.getStringFromKey(context, R.string.intent_key_locLat), locationList.get(position).getLatitude().toString().trim()); 
							i.putExtra(Util.getStringFromKey(context, R.string.intent_key_locLongi), locationList.get(position).getLongitude());	
					context.startActivity(i);	
					((MapLocationsList) context).overridePendingTransition(0, 0);
			}
		});
		return rowView;
	}
}
