package android.trentino.marketing.activity;

import android.content.SharedPreferences;
import android.os.Looper;
import android.trentino.marketing.LedroTestRunner;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.fileutils.DBManagerTest;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(LedroTestRunner.class)
public class TrentinoPopupPlacesActivityTest {

	private static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ContentServer(0);
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void installData() throws Exception {
		DBManagerTest.install(RuntimeEnvironment.getApplication(), server, false);
	}

	private static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(DBManager.SHARED_APP, 0);
	}

	private static String title(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.listitem_title)).getText().toString();
	}

	private static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void theChosenTownsOfARegionAreStored() {
		TrentinoPopupPlacesActivity activity = Robolectric.buildActivity(TrentinoPopupPlacesActivity.class).setup().get();
		ListView regions = (ListView) activity.findViewById(R.id.regions_listview);
		assertEquals(3, regions.getAdapter().getCount());
		assertEquals(activity.getString(R.string.tutte_localita), title(regions, 0));
		assertEquals("Valle di Ledro", title(regions, 2));

		click(regions, 2);
		assertEquals("Valle di Ledro", ((TextView) activity.findViewById(R.id.cities_region)).getText().toString());
		ListView towns = (ListView) activity.findViewById(R.id.cities_listview);
		assertEquals(3, towns.getAdapter().getCount());
		assertEquals("Bezzecca", title(towns, 0));
		click(towns, 0);
		click(towns, 2);
		click(towns, 2);
		assertEquals(View.VISIBLE,
				towns.getAdapter().getView(0, null, towns).findViewById(R.id.listitem_check).getVisibility());
		assertEquals(View.INVISIBLE,
				towns.getAdapter().getView(2, null, towns).findViewById(R.id.listitem_check).getVisibility());

		activity.findViewById(R.id.popup_done_button).performClick();
		assertEquals("t2", settings().getString(TrentinoPopupPlacesActivity.PLACES, null));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void allPlacesClearsTheChoice() {
		settings().edit().putString(TrentinoPopupPlacesActivity.PLACES, "t1,t4").commit();
		TrentinoPopupPlacesActivity activity = Robolectric.buildActivity(TrentinoPopupPlacesActivity.class).setup().get();
		click((ListView) activity.findViewById(R.id.regions_listview), 0);
		assertEquals("", settings().getString(TrentinoPopupPlacesActivity.PLACES, null));
		assertTrue(activity.isFinishing());
	}
}
