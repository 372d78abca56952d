/*
 * Launcher screen. On create it first lets DBManager put an installed update in place, and when
 * one was applied it binds ImageDownloaderService once to queue the offline image downloads. It
 * then writes the area settings and the last known position into SHARED_APP, where other screens
 * read them, before building the layout and pushing the home menu. When a connection is available
 * it asks LocalService to check for an update, and the base class handles the reply. openMenuEntry
 * turns a menu entry into a fragment pushed on the stack, with SECTIONS and SECTION_NAMES
 * following the menu's entry order.
 */
package android.trentino.marketing.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.flurry.TrentinoAndroidFlurry;
import android.trentino.marketing.home.fragment.TrentinoDownloadItinerariFragment;
import android.trentino.marketing.home.fragment.TrentinoHomeMenuFragment;
import android.trentino.marketing.home.fragment.TrentinoIstanzeFragment;
import android.trentino.marketing.home.fragment.TrentinoListFragment;
import android.trentino.marketing.home.fragment.TrentinoSettingsFragment;
import android.trentino.marketing.service.ImageDownloadServiceMessageFactory;
import android.trentino.marketing.service.ImageDownloaderService;
import android.trentino.marketing.service.LocalService;
import android.trentino.marketing.sharing.connector.ConnectionChecker;
import android.trentino.marketing.utils.FragmentStack;


/**
 * The launcher: the action bar over a stack of fragments whose first one is the home menu. At
 * its start an installed update is put in place and, online, the content server is asked for a
 * new one.
 */
