/*
 * Robolectric tests of the settings screen, reached from the home menu, and of the
 * ImageDownloaderService queue behind its image rows. The helpers build the home activity, click a
 * menu entry and bind the service through a ServiceConnection. After each step they drain the main
 * looper so posted work and bindings finish before anything is asserted. Rows are read by asking
 * the list adapter for a fresh view, so each read shows the adapter's current state. Tests park a
 * download on a CountDownLatch to watch the queued state, then release it and poll until the
 * service moves on.
 */
package android.trentino.marketing.home.fragment;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.trentino.marketing.LedroTestRunner;
import android.trentino.marketing.R;
import android.trentino.marketing.activity.TrentinoHomeActivity;
import android.trentino.marketing.external.facebook.Facebook;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.fileutils.DBManagerTest;
import android.trentino.marketing.service.ImageDownloadTask;
import android.trentino.marketing.service.ImageDownloaderService;
import android.trentino.marketing.service.LocalService;
import android.trentino.marketing.sharing.connector.facebook.SessionStore;
import android.trentino.marketing.sharing.connector.twitter.SharedPreferencesCredentialStore;
import android.trentino.marketing.sharing.connector.twitter.TwitterUtils;
import android.trentino.marketing.thread.DownloadImagesThread;
import android.trentino.marketing.utils.FileStorageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(LedroTestRunner.class)
public class TrentinoSettingsFragmentTest {

	/**
	 * Runs every message already due on the main looper; clicks, fragment work and service
	 * connections posted by the code under test only take effect when the test drains it like
	 * this.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the home and opens the given entry of its menu. */
	static TrentinoHomeActivity openFromHome(int entry) {
		// setup() drives create, start, resume and visible; the idle afterwards lets posted layout
		// and fragment work finish before the menu list is looked up.
		TrentinoHomeActivity activity = Robolectric.buildActivity(TrentinoHomeActivity.class).setup().get();
		idle();
		ListView menu = (ListView) activity.findViewById(R.id.menu_list);
		// A null view is passed, with entry used as both position and id; the idle after it lets
		// the fragment change the click triggers complete before the activity is returned.
		menu.performItemClick(null, entry, entry);
		idle();
		return activity;
	}

	/** Binds ImageDownloaderService as the app does. */
	static Messenger bindImageService() {
		// One-element array because the anonymous connection cannot assign a local; it is only
		// filled once onServiceConnected runs during idle(), so without that idle the method would
		// return null.
		final Messenger[] service = new Messenger[1];
		RuntimeEnvironment.getApplication().bindService(new Intent(RuntimeEnvironment.getApplication(), ImageDownloaderService.class),
				new ServiceConnection() {
					public void onServiceConnected(ComponentName name, IBinder binder) {
						service[0] = new Messenger(binder);
					}

					public void onServiceDisconnected(ComponentName name) {
					}
				}, Context.BIND_AUTO_CREATE);
		idle();
		return service[0];
	}

	/**
	 * A null convertView makes the adapter inflate a new row on every call, so reads after a
	 * toggle reflect current data rather than a recycled view.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String label(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.settings_row_switch_label)).getText().toString();
	}

	/**
	 * A row counts as queued while its settings_progress spinner is visible.
	 */
	private static boolean queued(ListView list, int position) {
		return row(list, position).findViewById(R.id.settings_progress).getVisibility() == View.VISIBLE;
	}

	@Test
	public void imageRowsStoreTheFlagAndQueueOrDequeueTheDownload() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a running download keeps the ones queued behind it waiting
		final CountDownLatch release = new CountDownLatch(1);
		// Enqueued with id 0, and it blocks in run() until release is counted down, so it holds
		// the queue; the test expects row 0 to show its spinner for as long as it runs.
		Message busy = Message.obtain(null, ImageDownloaderService.MSG_ENQUEUE_TASK);
		busy.obj = new ImageDownloadTask(0, new DownloadImagesThread(app) {
			public void run() {
				try {
					release.await();
				} catch (InterruptedException e) {
				}
			}
		});
		bindImageService().send(busy);

		TrentinoHomeActivity activity = openFromHome(TrentinoHomeMenuFragment.IMPOSTAZIONI);
		assertTrue(activity.stack.top() instanceof TrentinoSettingsFragment);
		ListView list = (ListView) activity.findViewById(R.id.settings_list);
		// Eight rows; position 7 is the social logout row and position 3 the image row toggled
		// below.
		assertEquals(8, list.getAdapter().getCount());
		assertEquals(activity.getString(R.string.logout_social_network),
				((TextView) row(list, 7).findViewById(R.id.setting_text)).getText().toString());
		assertTrue(queued(list, 0));
		assertEquals("OFF", label(list, 3));

		// The first click should store Toggle3 as true in SHARED_APP, flip the label to ON and
		// queue a download; the second reverses all three, while row 0's blocked task keeps its
		// spinner.
		list.performItemClick(null, 3, 3);
		idle();
		assertTrue(app.getSharedPreferences(DBManager.SHARED_APP, 0).getBoolean("Toggle3", false));
		assertEquals("ON", label(list, 3));
		assertTrue(queued(list, 3));

