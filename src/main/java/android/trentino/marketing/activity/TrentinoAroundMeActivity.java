/*
 * Shows a map below the action bar with one marker for each hotel and item whose coordinates pass
 * hasValidCoordinates, read from DBManager.getAroundMe. The camera is centred on the "lat"/"lon"
 * position stored in SHARED_APP when it is valid, and otherwise on the stored area centre. Each
 * marker's id keys its TrentinoGeoPoint in points, so the click listener can find the point again
 * and open TrentinoDetailActivity with its guid and area_id. The activity forwards its own
 * lifecycle callbacks to the MapView.
 */
package android.trentino.marketing.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.flurry.TrentinoAndroidFlurry;
import android.trentino.marketing.map.TrentinoGeoPoint;
import android.trentino.marketing.utils.FragmentStack;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * The action bar over a map of the area with a pin for each hotel and item; a tap on a pin opens
 * its detail.
 */
public class TrentinoAroundMeActivity extends TrentinoFragmentActivity {

	/**
	 * The view is built in code rather than taken from the layout, so every lifecycle callback
	 * below has to be forwarded to it by hand.
	 */
	private MapView map;
	/** The points of the map's markers, by marker id. */
	private final HashMap<String, TrentinoGeoPoint> points = new HashMap<String, TrentinoGeoPoint>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeactivity);
		// Only the base class's back handling reads this stack, and nothing is pushed onto it
		// here.
		stack = new FragmentStack(this, R.id.home_inner_layout);

		map = new MapView(this, new GoogleMapOptions());
		// A MapView needs onCreate with the saved state before its map is used.
		map.onCreate(savedInstanceState);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// The top margin of the action bar's height keeps the map below the bar, because a
		// FrameLayout draws its children on top of each other.
		params.topMargin = (int) getResources().getDimension(R.dimen.actionbar_height);
		((FrameLayout) findViewById(R.id.home_inner_layout)).addView(map, params);

		GoogleMap googleMap = map.getMap();
		SharedPreferences settings = getSharedPreferences(DBManager.SHARED_APP, 0);
		// centred on the device's position when it lies in the area, else on the area's centre
		TrentinoGeoPoint here = new TrentinoGeoPoint(this);
		// TrentinoHomeActivity writes "lat" and "lon" only when the device knows a position, so on
		// a device with no fix they fall back to the default "0".
		here.setLatitude(settings.getString("lat", "0"));
		here.setLongitude(settings.getString("lon", "0"));
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(here.hasValidCoordinates() ? new LatLng(here.getLatitude(),
				here.getLongitude()) : new LatLng(Double.parseDouble(settings.getString("centerLat", "0")),
				Double.parseDouble(settings.getString("centerLon", "0")))));
		// This second camera move keeps the centre set above and changes only the zoom.
		googleMap.moveCamera(CameraUpdateFactory.zoomTo(12));
		Cursor c = DBManager.getInstance(this).getAroundMe();
		// Every row becomes a point, but rows that fail hasValidCoordinates get neither a marker
		// nor an entry in points.
		while (c.moveToNext()) {
			TrentinoGeoPoint point = new TrentinoGeoPoint(this);
			point.setGuid(c.getString(c.getColumnIndex("guid")));
			point.setAreaID(c.getString(c.getColumnIndex("area_id")));
			point.setName(c.getString(c.getColumnIndex("name")));
			point.setLatitude(c.getString(c.getColumnIndex("lat")));
			point.setLongitude(c.getString(c.getColumnIndex("lon")));
			if (point.hasValidCoordinates()) {
				Marker marker = googleMap.addMarker(new MarkerOptions().position(
						new LatLng(point.getLatitude(), point.getLongitude())).icon(
						BitmapDescriptorFactory.fromResource(point.getMarkerResource())));
				// The map assigns the marker ids, and keying points by them lets a tapped marker
				// be mapped back to its point.
				points.put(marker.getId(), point);
			}
		}
		// The cursor can be closed here because the points hold the values read from it.
		c.close();
		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			public boolean onMarkerClick(Marker marker) {
				// Every marker on this map is added by the loop above, so each one has an entry in
				// points.
				TrentinoGeoPoint point = points.get(marker.getId());
				Map<String, String> params = new HashMap<String, String>();
				params.put(TrentinoAndroidFlurry.PARAM_ITEM_ID, point.getId());
				TrentinoAndroidFlurry.logEventWithParameter(TrentinoAroundMeActivity.this,
						TrentinoAndroidFlurry.EVENT_AROUNDME_ITEM, params);
				Intent intent = new Intent(TrentinoAroundMeActivity.this, TrentinoDetailActivity.class);
				// TrentinoDetailActivity reads exactly these two extras to choose the hotel or
				// item.
				intent.putExtra("guid", point.getId());
				intent.putExtra("area_id", point.getAreaID());
				startActivity(intent);
				// Returning true consumes the tap, so the map's default reaction to a marker click
				// does not run.
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		map.onResume();
	}

	@Override
	protected void onPause() {
		// The map is paused before the activity, the reverse of onResume's order.
		map.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		map.onDestroy();
		super.onDestroy();
	}
}
