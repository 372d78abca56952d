/*
 * Tests the places chooser. It lists regions, whose first row stands for all places; choosing a
 * region shows its towns, each tapped on or off, and Done stores the choice under PLACES in the
 * shared preferences. The third test pushes an items list onto the home and opens the chooser from
 * the list's button. It then hands the chooser's result back to the home and checks that the list
 * keeps only the items of the chosen places. The update is installed before each test, and click()
 * idles a second after every item click so transitions and posted work finish.
 */
package android.trentino.marketing.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.trentino.marketing.LedroTestRunner;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.fileutils.DBManagerTest;
import android.trentino.marketing.home.fragment.TrentinoListFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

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
		server = DBManagerTest.server();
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
		// The row view is passed to performItemClick, so the click listener gets a real row rather
		// than null.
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

		// The region's row opens its towns and puts the region's name above them.
		click(regions, 2);
		assertEquals("Valle di Ledro", ((TextView) activity.findViewById(R.id.cities_region)).getText().toString());
		ListView towns = (ListView) activity.findViewById(R.id.cities_listview);
		assertEquals(3, towns.getAdapter().getCount());
		assertEquals("Bezzecca", title(towns, 0));
		// The first town is tapped once and the third twice, so only the first stays checked. Its
		// stored value is "t2", which shows that the value holds a town id rather than the list
		// position.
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
		// The stored choice of two towns is replaced by an empty string, not removed, when the
		// all-places row is tapped; that row also closes the chooser without Done.
		settings().edit().putString(TrentinoPopupPlacesActivity.PLACES, "t1,t4").commit();
		TrentinoPopupPlacesActivity activity = Robolectric.buildActivity(TrentinoPopupPlacesActivity.class).setup().get();
		click((ListView) activity.findViewById(R.id.regions_listview), 0);
		assertEquals("", settings().getString(TrentinoPopupPlacesActivity.PLACES, null));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theItemsListShowsTheItemsOfTheChosenPlaces() {
		TrentinoHomeActivity home = Robolectric.buildActivity(TrentinoHomeActivity.class).setup().get();
		// Idling for a second lets the push run before the fragment's view and its button are
		// looked up.
		home.pushStack(new TrentinoListFragment(home, "2", "20", "Manifestazioni", true));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Each case is the region row, then the town row or null, then the titles expected. The
		// first case picks one town of the third region and presses Done, leaving one item. The
		// second taps the all-places row, which closes the chooser by itself, and both items show.
		String[][] cases = { { "2", "0", "Mercatino dei sapori" }, { "0", null, "Mercatino dei sapori", "Palio del lago" } };
		for (String[] c : cases) {
			ActionBarEntriesTest.find(home.stack.top().getView(), Button.class).performClick();
			// The intent from the record of started-for-result activities is passed back to
			// receiveResult unchanged, so the shadow can match it to its request code.
			Intent popup = shadowOf(home).getNextStartedActivityForResult().intent;
			TrentinoPopupPlacesActivity places = Robolectric.buildActivity(TrentinoPopupPlacesActivity.class, popup).setup()
					.get();
			click((ListView) places.findViewById(R.id.regions_listview), Integer.parseInt(c[0]));
			if (c[1] != null) {
				click((ListView) places.findViewById(R.id.cities_listview), Integer.parseInt(c[1]));
				places.findViewById(R.id.popup_done_button).performClick();
			}
			// No data comes back with the result, so the list's new filter can only come from what
			// the chooser stored.
			shadowOf(home).receiveResult(popup, shadowOf(places).getResultCode(), null);
			ListView items = ActionBarEntriesTest.find(home.stack.top().getView(), ListView.class);
			// Two leading entries of each case are not titles, so the expected row count is the
			// case length minus two.
			assertEquals(c.length - 2, items.getAdapter().getCount());
			for (int i = 2; i < c.length; i++)
				assertEquals(c[i], title(items, i - 2));
		}
	}
}
