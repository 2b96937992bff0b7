/*
 * Stand-in for the Google Maps Android API v2 Marker: the handle GoogleMap.addMarker returns. The
 * app does not use it, so it has no members; GoogleMap.getMarkers() holds the options.
 */
package com.google.android.gms.maps.model;

public final class Marker {
}
