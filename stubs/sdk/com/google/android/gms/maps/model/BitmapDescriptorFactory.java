/*
 * Stand-in for the Google Maps Android API v2 BitmapDescriptorFactory: makes a BitmapDescriptor
 * that remembers the resource id; no image is loaded.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
