/*
 * Stand-in for the Google Maps Android API (com.google.android.gms.maps): a marker on a map, with
 * an id unique within its map.
 */
package com.google.android.gms.maps.model;

/**
 * Google's markers can also be moved, removed or given info windows; this one only holds an id and
 * a position.
 */
public final class Marker {

	private final String id;
	private final LatLng position;

	public Marker(String id, LatLng position) {
		this.id = id;
		this.position = position;
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return position;
	}
}
