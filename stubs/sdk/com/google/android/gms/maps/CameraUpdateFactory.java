/*
 * Stand-in for the Google Maps Android API v2 CameraUpdateFactory: makes a CameraUpdate that holds
 * the given position.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {

	public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
		return new CameraUpdate(cameraPosition);
	}
}
