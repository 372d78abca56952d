/*
 * Stand-in for the Google Maps Android API (com.google.android.gms.maps): a new map's options; the
 * defaults are the only ones used.
 */
package com.google.android.gms.maps;

public final class GoogleMapOptions {

	public GoogleMapOptions() {
	}
}
