/*
 * Stand-in for the Google Maps Android API (com.google.android.gms.maps): the library needs no
 * set-up here; marker images are decoded when their marker is shown.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

	private MapsInitializer() {
	}

	public static void initialize(Context context) {
	}
}
