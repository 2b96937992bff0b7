/*
 * Stand-in for the Google Maps Android API v2 GoogleMap: a renderer, so it draws nothing. It keeps
 * the last camera position and the added markers so a test can read them back through
 * getCameraPosition() and getMarkers().
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

	private final List<MarkerOptions> markers = new ArrayList<>();
	private CameraPosition cameraPosition;

	GoogleMap() {
	}

	/** Moves the camera at once, without animation. */
	public void animateCamera(CameraUpdate update) {
		cameraPosition = update.cameraPosition;
	}

	public Marker addMarker(MarkerOptions options) {
		markers.add(options);
		return new Marker();
	}

	/** Read-back: the position of the last camera update, or null if the camera never moved. */
	public CameraPosition getCameraPosition() {
		// The SDK gives the current position here, never null.
		return cameraPosition;
	}

	/** Read-back: the options of the markers added so far, in order. */
	public List<MarkerOptions> getMarkers() {
		return Collections.unmodifiableList(markers);
	}
}
