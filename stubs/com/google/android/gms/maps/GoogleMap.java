/*
 * Stand-in for the Google Maps Android API (com.google.android.gms.maps): the map of a MapView,
 * its camera (Web Mercator, 256 dp tiles), its markers and its listeners.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private static final float MAX_ZOOM = 21;

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
	private int markerCount = 0;
	OnCameraChangeListener cameraChangeListener;
	OnMapClickListener mapClickListener;
	OnMarkerClickListener markerClickListener;

	GoogleMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker("m" + markerCount++, options.getPosition());
		view.addMarkerView(marker, options.getIcon());
		return marker;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	/**
	 * @throws IllegalStateException for bounds while the map has no size yet, or none left inside
	 *             the padding
	 */
	public void moveCamera(CameraUpdate update) {
		LatLng target = update.target != null ? update.target : camera.target;
		float zoom = update.zoom >= 0 ? update.zoom : camera.zoom;
		if (update.bounds != null) {
			if (view.getWidth() == 0 || view.getHeight() == 0)
				throw new IllegalStateException("Map size can't be 0: the map view is not laid out yet");
			LatLngBounds b = update.bounds;
			double west = x(b.southwest.longitude), east = x(b.northeast.longitude);
			double north = y(b.northeast.latitude), south = y(b.southwest.latitude);
			target = point((west + east) / 2, (north + south) / 2);
			if (view.getWidth() <= 2 * update.padding || view.getHeight() <= 2 * update.padding)
				throw new IllegalStateException("View size is too small after padding is applied");
			double tile = 256 * view.getResources().getDisplayMetrics().density;
			double fitX = (view.getWidth() - 2 * update.padding) / (tile * (east - west));
			double fitY = (view.getHeight() - 2 * update.padding) / (tile * (south - north));
			zoom = (float) (Math.log(Math.min(fitX, fitY)) / Math.log(2));
		}
		camera = new CameraPosition(target, Math.max(0, Math.min(MAX_ZOOM, zoom)));
		// Google's map tells the OnCameraChangeListener after each move; this stub does not, and
		// only asks for a new layout of the markers.
		view.requestLayout();
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	private double worldSize() {
		return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
	}

	/** the point's position in the view, in pixels */
	double[] toScreen(LatLng point) {
		double w = worldSize();
		return new double[] { view.getWidth() / 2.0 + (x(point.longitude) - x(camera.target.longitude)) * w,
				view.getHeight() / 2.0 + (y(point.latitude) - y(camera.target.latitude)) * w };
	}

	LatLng fromScreen(float sx, float sy) {
		double w = worldSize();
		return point(x(camera.target.longitude) + (sx - view.getWidth() / 2.0) / w,
				y(camera.target.latitude) + (sy - view.getHeight() / 2.0) / w);
	}

	/** longitude as a fraction of the world's width */
	private static double x(double longitude) {
		return (longitude + 180) / 360;
	}

	/** latitude as a fraction of the world's height, 0 at the north */
	private static double y(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	private static LatLng point(double x, double y) {
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
	}
}
