/*
 * Stand-in for the Google Maps Android API v2 CameraUpdate: holds the camera position that
 * GoogleMap.animateCamera moves to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

	final CameraPosition cameraPosition;

	CameraUpdate(CameraPosition cameraPosition) {
		this.cameraPosition = cameraPosition;
	}
}
