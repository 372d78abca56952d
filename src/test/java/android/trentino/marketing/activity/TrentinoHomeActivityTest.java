/*
 * Checks what the home activity does on start-up: its nine-entry menu, the weather button, and the
 * area settings it copies from string resources into the shared preferences. It also checks the
 * order in which Back is handled. BackableFragment lets the test decide whether the top fragment
 * claims Back. With one push, the test then sees all three outcomes: the fragment takes the Back,
 * the stack pops, and with only the menu left the activity finishes.
 */
package android.trentino.marketing.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.trentino.marketing.LedroTestRunner;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.home.fragment.TrentinoBackableFragment;
import android.trentino.marketing.home.fragment.TrentinoHomeMenuFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(LedroTestRunner.class)
public class TrentinoHomeActivityTest {

	private TrentinoHomeActivity start() {
		TrentinoHomeActivity activity = Robolectric.buildActivity(TrentinoHomeActivity.class).setup().get();
		// Idling runs the work posted during creation before any view is read.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void startShowsTheHomeMenuAndStoresTheAreaSettings() {
		TrentinoHomeActivity activity = start();
		ListView menu = (ListView) activity.findViewById(R.id.menu_list);
		assertEquals(9, menu.getAdapter().getCount());
		View first = menu.getAdapter().getView(0, null, menu);
		assertEquals(activity.getString(R.string.dove_dormire),
				((TextView) first.findViewById(R.id.menu_list_item)).getText().toString());
		assertTrue(activity.findViewById(R.id.actionbar_meteo_button).isShown());

		SharedPreferences settings = activity.getSharedPreferences(DBManager.SHARED_APP, 0);
		assertEquals(activity.getString(R.string.id_stare), settings.getString("doveStare", null));
		assertEquals(activity.getString(R.string.id_gallery), settings.getString("galleryMedia", null));
		assertEquals(activity.getString(R.string.trentino_center_ray), settings.getString("ray", null));
	}

	/** A fragment that claims Back while its flag is set. */
	public static class BackableFragment extends Fragment implements TrentinoBackableFragment {
		/**
		 * While true, the fragment claims Back; backs counts each call of its onBackPressed, which
		 * always reports the Back as handled.
		 */
		boolean requesting = true;
		int backs = 0;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
			// A bare FrameLayout is enough for the fragment to have a view on the stack.
			return new FrameLayout(inflater.getContext());
		}

		public boolean isRequestingBackManagement() {
			return requesting;
		}

		public boolean onBackPressed() {
			backs++;
			return true;
		}
	}

	@Test
	public void backAsksTheTopFragmentThenPopsThenFinishes() {
		TrentinoHomeActivity activity = start();
		BackableFragment top = new BackableFragment();
		activity.pushStack(top);
		shadowOf(Looper.getMainLooper()).idle();
		// Two entries: the home menu fragment below and the pushed one on top.
		assertEquals(2, activity.stack.size());

		// The fragment claims Back and takes it: the counter rises and the stack keeps both
		// entries.
		activity.onBackPressed();
		assertEquals(1, top.backs);
		assertEquals(2, activity.stack.size());

		// Once the claim is withdrawn, the fragment's own onBackPressed is not called (backs stays
		// 1); Back pops it instead.
		top.requesting = false;
		activity.onBackPressed();
		assertEquals(1, top.backs);
		assertEquals(1, activity.stack.size());
		assertTrue(activity.stack.top() instanceof TrentinoHomeMenuFragment);
		assertFalse(activity.isFinishing());

		// With only the menu left, Back finishes the activity instead of popping.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
