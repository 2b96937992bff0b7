/*
 * Lists events by name and date, one row per EventListModel, and reuses recycled rows through a
 * ViewHolder kept in the row's tag. Tapping a row starts the activity class given to the
 * constructor and hands it the event's name, id, date, location, start and end times and
 * past-event flag as trimmed string extras. The extras are keyed by strings resolved from
 * resources through Util.getStringFromKey, so the receiving activity must read them with the same
 * keys.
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
import com.dorrolia.model.EventListModel;

import java.util.ArrayList;

public class EventsAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Target activity for row clicks, kept as a raw Class so any activity can be used.
	 */
	@SuppressWarnings("rawtypes")
	private Class className;
	private ArrayList<EventListModel> events;

	public EventsAdapter(Context c, ArrayList<EventListModel> eventList,
			@SuppressWarnings("rawtypes") Class className)
	{
		this.context = c;
		this.className = className;
		this.events = eventList;
	}

	@Override
	public int getCount()
	{
		// The row count follows the size of the list given at construction.
		return events.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		View rowView = convertView;
		// Only new rows find their views and set colours, using Util.colorList entries 0 and 2.
		if (rowView == null)
		{
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.events_list_item, null);
			holder.txtEventName = (TextView) rowView
					.findViewById(R.id.events_listItem_Txt_Event_Name);
			holder.txtEventName.setTextColor(Util.colorList.get(0));
			holder.txtEventDate = (TextView) rowView
					.findViewById(R.id.events_listItem_Txt_Event_Date);
			holder.txtEventDate.setTextColor(Util.colorList.get(2));
			rowView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) rowView.getTag();
		}

		// Name and date are trimmed for display, so a null value throws NullPointerException
		// during binding.
		holder.txtEventName.setText(events.get(position).getEventName().trim());
		holder.txtEventDate.setText(events.get(position).getEventDate().trim());
		// The listener is replaced on each bind, so a tap reads the event at the position this row
		// currently shows.
		rowView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(context, className);

				i.putExtra(
						Util.getStringFromKey(context, R.string.intent_key_eventname),
						events.get(position).getEventName().toString().trim());
				i.putExtra(
						Util.getStringFromKey(context, R.string.intent_key_eventid),
						events.get(position).getEventId().toString().trim());
				i.putExtra(
						Util.getStringFromKey(context, R.string.intent_key_eventdate),
						events.get(position).getEventDate().toString().trim());
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_eventlocation),
						events.get(position).getEventLocation().toString().trim());
				i.putExtra(
						Util.getStringFromKey(context, R.string.intent_key_event_starttime),
						events.get(position).getStartTime().toString().trim());
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_event_endTime),
						events.get(position).getEndTime().toString().trim());
				// Logs the past-event flag under the tag "is past event:" before the flag is added
				// to the intent.
				Log.e("is past event:", events.get(position).getIsPastEvent());
				// The flag is passed as trimmed text rather than a boolean, so the receiver gets
				// the string the model holds.
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_ispast),
						events.get(position).getIsPastEvent().toString().trim());
				context.startActivity(i);
			}
		});
		return rowView;
	}

	static class ViewHolder
	{
		private TextView txtEventName;
		private TextView txtEventDate;
	}
}
