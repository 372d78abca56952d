/*
 * Stand-in for the Google Maps Android API (com.google.android.gms.maps): a marker's image, a
 * bitmap or a drawable resource that is decoded when the marker is shown.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

	private final Bitmap bitmap;
	private final int resourceId;

	BitmapDescriptor(Bitmap bitmap, int resourceId) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}

	/**
	 * @return the image, or null when the resource is no image
	 */
	public Bitmap toBitmap(Context context) {
		if (bitmap != null)
			return bitmap;
		return BitmapFactory.decodeResource(context.getResources(), resourceId);
	}
}
