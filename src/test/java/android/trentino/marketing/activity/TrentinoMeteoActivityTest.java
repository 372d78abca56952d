/*
 * Opens the weather screen the way the home's action bar does, after storing the server address
 * under uriServices in the shared preferences. The first test checks the pages built from the
 * server's answer, the city chooser dialog and a restore after the process is killed. The second
 * test stores an address where the connection fails and expects the connection error toast. The
 * forecast arrives on another thread, so both tests poll with waitFor, which idles the main looper
 * until the condition holds or 30 s pass.
 */
package android.trentino.marketing.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.trentino.marketing.LedroTestRunner;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.fileutils.DBManagerTest;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;

import static android.trentino.marketing.fileutils.DBManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(LedroTestRunner.class)
public class TrentinoMeteoActivityTest {

	private static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = DBManagerTest.server();
	}

	/** Opens the weather from the home's action bar, the content server at the address. */
	private static ActivityController<TrentinoMeteoActivity> open(String uriServices) {
		// The address reaches the weather screen through the shared preferences, not the intent,
		// so it is committed before the home starts the screen.
		RuntimeEnvironment.getApplication().getSharedPreferences(DBManager.SHARED_APP, 0).edit()
				.putString("uriServices", uriServices).commit();
		TrentinoHomeActivity home = Robolectric.buildActivity(TrentinoHomeActivity.class).setup().get();
		home.findViewById(R.id.actionbar_meteo_button).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The controller is returned rather than the activity, so the test can hand it on to
		// LedroTestRunner.restore.
		return Robolectric.buildActivity(TrentinoMeteoActivity.class, intent).setup();
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static View page(TrentinoMeteoActivity activity, int position) {
		// FragmentPagerAdapter tags each page's fragment with android:switcher:, the pager id and
		// the position, so a page can be found without the adapter. Only pages the pager has
		// already created can be found this way.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.meteo_pager + ":" + position)
				.getView();
	}

	@Test
	public void aPagePerCityAndTheChosenCitysPageIsShown() throws Exception {
		ActivityController<TrentinoMeteoActivity> controller = open(server.getAddress());
		final TrentinoMeteoActivity activity = controller.get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.meteo_pager);
		// The adapter is set only once the forecast has arrived, so its presence marks the end of
		// the load.
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		View first = page(activity, 0);
		assertEquals("PIEVE DI LEDRO", text(first, R.id.meteo_page_city));
		assertEquals("07", text(first, R.id.meteo_page_day_zero_number));
		assertEquals("Domenica", text(first, R.id.meteo_page_day_zero));
		assertEquals("12 °C", text(first, R.id.meteo_page_day_zero_min));
		assertEquals("08 GIUGNO", text(first, R.id.meteo_page_footer_day_one));
		assertEquals("18 °C", text(first, R.id.meteo_page_footer_day_two_max));
		// The image's drawable is compared by the resource it was created from, which the shadow
		// records.
		assertEquals(R.drawable.meteo7, shadowOf(
				((ImageView) first.findViewById(R.id.meteo_page_footer_day_two_image)).getDrawable()).getCreatedFromResId());

		activity.findViewById(R.id.meteo_chooser).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// The chooser's third row is read from its adapter; clicking that row must move the pager
		// to position 2, whose page then shows that city.
		assertEquals("Riva del Garda",
				text(chooser.getListView().getAdapter().getView(2, null, chooser.getListView()), R.id.popup_list_row_text));
		shadowOf(chooser).clickOnItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getCurrentItem());
		assertEquals("RIVA DEL GARDA", text(page(activity, 2), R.id.meteo_page_city));

		// back after the process was killed, the pages show their cities
		controller = LedroTestRunner.restore(controller, TrentinoMeteoActivity.class);
		assertEquals("PIEVE DI LEDRO", text(page(controller.get(), 0), R.id.meteo_page_city));
	}

	@Test
	public void aConnectionErrorIsShown() throws Exception {
		// The connection to this address fails, so the activity shows the error toast instead of
		// pages.
		final TrentinoMeteoActivity activity = open("127.0.0.1:1").get();
		// The test waits for any toast at all, then compares its text with the error string.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.meteo_connection_error), ShadowToast.getTextOfLatestToast());
	}
}
