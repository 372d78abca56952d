package android.trentino.marketing.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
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
import android.trentino.marketing.utils.FileStorageManager;
import android.trentino.marketing.utils.HttpRequest;

import java.io.File;
import java.util.ArrayList;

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

	private static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = DBManagerTest.server();
	}

	private static File tmp(String name) {
		return new File(FileStorageManager.getExternalStorageDirectory(RuntimeEnvironment.getApplication(),
				FileStorageManager.TMP_FOLDER), name);
	}

	/**
	 * Waits for the activity's dialog that shows the message (services of earlier tests may still
	 * answer their own activities).
	 */
	private static AlertDialog dialog(final Activity activity, final String message) throws Exception {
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

		int size = Integer.parseInt(new java.util.Scanner(HttpRequest.getInstance().executeGETRequest("http://"
				+ server.getAddress() + "/tnmt/get_update/ledro/it/iphone/2010-05-10%2010:50:00/size/V4/hide_itinerari/"))
				.next());
		dialog(home, app.getString(R.string.update_found, (size + 1023) / 1024))
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		AlertDialog installed = dialog(home, app.getString(R.string.update_completed));
		assertTrue(tmp(DBManager.DB_NAME).exists());
		assertTrue(!tmp(DBManager.COMPRESS_NAME).exists());
		assertNull(DBManager.getInstance(app).getHotel("101"));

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
		int[][] cases = { { 0, 0, LocalService.ASW_SERVICE_WAITING }, { 0, 1, LocalService.ASW_DOWNLOAD_COMPLETED },
				{ 1, 0, LocalService.ASW_INSTALL_COMPLETED }, { 1, 1, LocalService.ASW_SERVICE_WAITING } };
		for (int[] c : cases) {
			DBManager.getInstance(RuntimeEnvironment.getApplication()).deleteAllFiles();
			if (c[0] == 1)
				assertTrue(tmp(DBManager.DB_NAME).createNewFile());
			if (c[1] == 1)
				assertTrue(tmp(DBManager.COMPRESS_NAME).createNewFile());
			Message msg = Message.obtain(null, LocalService.MSG_CHECK_STATUS);
			msg.replyTo = client;
			service.send(msg);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Integer.valueOf(c[2]), replies.remove(0));
		}
	}

	private static File image(Application app, String url) {
		return new File(FileStorageManager.getExternalStorageDirectory(app, FileStorageManager.IMG_FOLDER),
				FileStorageManager.getFileNameFromURL(url));
	}
}
