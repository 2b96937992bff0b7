package com.dorrolia;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A screen framed by the tab bar: the screen's own layout above, the tabs below.
 */
public class TabView {

	public enum Orientation {
		BOTTOM
	}

	private Activity context;
	private Orientation orientation;
	private int backgroundID;
	/**
	 * Must be set to a layout id before render, which inflates it.
	 */
	private int currentView;
	private ArrayList<Tab> tabs = new ArrayList<Tab>();

	public TabView(Activity context) {
		this.context = context;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	public void setBackgroundID(int backgroundID) {
		this.backgroundID = backgroundID;
	}

	public void addTab(Tab tab) {
		tabs.add(tab);
	}

	public void setCurrentView(int layoutResId) {
		currentView = layoutResId;
	}

	/**
	 * Inflates the current layout and puts the tab bar at the bottom, with the tab at
	 * selectedTabIndex shown as selected.
	 */
	public View render(int selectedTabIndex) {
		LinearLayout screen = new LinearLayout(context);
		screen.setOrientation(LinearLayout.VERTICAL);
		// Inflated against the screen so the layout's own parameters resolve, without attaching it
		// yet.
		View content = LayoutInflater.from(context).inflate(currentView, screen, false);
		// A height of 0 with weight 1 lets the content take all the height the bar leaves.
		screen.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundResource(backgroundID);
		for (int i = 0; i < tabs.size(); i++) {
			bar.addView(tabs.get(i).render(i == selectedTabIndex),
					new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		// The bar is added only for BOTTOM; if the orientation is never set, the screen has no
		// tabs.
		if (orientation == Orientation.BOTTOM) {
			screen.addView(bar);
		}
		return screen;
	}
}
