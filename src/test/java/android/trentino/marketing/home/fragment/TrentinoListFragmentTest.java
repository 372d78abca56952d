/*
 * Drives the home screen's sections against a local content server and checks the lists, detail,
 * gallery, webcam and itinerari download screens they lead to. One static server is started for
 * the whole class. Before each test, the server's address is stored in the app's shared
 * preferences, its data is installed, and a new TrentinoHomeActivity is built with the network
 * reported as down. Tests navigate by item clicks on the home menu and on whatever list sits on
 * top of home.stack, then advance the main looper so posted work and fragment changes run.
 * Asynchronous results, such as loaded images or LocalService's status, are polled with
 * DBManagerTest.waitFor.
 */
package android.trentino.marketing.home.fragment;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.trentino.marketing.LedroTestRunner;
import android.trentino.marketing.R;
import android.trentino.marketing.activity.TrentinoCercaActivity;
import android.trentino.marketing.activity.TrentinoHomeActivity;
import android.trentino.marketing.adapter.ListCategoryAdapter;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.fileutils.DBManagerTest;
import android.trentino.marketing.utils.CustomViewPager;
import android.trentino.marketing.utils.FileStorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import contentserver.ContentServer;

import static android.trentino.marketing.fileutils.DBManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(LedroTestRunner.class)
public class TrentinoListFragmentTest {

	/**
	 * This is shared by every test and started once in startServer, so all tests read the same
	 * server data.
	 */
	static ContentServer server;

	Application app = RuntimeEnvironment.getApplication();
	TrentinoHomeActivity home;

	@BeforeClass
	public static void startServer() throws Exception {
		server = DBManagerTest.server();
	}

	@Before
	public void installDataAndStart() throws Exception {
		// The address must be stored and committed synchronously before the data is installed and
		// the home is built, so that every request goes to the local server.
		settings().edit().putString("uriServices", server.getAddress()).commit();
		DBManagerTest.install(app, server, false);
		// offline, so the home asks no update (LocalService's thread would outlive the test)
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// setup() takes the activity through create, start and resume. The idle call then runs
		// whatever the home posted while starting.
		home = Robolectric.buildActivity(TrentinoHomeActivity.class).setup().get();
		idle();
	}

	SharedPreferences settings() {
		return app.getSharedPreferences(DBManager.SHARED_APP, 0);
	}

