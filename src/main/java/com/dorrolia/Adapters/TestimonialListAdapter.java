/*
 * Lists testimonial titles as single-text rows; tapping a row starts the activity class given at
 * construction, passing a fixed heading and the item's trimmed description. Rows are recycled
 * through a ViewHolder kept in the view tag, so the text color is set once per inflated row.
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
import com.dorrolia.model.TestimonialsModel;

import java.util.ArrayList;

public class TestimonialListAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<TestimonialsModel> testList;
	
	/**
	 * Activity class started when a row is clicked.
	 */
	private Class classnme;

	public TestimonialListAdapter(Context c, ArrayList<TestimonialsModel> test,Class classname) {
		context = c;
		testList = test;
		classnme=classname;
	}

	@Override
	public int getCount() {
		return testList.size();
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
		private TextView txtLinksName;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View rowView = convertView;
		if (rowView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.inflatelist, null);
			holder.txtLinksName = (TextView) rowView
					.findViewById(R.id.newsInflateTextView);
			holder.txtLinksName
					.setTextColor(Util.colorList.get(4));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		// Rebound on every call, since a recycled row still shows the old title until this runs;
		// getTitle must be non-null.
		holder.txtLinksName.setText(testList.get(position).getTitle().toString().trim());
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, classnme);
				// The heading extra is the same literal for every row; only the description extra
				// differs per item.
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_testimonialtitle), "Description");
				i.putExtra(Util.getStringFromKey(context,R.string.intent_key_testimonial_desc), testList.get(position).getDesc().toString().trim());
				context.startActivity(i);
			}
		});
		return rowView;
	}

}
