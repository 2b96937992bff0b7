/*
 * Shows each string of a notice array as one row of text, so the row count equals the array's
 * length. The row layout is inflated only when no recycled view is given, and its text view is
 * cached in a ViewHolder stored as the row's tag for later reuse.
 */
package com.dorrolia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrolia.R;

public class NoticeAdapter extends BaseAdapter {

	private Context context;
	private String[] notice;

	/**
	 * Keeps the passed array itself, so later changes to its elements appear the next time rows
	 * are bound.
	 */
	public NoticeAdapter(Context c, String[] noticeList) {
		this.context = c;
		this.notice = noticeList;
	}

	@Override
	public int getCount() {
		return notice.length;
	}

	/**
	 * getItem and getItemId return fixed values, so items cannot be looked up through the adapter;
	 * getView reads the array directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class ViewHolder {

		private TextView txtNotice;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		ViewHolder holder;
		if (rowView == null) {
			holder = new ViewHolder();
			// Inflate the custom row layout from your XML.
			rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inflatenotice, null);

			holder.txtNotice = (TextView) rowView.findViewById(R.id.inflteNoticeTxt);

			rowView.setTag(holder);

		} else {

			holder = (ViewHolder) rowView.getTag();
		}
		// Set the data for the list row.
		holder.txtNotice.setText(notice[position]);

		return rowView;
	}
}
