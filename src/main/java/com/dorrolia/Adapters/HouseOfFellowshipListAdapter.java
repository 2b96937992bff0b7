/*
 * Fills the shared single-text row layout with zone names from a list of
 * HouseOfFellowshipListModel. The list is held by reference and indexed by position. There is no
 * click listener here, so taps go to the list view's own item listener, and getItem gives that
 * listener the zone model.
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
import com.dorrolia.model.HouseOfFellowshipListModel;

import java.util.ArrayList;

/**
 * Lists the house of fellowship zones by name; each item is its zone model.
 */
public class HouseOfFellowshipListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HouseOfFellowshipListModel> zonesList;

	public HouseOfFellowshipListAdapter(Context c, ArrayList<HouseOfFellowshipListModel> zones) {
		this.context = c;
		this.zonesList = zones;
	}

	@Override
	public int getCount() {
		return zonesList.size();
	}

	@Override
	public Object getItem(int position) {
		return zonesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is offered; the text view is looked up again on each
		// bind.
		View rowView = convertView;
		if (rowView == null) {
			rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inflatelist, null);
		}
		TextView txtZoneName = (TextView) rowView.findViewById(R.id.newsInflateTextView);
		// Entry 4 of Util.colorList is read, so that list must hold at least five entries.
		txtZoneName.setTextColor(Util.colorList.get(4));
		txtZoneName.setText(zonesList.get(position).getZoneName());
		return rowView;
	}
}
