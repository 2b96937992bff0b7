/*
 * Shows saved notes as rows with the note text and its date, taken by position from a list of
 * NotesModel. A row layout is inflated only when no recycled view is supplied. Its two text views
 * are then cached in a ViewHolder stored as the row's tag, and their colours from Util.colorList
 * are set once at that point.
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
import com.dorrolia.model.NotesModel;

import java.util.ArrayList;

public class NotepadListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NotesModel> notesList;

	public NotepadListAdapter(Context c, ArrayList<NotesModel> notePadList) {
		this.context = c;
		this.notesList = notePadList;
	}

	@Override
	public int getCount() {
		return notesList.size();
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

		private TextView txtNotesTitle;
		private TextView txtNotesDate;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		ViewHolder holder;
		if (rowView == null) {
			holder = new ViewHolder();
			// Inflate the custom row layout from your XML.
			rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_notes, null);

			holder.txtNotesTitle = (TextView) rowView.findViewById(R.id.row_notes_title);
			holder.txtNotesDate = (TextView) rowView.findViewById(R.id.row_notes_date);

			// Title and date use different colour entries; because they are set only here,
			// recycled rows keep them without resetting.
			holder.txtNotesTitle.setTextColor(Util.colorList.get(1));
			holder.txtNotesDate.setTextColor(Util.colorList.get(0));

			rowView.setTag(holder);

		} else {

			holder = (ViewHolder) rowView.getTag();
		}
		// Set the data for the list row.
		holder.txtNotesTitle.setText(notesList.get(position).getNoteText());
		// Both fields are overwritten on every bind, so a recycled row never shows the previous
		// note's text or date.
		holder.txtNotesDate.setText(notesList.get(position).getNoteDate());

		return rowView;
	}
}
