/*
 * Stand-in for the Google Maps Android API v2 CameraPosition: the target, zoom and bearing of a
 * camera, made with CameraPosition.Builder.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

	public final LatLng target;
	public final float zoom;
	public final float bearing;

	private CameraPosition(LatLng target, float zoom, float bearing) {
		this.target = target;
		this.zoom = zoom;
		this.bearing = bearing;
	}

	/** Builds a CameraPosition; values not set are null or 0. */
	public static final class Builder {

		private LatLng target;
		private float zoom;
		private float bearing;

		public Builder target(LatLng location) {
			this.target = location;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public Builder bearing(float bearing) {
			this.bearing = bearing;
			return this;
		}

		public CameraPosition build() {
			return new CameraPosition(target, zoom, bearing);
		}
	}
}
