/*
 * End-to-end Robolectric tests of the update flow: LocalService finds and downloads an update from
 * a ContentServer started once for the class and installs it into the TMP folder, and a restarted
 * home activity puts it in place. Tests talk to LocalService through Messengers, collect replies
 * with a main-looper handler and wait for background work with DBManagerTest.waitFor. The status
 * check answers according to which of DB_NAME and COMPRESS_NAME exist in TMP. One test sends the
 * download through a loopback server that holds it back, so an install request can arrive
 * mid-download; another checks NotifyManager's delayed hide.
 */
package android.trentino.marketing.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.trentino.marketing.LedroTestRunner;
import android.trentino.marketing.R;
import android.trentino.marketing.activity.TrentinoHomeActivity;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.fileutils.DBManagerTest;
import android.trentino.marketing.fileutils.NotifyManager;
import android.trentino.marketing.utils.FileStorageManager;
import android.trentino.marketing.utils.HttpRequest;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

import static android.trentino.marketing.fileutils.DBManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(LedroTestRunner.class)
public class UpdateFlowTest {

	/**
	 * Shared by every test in the class; started once in startServer and not stopped here.
	 */
	private static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = DBManagerTest.server();
	}

	/**
	 * Files in the external-storage TMP folder, where the downloaded archive (COMPRESS_NAME) and
	 * the installed database (DB_NAME) are expected before the restart.
	 */
	private static File tmp(String name) {
		return new File(FileStorageManager.getExternalStorageDirectory(RuntimeEnvironment.getApplication(),
				FileStorageManager.TMP_FOLDER), name);
	}

	/**
	 * Waits for the activity's dialog that shows the message (services of earlier tests may still
	 * answer their own activities).
	 */
	private static AlertDialog dialog(final Activity activity, final String message) throws Exception {
		// Both the owning activity (the base context of the dialog's context) and the exact
		// message text must match, since ShadowDialog lists dialogs from every activity; waitFor
		// repeats the scan until one is found.
		final AlertDialog[] shown = new AlertDialog[1];
		waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof AlertDialog && d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == activity
						&& message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
					shown[0] = (AlertDialog) d;
			return shown[0] != null;
		});
		return shown[0];
	}

	@Test
	public void theHomeOffersTheUpdateDownloadsInstallsAndPutsItInPlaceAtTheRestart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the hotels' offline images are on
		app.getSharedPreferences(DBManager.SHARED_APP, 0).edit().putString("uriServices", server.getAddress())
				.putBoolean("Toggle5", true).commit();
		TrentinoHomeActivity home = Robolectric.buildActivity(TrentinoHomeActivity.class).setup().get();

		// Reads the update size in bytes from the server's size request; the expected dialog text
		// rounds it up to whole kilobytes, e.g. 1500 bytes gives (1500 + 1023) / 1024 = 2.
		int size = Integer.parseInt(new java.util.Scanner(HttpRequest.getInstance().executeGETRequest("http://"
				+ server.getAddress() + "/tnmt/get_update/ledro/it/iphone/2010-05-10%2010:50:00/size/V4/hide_itinerari/"))
				.next());
		dialog(home, app.getString(R.string.update_found, (size + 1023) / 1024))
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// After download and install, the database sits in TMP, the archive is gone and the live
		// database still lacks hotel 101 until the restart.
		AlertDialog installed = dialog(home, app.getString(R.string.update_completed));
		assertTrue(tmp(DBManager.DB_NAME).exists());
		assertTrue(!tmp(DBManager.COMPRESS_NAME).exists());
		assertNull(DBManager.getInstance(app).getHotel("101"));

		// The positive button should start a new TrentinoHomeActivity and finish the current one;
		// building an activity from that intent runs the startup that moves the TMP database into
		// place.
		installed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent restart = shadowOf(home).getNextStartedActivity();
		assertEquals(TrentinoHomeActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue(home.isFinishing());
		Robolectric.buildActivity(TrentinoHomeActivity.class, restart).setup();

		assertEquals("Hotel Lago Azzurro", DBManager.getInstance(app).getHotel("101").name);
		assertNull("no itineraries unless asked for", DBManager.getInstance(app).getItem("209", "6"));
		assertTrue(!tmp(DBManager.DB_NAME).exists());
		assertEquals("http://" + server.getAddress() + "/images/",
				app.getSharedPreferences(DBManager.SHARED_APP, 0).getString("image_base_url", null));
		assertEquals("2026-06-01 12:00:00", app.getSharedPreferences(DBManager.SHARED_APP, 0).getString("max_update", null));
		// the new hotels' images are stored, and no item's
		String base = "http://" + server.getAddress() + "/images/";
		// The hotels' images are fetched in the background after the restart, so this polls until
		// both files are non-empty.
		waitFor(() -> image(app, base + "hotels/iphone/lagoazzurro_1.jpg").length() > 0
				&& image(app, base + "hotels/iphone/bezzecca_1.jpg").length() > 0);
		assertTrue(!image(app, base + "items/iphone/porto_1.jpg").exists());
	}

	@Test
	public void theStatusFollowsTheFilesInTmp() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalService.class);
		Messenger service = new Messenger(Robolectric.buildService(LocalService.class, intent).create().get().onBind(intent));
		final ArrayList<Integer> replies = new ArrayList<Integer>();
		Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				replies.add(msg.what);
			}
		});
		// Each case is {DB_NAME present, COMPRESS_NAME present, expected reply}: the archive alone
		// gives DOWNLOAD_COMPLETED, the database alone INSTALL_COMPLETED, and neither or both
		// SERVICE_WAITING.
		int[][] cases = { { 0, 0, LocalService.ASW_SERVICE_WAITING }, { 0, 1, LocalService.ASW_DOWNLOAD_COMPLETED },
				{ 1, 0, LocalService.ASW_INSTALL_COMPLETED }, { 1, 1, LocalService.ASW_SERVICE_WAITING } };
		for (int[] c : cases) {
			// Clears TMP so each case starts with neither file.
			DBManager.getInstance(RuntimeEnvironment.getApplication()).deleteAllFiles();
			if (c[0] == 1)
				assertTrue(tmp(DBManager.DB_NAME).createNewFile());
			if (c[1] == 1)
				assertTrue(tmp(DBManager.COMPRESS_NAME).createNewFile());
			Message msg = Message.obtain(null, LocalService.MSG_CHECK_STATUS);
			msg.replyTo = client;
			service.send(msg);
			// The idle delivers the reply to the client handler; remove(0) takes the oldest, so an
			// extra reply in one case would shift every later comparison.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Integer.valueOf(c[2]), replies.remove(0));
		}
	}

	@Test
	public void anInstallAskedDuringTheDownloadLetsItEndInstalled() throws Exception {
		// a content server that holds the update back until released
		final CountDownLatch asked = new CountDownLatch(1), release = new CountDownLatch(1);
		// Port 0 picks a free port. The handler marks the request as asked, blocks until release,
		// then fetches the same URI from the real server and relays the body.
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		slow.createContext("/", ex -> {
			asked.countDown();
			try {
				release.await();
				byte[] body = HttpRequest.getInstance().executeGETRequest("http://" + server.getAddress() + ex.getRequestURI())
						.readAllBytes();
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
			} catch (Exception e) {
				// Wrapped because the handler may only throw IOException.
				throw new IOException(e);
			}
			ex.close();
		});
		slow.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			app.getSharedPreferences(DBManager.SHARED_APP, 0).edit()
					.putString("uriServices", "127.0.0.1:" + slow.getAddress().getPort()).commit();
			Intent intent = new Intent(app, LocalService.class);
			Messenger service = new Messenger(Robolectric.buildService(LocalService.class, intent).create().get().onBind(intent));
			final ArrayList<Integer> replies = new ArrayList<Integer>();
			Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
				public void handleMessage(Message msg) {
					replies.add(msg.what);
				}
			});
			// Registers the client first so the service can answer it, then starts the download,
			// which blocks inside the server.
			for (int what : new int[] { LocalService.MSG_REGISTER_CLIENT, LocalService.MSG_DOWNLOAD_UPDATE }) {
				Message msg = Message.obtain(null, what);
				msg.replyTo = client;
				service.send(msg);
			}
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(asked.await(10, TimeUnit.SECONDS));
			// Install is sent while the download is still held; after release the test expects
			// INSTALL_COMPLETED and the database in TMP.
			Message install = Message.obtain(null, LocalService.MSG_INSTALL_UPDATE);
			install.replyTo = client;
			service.send(install);
			shadowOf(Looper.getMainLooper()).idle();
			release.countDown();
			waitFor(() -> replies.contains(LocalService.ASW_INSTALL_COMPLETED));
			assertTrue(tmp(DBManager.DB_NAME).exists());
		} finally {
			// Stops the loopback server even when an assertion fails, freeing its port and thread.
			slow.stop(0);
		}
	}

	@Test
	public void aNotificationPostedWhileAnEarlierOneWaitsToHideStays() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NotifyManager notify = new NotifyManager(app);
		// The first notification is set to hide after 100 ms and a second is posted before then;
		// after 500 ms exactly one must remain.
		notify.createNotification(R.drawable.icon, "Ledro", app.getString(R.string.update_notify_install));
		notify.hideNotifyAfter(100);
		notify.createNotification(R.drawable.icon, "Ledro", app.getString(R.string.update_notify_download));
		Thread.sleep(500);
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	/**
	 * Local file for an image URL: IMG_FOLDER plus the name getFileNameFromURL derives from the
	 * URL.
	 */
	private static File image(Application app, String url) {
		return new File(FileStorageManager.getExternalStorageDirectory(app, FileStorageManager.IMG_FOLDER),
				FileStorageManager.getFileNameFromURL(url));
	}
}