public class TrentinoHomeActivity extends TrentinoFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// applyUpdate has to run before any screen reads the database, because it replaces the
		// file and copies the update's misc rows into SHARED_APP. The bind goes through the
		// application context so the one-shot connection doesn't depend on this activity staying
		// alive.
		if (DBManager.getInstance(this).applyUpdate())
			getApplicationContext().bindService(new Intent(this, ImageDownloaderService.class), offlineImages,
					Context.BIND_AUTO_CREATE);
		// Both writes happen on every start, before the menu fragment is pushed, so the menu finds
		// the keys already in place.
		storeAreaSettings();
		storeLastKnownLocation();
		setContentView(R.layout.homeactivity);
		stack = new FragmentStack(this, R.id.home_inner_layout);
		stack.push(new TrentinoHomeMenuFragment());

		// The check goes through the base class's lazy bind, and offline no check is made at all.
		if (ConnectionChecker.isConnectionAvailable(this))
			queryLocalService(LocalService.MSG_CHECK_IF_DOWNLOAD, mLocalServiceMessenger, null);
	}

	/**
	 * Queues the offline-images download of each toggle that is on again, now that the new data
	 * and its image base url are in place.
	 */
	private final ServiceConnection offlineImages = new ServiceConnection() {
		// The connection is used once: it queues the downloads and then unbinds itself, so each
		// applied update triggers one enqueue.
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				ImageDownloadServiceMessageFactory.enqueueTasksOfTogglesOn(getApplicationContext(), new Messenger(service));
			} catch (RemoteException e) {
				// The failure is only printed, and the unbind below still runs.
				e.printStackTrace();
			}
			getApplicationContext().unbindService(this);
		}

		public void onServiceDisconnected(ComponentName name) {
		}
	};

	/**
	 * The action bar's home button shows the home menu again.
	 */
	@Override
	protected void onHomeButton() {
		// Pops again and again until pop returns false.
		while (stack.pop())
			;
	}

	/**
	 * Writes the area ids and the area's centre and radius into SHARED_APP, where every screen
	 * reads them.
	 */
	private void storeAreaSettings() {
		// Mode 0 is MODE_PRIVATE, and commit writes synchronously before the method returns.
		SharedPreferences.Editor editor = getSharedPreferences(DBManager.SHARED_APP, 0).edit();
		editor.putString("doveStare", getString(R.string.id_stare));
		editor.putString("trovaUnEvento", getString(R.string.id_evento));
		editor.putString("doveMangiare", getString(R.string.id_mangiare));
		editor.putString("cosaVedere", getString(R.string.id_vedere));
		editor.putString("cosaFare", getString(R.string.id_fare));
		editor.putString("itinerari", getString(R.string.id_itinerari));
		editor.putString("galleryMedia", getString(R.string.id_gallery));
		// TrentinoAroundMeActivity reads centerLat and centerLon with Double.parseDouble, so these
		// resources must hold decimal numbers.
		editor.putString("ray", getString(R.string.trentino_center_ray));
		editor.putString("centerLat", getString(R.string.trentino_center_latiude));
		editor.putString("centerLon", getString(R.string.trentino_center_longitude));
		editor.commit();
	}

	/**
	 * Writes the device's last known position (network, else GPS) into SHARED_APP as "lat" and
	 * "lon", where the other guides and around me read it; with none known, nothing is written.
	 */
	private void storeLastKnownLocation() {
		LocationManager locations = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// The network fix is used first and GPS only when the network has none. A last known fix
		// can be old or absent, and reading it needs the location permission.
		Location location = locations.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null)
			location = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// With no fix at all, the "lat" and "lon" from an earlier run are left in place, not
		// removed.
		if (location != null)
			getSharedPreferences(DBManager.SHARED_APP, 0).edit().putString("lat", String.valueOf(location.getLatitude()))
					.putString("lon", String.valueOf(location.getLongitude())).commit();
	}

	/** The SHARED_APP keys of the sections' area ids, in the order of the menu's entries. */
	public static final String[] SECTIONS = { "doveStare", "doveMangiare", "cosaVedere", "cosaFare",
			"trovaUnEvento", "itinerari", "galleryMedia" };

	/** The analytics' name of each section, in the same order; the itinerari have none. */
	private static final String[] SECTION_NAMES = { TrentinoAndroidFlurry.SECTION_TO_SLEEP,
			TrentinoAndroidFlurry.SECTION_TO_EAT, TrentinoAndroidFlurry.SECTION_TO_SEE, TrentinoAndroidFlurry.SECTION_TO_DO,
			TrentinoAndroidFlurry.SECTION_EVENT, null, TrentinoAndroidFlurry.SECTION_MEDIA };

	/**
	 * Opens the home menu's entry (TrentinoHomeMenuFragment.ENTRIES order).
	 */
	public void openMenuEntry(int entry) {
		// Entries up to GALLERY are the content sections and index SECTIONS and SECTION_NAMES
		// directly, so both arrays must follow the menu's order up to that entry.
		if (entry <= TrentinoHomeMenuFragment.GALLERY) {
			// A missing key gives "", which is then passed on to the queries as the area id.
			String areaId = getSharedPreferences(DBManager.SHARED_APP, 0).getString(SECTIONS[entry], "");
			DBManager manager = DBManager.getInstance(this);
			// The null name of the itinerari skips the section log, and they get their own event
			// below.
			if (SECTION_NAMES[entry] != null)
				logSection(SECTION_NAMES[entry]);
			if (entry == TrentinoHomeMenuFragment.ITINERARI)
				TrentinoAndroidFlurry.logEvent(this, TrentinoAndroidFlurry.EVENT_OPEN_ITINERARIES);
			// The itinerari open the download fragment until the user has turned them on and the
			// area holds items. Every other section, and the itinerari once ready, opens the list.
			if (entry == TrentinoHomeMenuFragment.ITINERARI && (!manager.isItinerariOn() || !manager.hasItems(areaId)))
				pushStack(new TrentinoDownloadItinerariFragment(getMainLooper()));
			else
				pushStack(new TrentinoListFragment(this, areaId, "", "", false));
		}
		// The branches are checked on their own, and an entry that matches none of them does
		// nothing.
		if (entry == TrentinoHomeMenuFragment.ALTRE_GUIDE) {
			TrentinoAndroidFlurry.logEvent(this, TrentinoAndroidFlurry.EVENT_CHOOSE_GUIDE);
			pushStack(new TrentinoIstanzeFragment());
		}
		if (entry == TrentinoHomeMenuFragment.IMPOSTAZIONI) {
			TrentinoAndroidFlurry.logEvent(this, TrentinoAndroidFlurry.EVENT_OPEN_GUIDE_SETTINGS);
			pushStack(new TrentinoSettingsFragment());
		}
	}
}
