/*
 * Base for objects that build a TabView for an activity by decorator key.
 */
package com.dorrolia;

import android.app.Activity;

public abstract class TabHostProvider {
	
	public Activity context;
	
	public TabHostProvider(Activity context) {
		super();
		this.context = context;
	}

	public abstract TabView getTabHost(String decorator);
	
}
