/*
 * Stand-in for the Google Maps Android API (com.google.android.gms.maps): a plain map view with no
 * tiles. Each marker is a child ImageView with its icon, its bottom centre on the marker's point;
 * a tap on a marker goes to the OnMarkerClickListener, a tap elsewhere to the OnMapClickListener;
 * the OnCameraChangeListener hears of the camera once the view is laid out.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {

	private final GoogleMap map;
	private boolean laidOut = false;

	public MapView(Context context, GoogleMapOptions options) {
		super(context);
		setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
		map = new GoogleMap(this);
	}

	public GoogleMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		removeAllViews();
	}

	void addMarkerView(final Marker marker, BitmapDescriptor icon) {
		ImageView view = new ImageView(getContext());
		// With no icon the marker shows nothing here, where Google's map draws its default pin.
		if (icon != null)
			view.setImageBitmap(icon.toBitmap(getContext()));
		view.setTag(marker);
		view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (map.markerClickListener != null)
					map.markerClickListener.onMarkerClick(marker);
			}
		});
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			double[] p = map.toScreen(((Marker) child.getTag()).getPosition());
			int l = (int) Math.round(p[0]) - child.getMeasuredWidth() / 2;
			int t = (int) Math.round(p[1]) - child.getMeasuredHeight();
			child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
		}
		if (!laidOut && getWidth() > 0) {
			laidOut = true;
			post(new Runnable() {
				public void run() {
					if (map.cameraChangeListener != null)
						map.cameraChangeListener.onCameraChange(map.getCameraPosition());
				}
			});
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && map.mapClickListener != null)
			map.mapClickListener.onMapClick(map.fromScreen(event.getX(), event.getY()));
		return true;
	}
}
