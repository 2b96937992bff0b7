/*
 * Stand-in for the Google Maps Android API v2 BitmapDescriptor: remembers the drawable resource id
 * of a marker icon instead of loading the image.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/** Read-back: the drawable resource id given to BitmapDescriptorFactory.fromResource. */
	public int getResourceId() {
		return resourceId;
	}
}
