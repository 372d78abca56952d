/*
 * Stand-in for the Google Maps Android API (com.google.android.gms.maps): where the map's camera
 * looks (the point at the centre of the view) and its zoom level.
 */
package com.google.android.gms.maps.model;

/**
 * Google's CameraPosition also holds tilt and bearing; this stub's camera has neither.
 */
public final class CameraPosition {

	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
