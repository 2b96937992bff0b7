/*
 * Binds LinksListModel entries to single-text rows and starts the class given at construction when
 * a row is tapped. A ViewHolder stored in the row's tag means the title lookup and its color
 * happen only when a row is first inflated. Later binds only set the text and the click listener.
 */
package com.dorrolia.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrolia.R;
import com.dorrolia.common.Util;
import com.dorrolia.model.LinksListModel;

import java.util.ArrayList;

/**
 * Lists links by title; tapping a row opens className with that row's link and title as extras.
 */
public class LinkAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<LinksListModel> linksList;
	private Class className;

	public LinkAdapter(Context c, ArrayList<LinksListModel> links, Class clsName) {
		this.context = c;
		this.linksList = links;
		className = clsName;
	}

	@Override
	public int getCount() {
		return linksList.size();
	}

	@Override
	public Object getItem(int position) {
		return linksList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches one row's title view so a reused row skips findViewById.
	 */
	static class ViewHolder {
		private TextView txtTitle;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder holder;
		if (rowView == null) {
			holder = new ViewHolder();
			rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inflatelist, null);
			holder.txtTitle = (TextView) rowView.findViewById(R.id.newsInflateTextView);
			// The color does not depend on position, so it is set once per inflated row, from
			// entry 4 of Util.colorList.
			holder.txtTitle.setTextColor(Util.colorList.get(4));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		holder.txtTitle.setText(linksList.get(position).getTitle());

		// Replaced on each bind so the captured position matches the row's current content;
		// otherwise a reused row would open an older link.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, className);
				// Link and title are read when the row is tapped, so they reflect the list at that
				// moment.
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_linkurl), linksList.get(position).getLink());
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_link_name), linksList.get(position).getTitle());
				context.startActivity(i);
			}
		});
		return rowView;
	}
}
