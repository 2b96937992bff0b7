/*
 * Feeds a list view with one row per RecentActivityModel, showing the user name, comment and
 * display date in colors taken from Util.colorList. Rows are recycled through a ViewHolder stored
 * as the view's tag, so view lookup and coloring happen only when a row is first inflated. Tapping
 * a row opens CommentInfo with the same three trimmed strings plus the tab index given at
 * construction.
 */
package com.dorrolia.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrolia.CommentInfo;
import com.dorrolia.R;
import com.dorrolia.common.Util;
import com.dorrolia.model.RecentActivityModel;

import java.util.ArrayList;

public class RecentActivityAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<RecentActivityModel> recentDataList;

	/**
	 * Tab index passed in by the caller; it plays no part in display and is only forwarded to
	 * CommentInfo as an extra on each click.
	 */
	private int renderPos;

	public RecentActivityAdapter(Context c,
			ArrayList<RecentActivityModel> dataList, int renderTab) {
		context = c;
		recentDataList = dataList;
		renderPos = renderTab;
	}

	@Override
	public int getCount() {
		// The count follows the list's size at call time; the constructor keeps the caller's list
		// reference, so items the caller adds show after the list view refreshes.
		return recentDataList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every position, and getItemId returns 0, so row data must be read from
		// recentDataList directly.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	static class ViewHolder {
		private TextView txtUsername, txtComment, txtDate;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View rowView = convertView;
		// A null convertView means a new row slot, so the layout is inflated and the holder built;
		// otherwise the recycled row's tag is cast back, which requires every row to carry a
		// ViewHolder tag set below.
		if (rowView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.inflaterecentactivity, null);

			holder.txtUsername = (TextView) rowView
					.findViewById(R.id.inflate_recentAct_userName);
			holder.txtUsername
					.setTextColor(Util.colorList.get(0));

			holder.txtComment = (TextView) rowView
					.findViewById(R.id.inflate_recent_act_comment);
			holder.txtComment
					.setTextColor(Util.colorList.get(1));

			holder.txtDate = (TextView) rowView
					.findViewById(R.id.inflate_recent_date);
			holder.txtDate
					.setTextColor(Util.colorList.get(3));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		// Text is rebound on every call because a reused row still shows the previous position's
		// data; each getter must return non-null or toString throws.
		holder.txtUsername.setText(recentDataList.get(position).getUserName()
				.toString().trim());
		holder.txtComment.setText(recentDataList.get(position)
				.getUserComment().toString().trim());
		holder.txtDate.setText(recentDataList.get(position)
				.getUserDisplayDate().toString().trim());
		// A new listener replaces the one left from the row's previous position; position is
		// final, so the click reads the item this row shows now.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, CommentInfo.class);
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_comment_text),
						(recentDataList.get(position)
								.getUserComment().toString().trim()));
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_commentinfo_username),
						(recentDataList.get(position).getUserName()
								.toString().trim()));
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_commentinfo_date),
						(recentDataList.get(position)
								.getUserDisplayDate().toString().trim()));
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_render_pos_comment), renderPos);
				context.startActivity(i);

			}

		});
		return rowView;
	}
}
