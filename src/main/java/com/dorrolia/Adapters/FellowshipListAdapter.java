/*
 * Builds one row per FellowshipModel, showing its user name, comment and date, each tinted from
 * the shared Util.colorList. The constructor keeps the list, the context and the target class as
 * given. getView reads the post at the row's position when binding, and again when the row is
 * tapped. Extra keys come from string resources through Util.getStringFromKey, and the intent is
 * started from the held context.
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
import com.dorrolia.model.FellowshipModel;

import java.util.ArrayList;

/**
 * Lists the fellowship wall posts; tapping a row opens className with the post's reference id and
 * type id as extras.
 */
public class FellowshipListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FellowshipModel> fellowshipList;
	private Class className;

	public FellowshipListAdapter(Context c, ArrayList<FellowshipModel> fellowship, Class clsName) {
		this.context = c;
		this.fellowshipList = fellowship;
		className = clsName;
	}

	@Override
	public int getCount() {
		return fellowshipList.size();
	}

	@Override
	public Object getItem(int position) {
		return fellowshipList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever items are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is filled again in place; a new row is inflated only when the list view
		// offers none.
		View rowView = convertView;
		if (rowView == null) {
			rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inflatefellowship, null);
		}
		TextView txtName = (TextView) rowView.findViewById(R.id.comments_list_item_Txt_Name);
		TextView txtComment = (TextView) rowView.findViewById(R.id.comments_list_item_Txt_Comment);
		TextView txtDate = (TextView) rowView.findViewById(R.id.comments_list_item_Txt_date);
		// Name, comment and date use entries 0, 1 and 3, so Util.colorList must hold at least four
		// entries before the first row is drawn.
		txtName.setTextColor(Util.colorList.get(0));
		txtComment.setTextColor(Util.colorList.get(1));
		txtDate.setTextColor(Util.colorList.get(3));
		txtName.setText(fellowshipList.get(position).getUserName());
		txtComment.setText(fellowshipList.get(position).getComment());
		txtDate.setText(fellowshipList.get(position).getDate());

		// The listener is replaced on every bind, so a recycled row opens the post now at its
		// position rather than the one it showed first.
		rowView.findViewById(R.id.relatvlayoutFellow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, className);
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_fellowshipdetail_refid), fellowshipList.get(position).getRefId());
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_fellowshipdetail_typeid), fellowshipList.get(position).getMediaType());
				context.startActivity(i);
			}
		});
		return rowView;
	}
}
