/*
 * Shows fellowship comments from parallel user, comment and date arrays, one row each, with the
 * first letter of the user name capitalised. The row count follows the user array, so the comment
 * and date arrays need at least as many entries. Tapping a row opens CommentInfo with the user
 * name as stored, without capitalisation, along with the comment, the date and the render tab
 * position.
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

public class FellowshipDetailAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Tab position given at construction, forwarded unchanged on every click.
	 */
	private int renderTabPos;
	private String[] user, date, comment;

	public FellowshipDetailAdapter(Context context, String[] user,
			String[] comment, String[] date, int renderTab)
	{
		this.context = context;
		this.user = user;
		this.comment = comment;
		this.date = date;
		this.renderTabPos = renderTab;
	}

	@Override
	public int getCount()
	{
		return user.length;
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
		ViewHolder viewHolder;
		View rowView = convertView;
		// New rows look up their three text views once and colour them with Util.colorList entries
		// 0, 1 and 3.
		if (rowView == null)
		{
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.fellowshipdetailcommentlist, null);
			viewHolder.txtUser = (TextView) rowView
					.findViewById(R.id.comments_list_item_Txt_Name);
			viewHolder.txtUser.setTextColor(Util.colorList.get(0));
			viewHolder.txtComment = (TextView) rowView
					.findViewById(R.id.comments_list_item_Txt_Comment);
			viewHolder.txtComment.setTextColor(Util.colorList.get(1));
			viewHolder.txtOfDate = (TextView) rowView
					.findViewById(R.id.comments_list_item_Txt_date);
			viewHolder.txtOfDate.setTextColor(Util.colorList.get(3));
			rowView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) rowView.getTag();
		}
		// Upper-cases only the first character and keeps the rest as is, e.g. "guest user" becomes
		// "Guest user"; an empty name makes substring(0, 1) throw StringIndexOutOfBoundsException.
		viewHolder.txtUser.setText(new StringBuilder().append(user[position]
				.substring(0, 1).toUpperCase())
				.append(user[position].substring(1)).toString());
		viewHolder.txtComment.setText(comment[position]);
		viewHolder.txtOfDate.setText(date[position]);
		rowView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(context, CommentInfo.class);
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_comment_text),
						comment[position]);
				i.putExtra(
						Util.getStringFromKey(context,
								R.string.intent_key_commentinfo_username), user[position]);
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_commentinfo_date),
						date[position]);
				// The tab position goes out under the render-position key, read through
				// Util.getStringFromKey like the other keys.
				i.putExtra(
						(Util.getStringFromKey(context, R.string.intent_key_render_pos_comment)),
						renderTabPos);
				context.startActivity(i);
			}
		});
		return rowView;
	}

	static class ViewHolder
	{
		private TextView txtUser, txtOfDate, txtComment;
	}
}
