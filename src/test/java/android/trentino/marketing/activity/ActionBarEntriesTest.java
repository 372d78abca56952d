/*
 * Tests the three screens the home's action bar starts (the saved list, the search and the map of
 * places nearby) and TrentinoGeoPoint's checks against the stored area. The content server is
 * shared by the class, and its update is applied to the database before every test. open() clicks
 * a button on a fresh home, checks the class of the intent it started, then builds that activity
 * from the same intent, so the target gets exactly the extras the home gave it. The helpers find
 * views by type depth-first, inside the view of the top fragment of the activity's stack.
 */
package android.trentino.marketing.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.trentino.marketing.LedroTestRunner;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.fileutils.DBManagerTest;
import android.trentino.marketing.home.fragment.TrentinoDetailFragment;
import android.trentino.marketing.map.TrentinoGeoPoint;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MyTrentino, around me and search, each opened from the home's action bar. */
@RunWith(LedroTestRunner.class)
public class ActionBarEntriesTest {

	/**
	 * Taken from DBManagerTest.server(), which creates the server on the first call only and
	 * returns the same one afterwards.
	 */
	private static ContentServer server;
	private Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		server = DBManagerTest.server();
	}

	@Before
	public void installData() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The false argument picks the update without itineraries; the data is downloaded and
		// applied again before each test.
		DBManagerTest.install(app, server, false);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(int button, Class<T> type) {
		TrentinoHomeActivity home = Robolectric.buildActivity(TrentinoHomeActivity.class).setup().get();
		// The click runs the button's listener at once; the started intent is only recorded, and
		// getNextStartedActivity takes it off the record.
		home.findViewById(button).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The cast matches because the assertion above proved that the intent names type.
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The first view of the type on the activity's top screen. */
	static <T extends View> T find(View view, Class<T> type) {
		// Pre-order search: the view itself wins if it matches, otherwise the first match among
		// its children in child order, going deep before moving on; null when nothing matches.
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	private static ListView list(TrentinoFragmentActivity activity) {
		// Looks only in the view of the fragment now on top, so it must be called again after any
		// push, pop or rebuild, as the search test does after each query.
		return find(activity.stack.top().getView(), ListView.class);
	}

	private static String text(ListView list, int position, int id) {
		// Passing a null convertView makes the adapter build a new row each time, so texts are
		// read without the ListView having been laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static void openDetail(TrentinoFragmentActivity activity, ListView list, int position) {
		// The listener receives the position as both position and id. The second of idling lets
		// the fragment transaction and posted work finish before the top is checked.
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(activity.stack.top() instanceof TrentinoDetailFragment);
	}

	@Test
	public void myTrentinoListsWhatWasAddedWithItsNote() {
		TrentinoMyTrentinoActivity empty = open(R.id.actionbar_mytrentino_button, TrentinoMyTrentinoActivity.class);
		assertEquals(0, list(empty).getAdapter().getCount());
		assertEquals(View.VISIBLE, list(empty).getEmptyView().getVisibility());

		// Item 205 of area 4 is marked as saved and given a note. A second activity is opened
		// because the first one built its empty list before these writes.
		DBManager.getInstance(app).updateMyTrentinoItem("205", "4", 1);
		DBManager.getInstance(app).updateNoteItem("205", "4", "Con i bambini");
		TrentinoMyTrentinoActivity activity = open(R.id.actionbar_mytrentino_button, TrentinoMyTrentinoActivity.class);
		ListView list = list(activity);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Museo delle Palafitte", text(list, 0, android.R.id.text1));
		assertEquals("Con i bambini", text(list, 0, android.R.id.text2));
		openDetail(activity, list, 0);

		// The flag is cleared in the database while the detail is on top, so Back only shows an
		// empty list if the list is rebuilt from the database on return.
		DBManager.getInstance(app).updateMyTrentinoItem("205", "4", 0);
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("removed in the detail, gone from the list", 0, list(activity).getAdapter().getCount());
	}

	@Test
	public void searchFindsHotelsAndItemsByNameAndNothingForAnEmptyText() {
		TrentinoCercaActivity activity = open(R.id.actionbar_cerca_button, TrentinoCercaActivity.class);
		ListView list = list(activity);
		EditText text = find(activity.stack.top().getView(), EditText.class);
		// Each case holds the query, then the titles expected in order. The mixed-case query finds
		// lowercase and capitalised names alike. A case with only a query (blank or matching
		// nothing) expects no rows and the empty view with no_item_found.
		String[][] cases = { { "LAGO", "Hotel Lago Azzurro", "Il lago d'estate", "Palio del lago", "Vela sul lago" }, { "  " },
				{ "nessuno" } };
		for (String[] c : cases) {
			text.setText(c[0]);
			text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			// The list is fetched again after each search, since the search can replace the view
			// the previous reference came from.
			list = list(activity);
			assertEquals(c.length - 1, list.getAdapter().getCount());
			for (int i = 1; i < c.length; i++)
				assertEquals(c[i], text(list, i - 1, android.R.id.text1));
			if (c.length == 1) {
				assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
				assertEquals(app.getString(R.string.no_item_found), ((TextView) list.getEmptyView()).getText().toString());
			}
		}
		// A lowercase name still gives a first result whose detail opens.
		text.setText("bezzecca");
		text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		openDetail(activity, list(activity), 0);
	}

	@Test
	public void aroundMePinsEachPlaceOfTheAreaAndAPinOpensItsDetail() {
		TrentinoAroundMeActivity activity = open(R.id.actionbar_aroundme_button, TrentinoAroundMeActivity.class);
		MapView map = find(activity.findViewById(R.id.home_inner_layout), MapView.class);
		// The map shows each of the eleven places as a child view whose tag is its Marker, which
		// is what lets the loop below pick a pin by position and click it.
		assertEquals(11, map.getChildCount());
		for (int i = 0; i < map.getChildCount(); i++) {
			Marker marker = (Marker) map.getChildAt(i).getTag();
			if (marker.getPosition().latitude == 45.8960 && marker.getPosition().longitude == 10.7150)
				map.getChildAt(i).performClick();
		}
		// The pin's click starts TrentinoDetailActivity with the place's guid and area_id as
		// string extras, not a fragment in this activity.
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(TrentinoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", detail.getStringExtra("guid"));
		assertEquals("1", detail.getStringExtra("area_id"));
	}

	/** Gives the device a last known position, as its network provider reports it. */
	public static void locate(double lat, double lon) {
		// Robolectric's location manager shadow returns this Location from getLastKnownLocation
		// for the network provider until it is replaced.
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lon);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
	}

	@Test
	public void aroundMeCentresOnTheDeviceInsideTheAreaAndOnTheAreaOutsideIt() {
		// Each case is the device's latitude and longitude, then the expected camera centre.
		// Inside the area the map centres on the device. The second device lies outside, so the
		// map falls back to 45.8755, 10.7320, the area centre also stored in the next test.
		double[][] cases = { { 45.8903, 11.0401, 45.8903, 11.0401 }, { 46.29, 11.46, 45.8755, 10.7320 } };
		for (double[] c : cases) {
			locate(c[0], c[1]);
			TrentinoAroundMeActivity activity = open(R.id.actionbar_aroundme_button, TrentinoAroundMeActivity.class);
			LatLng centre = find(activity.findViewById(R.id.home_inner_layout), MapView.class).getMap().getCameraPosition().target;
			assertEquals(c[2], centre.latitude, 1e-9);
			assertEquals(c[3], centre.longitude, 1e-9);
		}
	}

	@Test
	public void aPointIsValidInsideTheAreaOnlyAndItsPinFollowsItsSection() {
		SharedPreferences settings = app.getSharedPreferences(DBManager.SHARED_APP, 0);
		settings.edit().putString("ray", "30").putString("centerLat", "45.8755").putString("centerLon", "10.7320")
				.putString("doveStare", "1").putString("cosaVedere", "4").commit();
		// The point is checked against the ray and centre stored just above. Only the first case
		// is valid: a point too far away, the 0,0 point and empty strings all count as invalid.
		String[][] cases = { { "45.8903", "11.0401", "true" }, { "46.0700", "11.1200", "false" }, { "0", "0", "false" },
				{ "", "", "false" } };
		for (String[] c : cases) {
			TrentinoGeoPoint point = new TrentinoGeoPoint(app);
			point.setLatitude(c[0]);
			point.setLongitude(c[1]);
			// The message names the coordinates, so a failing case shows which one.
			assertEquals(c[0] + "," + c[1], Boolean.valueOf(c[2]), point.hasValidCoordinates());
		}
		TrentinoGeoPoint point = new TrentinoGeoPoint(app);
		// The area ids match the doveStare and cosaVedere values stored above, so area 1 gets
		// pin_dormire, area 4 gets pin_vedere, and a point of area 4 is not a hotel.
		point.setAreaID("1");
		assertEquals(R.drawable.pin_dormire, point.getMarkerResource());
		point.setAreaID("4");
		assertEquals(R.drawable.pin_vedere, point.getMarkerResource());
		assertFalse(point.isHotelType());
	}
}
