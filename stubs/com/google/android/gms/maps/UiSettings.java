/*
 * Stand-in for the Google Maps Android API (com.google.android.gms.maps): the map's controls. The
 * stand-in draws no zoom controls and knows no gesture but a tap, so there is nothing to switch.
 */
package com.google.android.gms.maps;

public final class UiSettings {

	public void setAllGesturesEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
