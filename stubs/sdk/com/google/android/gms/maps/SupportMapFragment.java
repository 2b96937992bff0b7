/*
 * Stand-in for the Google Maps Android API v2 SupportMapFragment: a renderer, so it draws nothing.
 * Its view is a plain View, and getMap() gives the fragment's one GoogleMap, which keeps what it
 * is given for tests to read.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	/** A plain, empty View: nothing is drawn. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new View(inflater.getContext());
	}

	/** The same map each time for this fragment. */
	public GoogleMap getMap() {
		// Non-null even before onCreateView, unlike the SDK.
		if (map == null) {
			map = new GoogleMap();
		}
		return map;
	}
}
