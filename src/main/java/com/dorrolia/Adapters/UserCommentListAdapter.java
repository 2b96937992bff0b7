/*
 * Shows one list row per comment from three parallel arrays (user, comment text, date), all read
 * at the same position. getView inflates a row or reuses one, and fills its three text views
 * through a ViewHolder kept in the row's tag. It then sets a click listener that starts
 * CommentInfo with that row's three values plus renderTabPos, under keys read from string
 * resources.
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

public class UserCommentListAdapter extends BaseAdapter {

	private Context context;
	private String[] user;
	private String[] comment;
	private String[] date;
	/**
	 * Passed unchanged to CommentInfo on every click and not used for layout here.
	 */
	private int renderTabPos;

	public UserCommentListAdapter(Context c, String[] user,
			String[] usercomments, String[] date,int renderTabPos) {
		this.context = c;
		this.user = user;
		this.comment = usercomments;
		this.date = date;
		this.renderTabPos=renderTabPos;
	}

	@Override
	public int getCount() {
		// The row count comes from user alone, so comment and date must be at least as long as
		// user, or getView throws ArrayIndexOutOfBoundsException.
		return user.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder holder;
		if (rowView == null) {
			holder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.comment_list_item, null);
			// configure view holder
			holder.txtUser = (TextView) rowView
					.findViewById(R.id.comments_list_item_Txt_Name);
			// Colors are applied only when a row is first inflated, and recycled rows keep them.
			// Indices 0, 1 and 3 mean Util.colorList needs at least four entries.
			holder.txtUser.setTextColor(Util.colorList.get(0));
			holder.txtComment = (TextView) rowView
					.findViewById(R.id.comments_list_item_Txt_Comment);
			holder.txtComment.setTextColor(Util.colorList.get(1));
			holder.txtOfDate = (TextView) rowView
					.findViewById(R.id.comments_list_item_Txt_date);
			holder.txtOfDate.setTextColor(Util.colorList.get(3));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		holder.txtUser.setText(user[position]);
		holder.txtComment.setText(comment[position]);
		holder.txtOfDate.setText(date[position]);
		// The listener is replaced on every bind, so a recycled row opens the comment at its
		// current position, not the one it was first built for.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, CommentInfo.class);
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_comment_text), comment[position]);
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_commentinfo_username), user[position]);
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_commentinfo_date), date[position]);
				i.putExtra(Util.getStringFromKey(context,
						R.string.intent_key_render_pos_comment), renderTabPos);
				context.startActivity(i);

			}
		});

		return rowView;
	}

	/* view holder for fast scrolling */
	static class ViewHolder {

		private TextView txtUser;
		private TextView txtComment;
		private TextView txtOfDate;
	}
}
