/*
 * Shows comments held in parallel arrays, one row per entry, with the user, comment text and date
 * in three coloured text views. The row count comes from the users array, so the comment and date
 * arrays must be at least as long or binding throws ArrayIndexOutOfBoundsException. Tapping a row
 * opens CommentInfo with that comment's text, user and date, plus the tab position given at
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

public class EventCommentAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Tab position, passed unchanged to CommentInfo on each click.
	 */
	private int renderTab;
	private String[] user,comment,date,likes;

	public EventCommentAdapter(Context c, String[] users,String[] comments,String[] date, int tabPos)
	{
		this.context= c;
		this.user=users;
		this.comment=comments;
		this.date=date;
		this.renderTab=tabPos;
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
		View rowView=convertView;
		
		// New rows find and colour their views once, using entries 0, 1 and 4 of Util.colorList;
		// recycled rows take the holder from their tag.
		if(rowView==null)
		{
			viewHolder=new ViewHolder();
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView=inflater.inflate(R.layout.comment_list_item,null);
			viewHolder.txtUser=(TextView)rowView.findViewById(R.id.comments_list_item_Txt_Name);
            viewHolder.txtUser
            .setTextColor(Util.colorList.get(0));
			viewHolder.txtComment=(TextView)rowView.findViewById(R.id.comments_list_item_Txt_Comment);
			viewHolder.txtDate=(TextView)rowView.findViewById(R.id.comments_list_item_Txt_date);
            // This repeats the colour set just above, so it has no further effect.
            viewHolder.txtUser
            .setTextColor(Util.colorList.get(0));												
            viewHolder.txtComment
            .setTextColor(Util.colorList.get(1));	
            viewHolder.txtDate
            .setTextColor(Util.colorList.get(4));	
			
			rowView.setTag(viewHolder);
		}
		else
		{
			viewHolder=(ViewHolder)rowView.getTag();
		}
		// Strings are shown exactly as given, without trimming or changing case.
		viewHolder.txtUser.setText(user[position]);
		viewHolder.txtComment.setText(comment[position]);
		viewHolder.txtDate.setText(date[position]);
		// The listener is replaced on each bind, so it reads the arrays at the position this row
		// now shows.
		rowView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{			
				Intent i = new Intent(context,CommentInfo.class);
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_comment_text), comment[position]);
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_commentinfo_username), user[position]);
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_commentinfo_date), date[position]);
				i.putExtra(Util.getStringFromKey(context, R.string.intent_key_render_pos_comment), renderTab);
				context.startActivity(i);		
			}
		});	
		return rowView;
	}	
	
	static class ViewHolder
	{
		private TextView txtUser,txtComment,txtDate;	
	}
}
