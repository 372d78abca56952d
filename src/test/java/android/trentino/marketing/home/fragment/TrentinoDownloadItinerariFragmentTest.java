package android.trentino.marketing.home.fragment;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.trentino.marketing.LedroTestRunner;
import android.trentino.marketing.R;
import android.trentino.marketing.activity.TrentinoHomeActivity;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.fileutils.DBManagerTest;
import android.trentino.marketing.utils.FileStorageManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

import static android.trentino.marketing.home.fragment.TrentinoListFragmentTest.find;
import static android.trentino.marketing.home.fragment.TrentinoListFragmentTest.idle;
import static android.trentino.marketing.home.fragment.TrentinoListFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(LedroTestRunner.class)
public class TrentinoDownloadItinerariFragmentTest {

	static ContentServer server;

	Application app = RuntimeEnvironment.getApplication();
	TrentinoHomeActivity home;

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
	public void installDataWithoutItinerari() throws Exception {
		app.getSharedPreferences(DBManager.SHARED_APP, 0).edit().putString("uriServices", server.getAddress()).commit();
		DBManagerTest.install(app, server, false);
		home = Robolectric.buildActivity(TrentinoHomeActivity.class).setup().get();
		idle();
	}

	/** Opens the itinerari section; its button once LocalService has told the status. */
	Button open() throws Exception {
		home.openMenuEntry(TrentinoHomeMenuFragment.ITINERARI);
		idle();
		final Button button = find(home.stack.top().getView(), Button.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return button.isEnabled();
			}
		});
		return button;
	}

	void assertButton(Button button, int text, boolean enabled) {
		assertEquals(home.getString(text), button.getText().toString());
		assertEquals(enabled, button.isEnabled());
	}

	@Test
	public void theButtonFollowsEachStatusCode() throws Exception {
		Button button = open();
		TrentinoDownloadItinerariFragment fragment = (TrentinoDownloadItinerariFragment) home.stack.top();
		int[] codes = { -10, -8, -4 };
		int[][] texts = { { R.string.update_notify_install, 0 }, { R.string.riavviare_app, 1 },
				{ R.string.update_notify_download, 0 } };
		for (int i = 0; i < codes.length; i++) {
			button.setEnabled(false);
			fragment.statusHandler.handleMessage(Message.obtain(null, codes[i]));
			assertButton(button, R.string.scarica_itinerari, true);
		}
		DBManager.getInstance(app).setItinerariOn();
		for (int i = 0; i < codes.length; i++) {
			fragment.statusHandler.handleMessage(Message.obtain(null, codes[i]));
			assertButton(button, texts[i][0], texts[i][1] == 1);
			fragment.statusHandler.ignoreResponse = true;
			fragment.statusHandler.handleMessage(Message.obtain(null, -6));
			assertButton(button, texts[i][0], texts[i][1] == 1);
			fragment.statusHandler.ignoreResponse = false;
		}
		for (int code = -9; code <= -1; code++) {
			fragment.statusHandler.handleMessage(Message.obtain(null, -4));
			fragment.statusHandler.handleMessage(Message.obtain(null, code));
			if (code != -8 && code != -4)
				assertButton(button, R.string.scarica_itinerari, true);
		}
	}

	@Test
	public void confirmingDownloadsTheItinerariAndOnceInstalledOffersTheRestart() throws Exception {
		Button button = open();
		button.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.installare_itinerari),
				((TextView) confirm.findViewById(R.id.simple_ok_dialog_textview)).getText().toString());
		confirm.findViewById(R.id.simple_ok_dialog_button).performClick();
		assertFalse(confirm.isShowing());
		assertTrue(DBManager.getInstance(app).isItinerariOn());
		assertButton(button, R.string.update_notify_download, false);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return FileStorageManager.readFileFromExternalStorage(app, FileStorageManager.TMP_FOLDER, DBManager.DB_NAME) != null
						&& FileStorageManager.readFileFromExternalStorage(app, FileStorageManager.TMP_FOLDER,
								DBManager.COMPRESS_NAME) == null;
			}
		});

		// installed, not yet in place: the section offers the restart
		home.onBackPressed();
		idle();
		button = open();
		assertButton(button, R.string.riavviare_app, true);
		button.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.simple_ok_dialog_button).performClick();
		Intent restart = shadowOf(home).getNextStartedActivity();
		assertEquals(TrentinoHomeActivity.class.getName(), restart.getComponent().getClassName());

		home = Robolectric.buildActivity(TrentinoHomeActivity.class, restart).setup().get();
		home.openMenuEntry(TrentinoHomeMenuFragment.ITINERARI);
		idle();
		assertTrue(home.stack.top() instanceof TrentinoListFragment);
	}
}
