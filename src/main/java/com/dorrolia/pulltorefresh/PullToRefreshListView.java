/*
 * Supplies a plain ListView as the content that can be pulled, and passes an empty view on to it.
 */
package com.dorrolia.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down from its top.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context);
		// Gives the list the framework's standard list id, so any lookup of android.R.id.list
		// finds it.
		listView.setId(android.R.id.list);
		return listView;
	}

	public void setEmptyView(View emptyView) {
		getRefreshableView().setEmptyView(emptyView);
	}
}