	static void idle() {
		// Advances the paused main looper's clock by one second, running every task due within
		// that time, including delayed ones and committed fragment transactions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The first view of the type in view. */
	static <T> T find(View view, Class<T> type) {
		// This is a depth-first, pre-order search, so a matching view wins over its own children.
		// When a layout holds several views of the type, the first in tree order is returned. If
		// none matches, the result is null.
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	static boolean shows(View view, String text) {
		// Any TextView subclass counts, including buttons and edit fields, and the text must match
		// exactly.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	AbsListView list() {
		return find(home.stack.top().getView(), AbsListView.class);
	}

	/** The texts of the rows shown. */
	ArrayList<String> rows() {
		ArrayList<String> texts = new ArrayList<String>();
		AbsListView list = list();
		// This reads only the children currently laid out, not every adapter item. A row without a
		// listitem_name view is read as a TextView itself.
		for (int i = 0; i < list.getChildCount(); i++) {
			View name = list.getChildAt(i).findViewById(R.id.listitem_name);
			texts.add(((TextView) (name != null ? name : list.getChildAt(i))).getText().toString());
		}
		return texts;
	}

	void click(int position) {
		AbsListView list = list();
		// Converts the adapter position to a child index. For example, position 2 with first
		// visible position 0 is child 2. The idle call afterwards lets the click's fragment change
		// commit.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		idle();
	}

	void open(int entry) {
		ListView menu = (ListView) home.findViewById(R.id.menu_list);
		// Assumes the menu shows every entry, so the child index, the position and the id all
		// equal the entry constant.
		menu.performItemClick(menu.getChildAt(entry), entry, entry);
		idle();
	}

	@Test
	public void aSectionFromTheHomeListsItsCategoriesAndReachesAnItemsDetail() {
		open(TrentinoHomeMenuFragment.MANGIARE);
		assertTrue(home.stack.top() instanceof TrentinoListFragment);
		assertEquals("[Ristoranti, Pizzerie]", rows().toString());

		// Clicking Ristoranti lists its subcategories, each row carrying the parent's name in its
		// section header.
		click(0);
		assertEquals("Cucina trentina",
				((TextView) list().getChildAt(0).findViewById(R.id.listitem_name)).getText().toString());
		assertEquals("Ristoranti",
				((TextView) list().getChildAt(0).findViewById(R.id.list_result_section)).getText().toString());
		click(0);
		assertEquals("[Trattoria al Porto]", rows().toString());
		click(0);
		assertTrue(home.stack.top() instanceof TrentinoDetailFragment);
		assertTrue(shows(home.stack.top().getView(), "Trattoria al Porto"));
	}

	@Test
	public void aSectionItsCategoriesAnItemAndASearchLogTheirEvents() {
		open(TrentinoHomeMenuFragment.MANGIARE);
		click(0);
		click(0);
		click(0);
		TrentinoCercaActivity cerca = Robolectric.buildActivity(TrentinoCercaActivity.class).setup().get();
		EditText text = find(cerca.stack.top().getView(), EditText.class);
		text.setText("lago");
		text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		cerca.findViewById(R.id.actionbar_meteo_button).performClick();
		// Three pops remove the detail and the two category lists, leaving the home so that the
		// next section can be opened from its menu.
		for (int i = 0; i < 3; i++)
			home.stack.pop();
		idle();
		open(TrentinoHomeMenuFragment.FARE);
		click(1);

		// Each pair holds an event name and a fragment its parameters must contain, in the order
		// the steps above run. The cerca activity logs the search and then the forecasts section
		// from its meteo button. The last click(1) is the Speciale sci row of the do section.
		String[][] expected = { { "Select Section", "sectionName=toEat" },
				{ "Select ToEat Category", "categoryName=Ristoranti" },
				{ "Select ToEat Category", "categoryName=Cucina trentina" }, { "Select ToEat Item", "itemID=203" },
				{ "Search", "key=lago" }, { "Select Section", "sectionName=forecasts" },
				{ "Select Section", "sectionName=toDo" }, { "Open Ski", "" } };
		ArrayList<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
			if (item.msg.startsWith("event "))
				events.add(item.msg);
		assertEquals(events.toString(), expected.length, events.size());
		for (int i = 0; i < expected.length; i++)
			assertTrue(events.get(i), events.get(i).startsWith("event " + expected[i][0] + " {")
					&& events.get(i).contains(expected[i][1]));
	}

	/**
	 * Two categories whose guid values, 50 and 51, become the adapter's item ids.
	 */
	static MatrixCursor categories() {
		MatrixCursor c = new MatrixCursor(new String[] { "guid", "nome", "childrenNumber", "isALeaf" });
		c.addRow(new Object[] { "50", "Sport", "2", 1 });
		c.addRow(new Object[] { "51", "Vela", "0", 1 });
		return c;
	}

	static String name(ListCategoryAdapter adapter, int position) {
		return ((TextView) adapter.getView(position, null, null).findViewById(R.id.listitem_name)).getText().toString();
	}

	@Test
	public void theSleepSectionsSearchRowAndTheDoSectionsRowsShiftTheCategories() {
		// In the sleep section ("1"), a search row with id -1 and no listitem_name is put at
		// position 0, shifting the categories down by one: 2 categories plus 1 row gives a count
		// of 3.
		ListCategoryAdapter sleep = new ListCategoryAdapter(home, categories(), "1", "");
		assertEquals(3, sleep.getCount());
		assertEquals(-1, sleep.getItemId(0));
		assertEquals(50, sleep.getItemId(1));
		assertEquals(51, sleep.getItemId(2));
		assertTrue(sleep.getView(0, null, null).findViewById(R.id.listitem_name) == null);
		assertEquals("Sport", name(sleep, 1));

		// with no ski, ski only, outdoor only, both
		String[][] shown = { { "0", "0" }, { "1", "0" }, { "0", "1" }, { "1", "1" } };
		String ski = home.getString(R.string.speciale_sci), outdoor = home.getString(R.string.percorsi_outdoor);
		String[][] extra = { {}, { ski }, { outdoor }, { ski, outdoor } };
		// In the do section ("5"), the extra rows go after the categories, ski before outdoor,
		// each with id -1. For example, with both flags "1" the count is 2 + 2 = 4, with the rows
		// at positions 2 and 3. A non-empty fourth argument drops the extras whatever the flags
		// say.
		for (int i = 0; i < shown.length; i++) {
			settings().edit().putString("speciale_sci", shown[i][0]).putString("speciale_outdoor", shown[i][1]).commit();
			ListCategoryAdapter todo = new ListCategoryAdapter(home, categories(), "5", "");
			assertEquals(2 + extra[i].length, todo.getCount());
			assertEquals(51, todo.getItemId(1));
			assertEquals("Vela", name(todo, 1));
			for (int j = 0; j < extra[i].length; j++) {
				assertEquals(-1, todo.getItemId(2 + j));
				assertEquals(extra[i][j], name(todo, 2 + j));
			}
			assertEquals("below the top no extra rows", 2, new ListCategoryAdapter(home, categories(), "5", "Sport").getCount());
		}
	}

	@Test
	public void theExtraRowsOpenTheirScreens() {
		// Position 0 of the sleep section is the search row and starts TrentinoCercaActivity.
		// Position 1 is the first real category and lists its hotels.
		open(TrentinoHomeMenuFragment.STARE);
		click(0);
		assertEquals(TrentinoCercaActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent()
				.getClassName());
		click(1);
		assertEquals("[Albergo Bezzecca, Hotel Lago Azzurro]", rows().toString());

		home.stack.pop();
		home.stack.pop();
		idle();
		open(TrentinoHomeMenuFragment.FARE);
		assertEquals("[Sport, Speciale sci, Percorsi outdoor]", rows().toString());
		click(1);
		assertTrue(home.stack.top() instanceof TrentinoSkyTrentinoFragment);
		home.stack.pop();
		idle();
		click(2);
		assertTrue(home.stack.top() instanceof TrentinoOutdoorFragment);

		// With ski off, the section is reopened so that a new list is built. Percorsi outdoor then
		// moves up to position 1.
		settings().edit().putString("speciale_sci", "0").commit();
		home.stack.pop();
		home.stack.pop();
		idle();
		open(TrentinoHomeMenuFragment.FARE);
		click(1);
		assertTrue(home.stack.top() instanceof TrentinoOutdoorFragment);
	}

	/**
	 * A 4 by 3 bitmap encoded as PNG. Its width of 4 later shows that the stored file, not a
	 * downloaded image, was displayed.
	 */
	static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888).compress(
				android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void theGalleryShowsTheAlbumsImagesInAGridAndFullScreen() throws Exception {
		// a thumbnail saved offline is shown without the net
		String thumb = "http://" + server.getAddress() + "/tnmt/get_image/gallery/iphone/thumb_lago_estate_1.jpg";
		// The file name is derived from the same URL the gallery will request, so the offline copy
		// is found with the network still down.
		FileStorageManager.writeFileInExternalStorage(app, FileStorageManager.IMG_FOLDER,
				FileStorageManager.getFileNameFromURL(thumb), new ByteArrayInputStream(png()), false);

		open(TrentinoHomeMenuFragment.GALLERY);
		click(0);
		assertEquals("[Il lago d'estate, Le palafitte]", rows().toString());
		click(0);
		final AbsListView grid = list();
		assertEquals(3, grid.getAdapter().getCount());
		ImageView first = (ImageView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
		assertEquals(4, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());

		// Clicking the second image opens a full-screen dialog whose pager holds all three images
		// and starts at position 1.
		click(1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		final CustomViewPager pager = find(dialog.getWindow().getDecorView(), CustomViewPager.class);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// the page before the current one shows its image too, not the placeholder
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < 2; i++) {
					ImageView page = (ImageView) pager.getChildAt(i);
					if (!(page.getDrawable() instanceof BitmapDrawable
							&& shadowOf(page.getDrawable()).getCreatedFromResId() != R.drawable.loading_image_big))
						return false;
				}
				return true;
			}
		});
		// A tap on the current page closes the full-screen dialog.
		pager.getChildAt(1).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theWebcamListOpensTheWebcamsImage() throws Exception {
		open(TrentinoHomeMenuFragment.GALLERY);
		assertEquals("[Lago di Ledro, Webcam]", rows().toString());
		click(1);
		assertEquals("[Molina - palafitte, Pieve di Ledro - lago]", rows().toString());
		click(1);
		assertTrue(home.stack.top() instanceof TrentinoWebcamImageFragment);
		final Fragment webcam = home.stack.top();
		// The image loads asynchronously, so the test polls until a bitmap 64 pixels wide has
		// replaced whatever the view showed first.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ImageView image = find(webcam.getView(), ImageView.class);
				return image.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64;
			}
		});
	}

	/** Opens the itinerari section; its button once LocalService has told the status. */
	Button open() throws Exception {
		home.openMenuEntry(TrentinoHomeMenuFragment.ITINERARI);
		idle();
		// The button is the first in the section's layout, and it stays disabled until a status
		// arrives, so waiting for it to be enabled waits for LocalService.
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
		// Before itinerari is switched on, every code leaves the download label enabled. Disabling
		// the button first shows that the handler itself re-enables it. Once itinerari is on, -10
		// gives a disabled install label, -8 an enabled restart label, and -4 a disabled download
		// label.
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
			// While ignoreResponse is set, a -6 status leaves the label and state from the
			// previous code unchanged.
			fragment.statusHandler.ignoreResponse = true;
			fragment.statusHandler.handleMessage(Message.obtain(null, -6));
			assertButton(button, texts[i][0], texts[i][1] == 1);
			fragment.statusHandler.ignoreResponse = false;
		}
		// Each code is sent after -4. Every code from -9 to -1 other than -8 and -4 brings back
		// the enabled download label.
		for (int code = -9; code <= -1; code++) {
			fragment.statusHandler.handleMessage(Message.obtain(null, -4));
			fragment.statusHandler.handleMessage(Message.obtain(null, code));
			if (code != -8 && code != -4)
				assertButton(button, R.string.scarica_itinerari, true);
		}
	}

	@Test
	public void theItinerariSectionComesBackAfterTheProcessWasKilled() throws Exception {
		ActivityController<TrentinoHomeActivity> controller = Robolectric.buildActivity(TrentinoHomeActivity.class).setup();
		home = controller.get();
		open();
		// Recreates the home from the controller's saved state, as after the process was killed.
		// The button is then searched for in the whole window.
		home = LedroTestRunner.restore(controller, TrentinoHomeActivity.class).get();
		idle();
		// the restored section's button follows LocalService's status again
		final Button button = find(home.getWindow().getDecorView(), Button.class);
		waitFor(() -> button.isEnabled());
		assertButton(button, R.string.scarica_itinerari, true);
	}

	@Test
	public void confirmingDownloadsTheItinerariAndOnceInstalledOffersTheRestart() throws Exception {
		Button button = open();
		// The first click only asks for confirmation. Itinerari is switched on only when the
		// dialog's OK button is pressed.
		button.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.installare_itinerari),
				((TextView) confirm.findViewById(R.id.simple_ok_dialog_textview)).getText().toString());
		confirm.findViewById(R.id.simple_ok_dialog_button).performClick();
		assertFalse(confirm.isShowing());
		assertTrue(DBManager.getInstance(app).isItinerariOn());
		assertButton(button, R.string.update_notify_download, false);
		// Polls until the database file is in the temporary folder and the compressed download is
		// gone, meaning the download has been unpacked.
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
		// Confirming the restart starts TrentinoHomeActivity. Building a new home from that intent
		// shows the itinerari section as a plain list instead of the download screen.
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
