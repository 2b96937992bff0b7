package com.dorrolia;

import android.app.Activity;
import android.content.Intent;

import com.dorrolia.common.Util;

import java.util.ArrayList;

/**
 * Builds the bottom tab bar from an ordered list of feature keys.
 */
public class MyTabHostProvider extends TabHostProvider {

	private TabView tabView;
	private Activity context;
	private ArrayList<String> featurelist;
	private ArrayList<Tab> myTab;
	int size;
	public MyTabHostProvider(Activity context, ArrayList<String> featurelist) 
	{
		super(context);
		this.context  = context;
		this.featurelist = featurelist;
		myTab			= new ArrayList<Tab>();
	}
	@Override
	public TabView getTabHost(String category) 
	{
		// A new TabView is built per call, but myTab persists, so calling twice inserts duplicates
		// before the old tabs.
		tabView	= new TabView(context);
		tabView.setOrientation(TabView.Orientation.BOTTOM);
		tabView.setBackgroundID(R.drawable.tabpanel_bg);
		
		size = featurelist.size();
		
		// The tab bar shows at most five features
		if(size > 5)
			size = 5;
		
		for(int i=0;i<size;i++){
			myTab.add(i,new Tab(context, i));
			// Each feature's string array holds icon, selected icon and activity class name
			String[] tabInfo=context.getResources().getStringArray(Util.getResIDForStringArray(context, featurelist.get(i)));
			myTab.get(i).setIcon(Util.getResID(context,tabInfo[0]));
			myTab.get(i).setIconSelected(Util.getResID(context,tabInfo[1]));
			try {
				// The class is resolved in the app package, e.g. "Home" becomes
				// "com.dorrolia.Home"; if missing, the tab gets no intent.
				myTab.get(i).setIntent(new Intent(context, Class.forName(context.getPackageName()+"."+tabInfo[2])));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			tabView.addTab(myTab.get(i));
		}
	
		tabView.setCurrentView(R.layout.theme_violet_home);
		return tabView;
  }

}
