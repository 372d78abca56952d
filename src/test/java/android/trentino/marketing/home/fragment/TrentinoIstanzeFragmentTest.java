/*
 * Opens the other-guides screen from the home menu and checks its list of downloadable guides:
 * which rows appear, their order by distance from a set position, and what each row's button does.
 * Each test builds a fresh home through TrentinoSettingsFragmentTest.openFromHome and reads rows
 * straight from the list adapter. When a button is clicked, each test checks the activity
 * Robolectric records as started. Whether a guide counts as installed depends on the package
 * manager, so the second test registers a launcher activity before the screen is opened.
 */
package android.trentino.marketing.home.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.trentino.marketing.LedroTestRunner;
import android.trentino.marketing.R;
import android.trentino.marketing.activity.TrentinoHomeActivity;
import android.trentino.marketing.activity.ActionBarEntriesTest;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(LedroTestRunner.class)
public class TrentinoIstanzeFragmentTest {

	/**
	 * Reads the text of the TextView with the given id inside a row. It throws
	 * NullPointerException if the row has no such view and ClassCastException if that view is not
	 * a TextView.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void guidesAreListedNearestFirstAndOfferedForDownload() {
		// Sets the position before the screen opens, so the rows built on open carry distances
		// measured from it, such as 8.6 Km to Riva del Garda.
		ActionBarEntriesTest.locate(45.8755, 10.7320);
		TrentinoHomeActivity activity = TrentinoSettingsFragmentTest.openFromHome(TrentinoHomeMenuFragment.ALTRE_GUIDE);
		assertTrue(activity.stack.top() instanceof TrentinoIstanzeFragment);
		ListView list = (ListView) activity.findViewById(R.id.download_istanze_list);
		// There are six rows, but the guides occupy only positions 1 to 5, nearest first. The
		// loop's i + 1 skips position 0, which is not a guide row.
		assertEquals(6, list.getAdapter().getCount());
		String[] names = { "Garda Trentino", "Rovereto", "Val di Non", "Val di Fiemme", "Val di Fassa" };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], text(list.getAdapter().getView(i + 1, null, list), R.id.download_istanze_row_title));

		// A null convertView makes the adapter inflate a fresh row, so the texts and the image
		// come from this call alone.
		View garda = list.getAdapter().getView(1, null, list);
		assertEquals("Riva del Garda\n8.6 Km", text(garda, R.id.download_istanze_row_subtitle));
		assertEquals(R.drawable.garda_icon,
				shadowOf(((ImageView) garda.findViewById(R.id.download_istanze_row_image)).getDrawable()).getCreatedFromResId());
		// The guide is not installed, so the button offers the download, and clicking it starts a
		// market: intent naming the guide's package.
		assertEquals(activity.getString(R.string.istanze_scarica), text(garda, R.id.download_istanze_row_button));
		garda.findViewById(R.id.download_istanze_row_button).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=it.sybevia.android.it.garda", store.getDataString());
	}

	@Test
	public void anInstalledGuideIsOpened() {
		// The guide resolves as installed only if an activity answers MAIN with the LAUNCHER
		// category. Both the activity and that filter must therefore be registered before the
		// screen is opened.
		ComponentName launcher = new ComponentName("it.sybevia.android.it.garda", "it.sybevia.android.it.garda.Home");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(launcher, filter);
		TrentinoHomeActivity activity = TrentinoSettingsFragmentTest.openFromHome(TrentinoHomeMenuFragment.ALTRE_GUIDE);
		ListView list = (ListView) activity.findViewById(R.id.download_istanze_list);
		View garda = list.getAdapter().getView(1, null, list);
		// The same row's button now reads istanze_apri, and clicking it starts the registered
		// launcher component instead of the store.
		assertEquals(activity.getString(R.string.istanze_apri), text(garda, R.id.download_istanze_row_button));
		garda.findViewById(R.id.download_istanze_row_button).performClick();
		assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void anUnknownPositionShowsNoDistance() {
		TrentinoHomeActivity activity = TrentinoSettingsFragmentTest.openFromHome(TrentinoHomeMenuFragment.ALTRE_GUIDE);
		ListView list = (ListView) activity.findViewById(R.id.download_istanze_list);
		assertEquals(6, list.getAdapter().getCount());
		// With no position set there are still six rows, but the subtitle carries neither a place
		// nor a distance.
		assertEquals("", text(list.getAdapter().getView(1, null, list), R.id.download_istanze_row_subtitle));
	}
}