		list.performItemClick(null, 3, 3);
		idle();
		// The default passed to getBoolean is the opposite of the expected value each time, so a
		// key that was never written fails the assertion.
		assertFalse(app.getSharedPreferences(DBManager.SHARED_APP, 0).getBoolean("Toggle3", true));
		assertEquals("OFF", label(list, 3));
		assertFalse(queued(list, 3));
		assertTrue(queued(list, 0));
		// the spinner goes by itself when the download ends
		release.countDown();
		// Bounded poll: up to 100 rounds of 20 ms real sleep, so the worker thread can finish,
		// plus 500 ms of looper time so delayed UI refreshes run; roughly 2 s of real time before
		// the assertion fails.
		for (int i = 0; i < 100 && queued(list, 0); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		assertFalse(queued(list, 0));
	}

	@Test
	public void aStartedDownloadThatIsDequeuedStopsAndTheNextOneStillRuns() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DBManagerTest.install(app, DBManagerTest.server(), false);
		// started proves the first task's thread is inside run() before the dequeue, release keeps
		// it there until the dequeue is handled, and nextRan proves the queue moves on to the next
		// task.
		final CountDownLatch started = new CountDownLatch(1), release = new CountDownLatch(1), nextRan = new CountDownLatch(1);
		Message first = Message.obtain(null, ImageDownloaderService.MSG_ENQUEUE_TASK);
		// the items of area 7 have images to download
		first.obj = new ImageDownloadTask(4, new DownloadImagesThread(app, "7") {
			public void run() {
				started.countDown();
				try {
					release.await();
				} catch (InterruptedException e) {
				}
				super.run();
			}
		});
		Message next = Message.obtain(null, ImageDownloaderService.MSG_ENQUEUE_TASK);
		next.obj = new ImageDownloadTask(5, new DownloadImagesThread(app) {
			public void run() {
				nextRan.countDown();
			}
		});
		Messenger service = bindImageService();
		service.send(first);
		service.send(next);
		idle();
		assertTrue(started.await(5, TimeUnit.SECONDS));
		// Dequeues id 4 while its thread is blocked; once released, super.run() is expected to
		// store nothing, which the empty IMG_FOLDER check at the end verifies.
		service.send(Message.obtain(null, ImageDownloaderService.MSG_DEQUEUE_TASK, Integer.valueOf(4)));
		idle();
		release.countDown();
		// Timed await, so a stuck queue fails the test instead of hanging it.
		assertTrue(nextRan.await(5, TimeUnit.SECONDS));
		assertEquals(0, FileStorageManager.getExternalStorageDirectory(app, FileStorageManager.IMG_FOLDER).list().length);
	}

	@Test
	public void theDownloadQueueEndsWithItsService() throws Exception {
		ServiceController<ImageDownloaderService> controller = Robolectric.buildService(ImageDownloaderService.class).create();
		// Reads the private queueManager field by reflection and casts it to Thread; after
		// destroy() the join waits up to 5 s, then asserts the thread has ended.
		Thread worker = ReflectionHelpers.getField(controller.get(), "queueManager");
		controller.destroy();
		worker.join(5000);
		assertFalse(worker.isAlive());
	}

	@Test
	public void theUpdateRowAsksLocalServiceForUpdates() {
		final ArrayList<Integer> received = new ArrayList<Integer>();
		// Records the what of every message it gets; it is registered below as the binder returned
		// for LocalService binds, so whatever the settings screen sends lands in received.
		Messenger localService = new Messenger(new Handler() {
			public void handleMessage(Message msg) {
				received.add(msg.what);
			}
		});
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(app, LocalService.class), new ComponentName(app, LocalService.class), localService.getBinder());
		TrentinoHomeActivity activity = openFromHome(TrentinoHomeMenuFragment.IMPOSTAZIONI);
		ListView list = (ListView) activity.findViewById(R.id.settings_list);
		// Drops messages sent while the screen opened, so only those caused by the click on row 6
		// are checked.
		received.clear();
		list.performItemClick(null, 6, 6);
		idle();
		assertTrue(received.contains(LocalService.MSG_CHECK_IF_DOWNLOAD));
	}

	@Test
	public void theLogoutRowLogsOutOfBothNetworksAndOfflineSaysSo() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Every network is marked disconnected so the first logout click takes the offline path:
		// an error toast, with the Twitter credentials left in place.
		NetworkInfo[] networks = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
		for (NetworkInfo ni : networks)
			shadowOf(ni).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		Facebook session = new Facebook("id");
		session.setAccessToken("token");
		SessionStore.save(session, app);
		// Writes a Twitter token and secret pair so both networks start logged in.
		new SharedPreferencesCredentialStore(PreferenceManager.getDefaultSharedPreferences(app)).write(new String[] { "t", "s" });
		ListView list = (ListView) openFromHome(TrentinoHomeMenuFragment.IMPOSTAZIONI).findViewById(R.id.settings_list);

		list.performItemClick(null, 7, 7);
		assertEquals(app.getString(R.string.logout_social_network_error), ShadowToast.getTextOfLatestToast());
		assertTrue(new TwitterUtils(app).isAuthenticated());

		for (NetworkInfo ni : networks)
			shadowOf(ni).setConnectionStatus(NetworkInfo.State.CONNECTED);
		list.performItemClick(null, 7, 7);
		// Logout completes asynchronously; up to 100 rounds of 10 ms, each restoring the stored
		// session, since only the saved copy is expected to change.
		for (int i = 0; i < 100 && session.isSessionValid(); i++) {
			Thread.sleep(10);
			idle();
			SessionStore.restore(session, app);
		}
		assertFalse(session.isSessionValid());
		assertFalse(new TwitterUtils(app).isAuthenticated());
		assertEquals(app.getString(R.string.logout_social_network_message), ShadowToast.getTextOfLatestToast());
	}
}
