/*
 * Lists track names from one array and, on tap, plays the URL at the same position in a parallel
 * array through the shared Util.mediaPlay player. Each tap resets that one player, loads and
 * prepares the new source, starts it and stores its URL in Util.musicId. A new tap therefore
 * replaces whatever track was playing.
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

import java.io.IOException;

/**
 * Lists tracks by name; tapping a row plays that track's URL on the shared player.
 */
public class MusicListAdapter extends BaseAdapter {

	private Context context;
	private String[] names;
	private String[] urls;

	public MusicListAdapter(Context c, String[] names, String[] urls) {
		this.context = c;
		this.names = names;
		// urls is indexed with the same positions as names, so it needs an entry for every name.
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inflatelist, null);
		}
		TextView txtName = (TextView) rowView.findViewById(R.id.newsInflateTextView);
		txtName.setTextColor(Util.colorList.get(4));
		txtName.setText(names[position]);
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// reset returns the player to its idle state, which setDataSource needs,
					// whatever track it held before.
					Util.mediaPlay.reset();
					Util.mediaPlay.setDataSource(urls[position]);
					Util.mediaPlay.prepare();
					Util.mediaPlay.start();
					// Set only after start; if an IOException is thrown, the trace is printed and
					// musicId keeps its previous value.
					Util.musicId = urls[position];
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		return rowView;
	}
}
