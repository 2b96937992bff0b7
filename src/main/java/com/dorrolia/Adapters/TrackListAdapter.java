/*
 * Lists album tracks by title; tapping a row starts the activity class given at construction with
 * the track's trimmed item id, and also logs that id at error level. Rows are recycled through a
 * ViewHolder tag: the title color is set at inflation, while the text is rebound on every call.
 */
package com.dorrolia.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrolia.R;
import com.dorrolia.common.Util;
import com.dorrolia.model.AlbumModel;

import java.util.ArrayList;

public class TrackListAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<AlbumModel> trackList;
	
	/**
	 * Activity class started on a tap, handed unchanged to the Intent constructor.
	 */
	private Class className;
	
	public TrackListAdapter(Context c, ArrayList<AlbumModel> albumTrackList,Class classname) {
		context = c;
		trackList = albumTrackList;
		className=classname;
	}

	@Override
	public int getCount() {
		return trackList.size();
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
		private TextView txtTrackName;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View rowView = convertView;
		if (rowView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.album_track_list_item, null);

			holder.txtTrackName = (TextView) rowView
					.findViewById(R.id.album_track_list_item_Txt_track_Name);
			holder.txtTrackName
					.setTextColor(Util.colorList.get(4));
			
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// getAlbumDetailTitle must be non-null since toString is called on it; the text is rebound
		// so recycled rows show this position's track.
		holder.txtTrackName.setText(trackList.get(position).getAlbumDetailTitle().toString().trim());
		
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(context, className);
				// The item id is read at click time for this row's position and trimmed before
				// being put in the intent.
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_tracklist_itemid), trackList.get(position).getAlbumDetailItemID().toString().trim());
 				// Logs the same trimmed id that was just put in the intent, under the tag "music
 				// album:".
 				Log.e("music album:", trackList.get(position).getAlbumDetailItemID().toString().trim());
				
				context.startActivity(i);

			}
		});
		return rowView;
	}

}
