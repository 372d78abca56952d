/*
 * Tests how DBManager reads and writes the database built from an update. It also provides the
 * helpers the other tests share: server() for the single content server, install() to download an
 * update archive into the temporary folder and apply it, and waitFor() to poll while idling the
 * main looper. Before each test the update with itineraries is installed, so every test reads the
 * same hotels, items, stages and lookups. The remaining tests cover a database without an update,
 * saved flags and notes, the image lists to download, an archive that is not valid, and where
 * files are written.
 */
package android.trentino.marketing.fileutils;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.trentino.marketing.LedroTestRunner;
import android.trentino.marketing.objects.Stage;
import android.trentino.marketing.utils.FileStorageManager;
import android.trentino.marketing.utils.HttpRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import contentserver.ContentServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(LedroTestRunner.class)
public class DBManagerTest {

	private static ContentServer server;

	private DBManager db;

	/**
	 * Puts the content server's data in place, as an update does.
	 */
	public static void install(Context context, ContentServer server, boolean itinerari) throws Exception {
		// The GET answer is written as the compressed update in the temporary folder. The last
		// path segment asks for the data with or without itineraries, and the space in the
		// timestamp is sent as %20.
		FileStorageManager.writeFileInExternalStorage(context, FileStorageManager.TMP_FOLDER, DBManager.COMPRESS_NAME,
				HttpRequest.getInstance().executeGETRequest("http://" + server.getAddress()
						+ "/tnmt/get_update/ledro/it/iphone/2010-05-10%2010:50:00//V4/"
						+ (itinerari ? "show" : "hide") + "_itinerari/"), false);
		// Both steps are asserted, so a failed download or install stops here rather than showing
		// up later as missing rows.
		assertTrue(DBManager.getInstance(context).isToUpDate());
		assertTrue(DBManager.getInstance(context).applyUpdate());
	}

	/** The content server stand-in, one for all the tests. */
	public static synchronized ContentServer server() throws Exception {
		// The method is synchronized so that two first calls cannot start two servers. Port 0 lets
		// the system choose a free port, which the tests read back through getAddress.
		if (server == null) {
			server = new ContentServer(0);
			server.start();
		}
		return server;
	}

	/** Idles the main looper until done, 30 s at most. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// fail throws, so reaching the deadline ends the loop. Each round runs the main thread's
		// queued work, then sleeps 20 ms so other threads can progress.
		long end = System.currentTimeMillis() + 30000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Before
	public void installData() throws Exception {
		install(RuntimeEnvironment.getApplication(), server(), true);
		db = DBManager.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void aNewDatabaseHasTheTablesAndNoRows() {
		Context app = RuntimeEnvironment.getApplication();
		// With the database and the update files gone, applyUpdate has nothing to install and
		// returns false.
		app.deleteDatabase(DBManager.DB_NAME);
		DBManager.getInstance(app).deleteAllFiles();
		assertFalse(DBManager.getInstance(app).applyUpdate());
		// a new application opens the database anew
		db = DBManager.getInstance(new android.content.ContextWrapper(app) {
			public Context getApplicationContext() {
				return this;
			}
		});
		// Reads on the empty tables give null for a missing row and empty arrays, cursors and
		// lists rather than throwing.
		assertNull(db.getHotel("101"));
		assertEquals(0, db.getRoom("101").length);
		assertEquals(0, db.getLookUpForRegions().size());
	}

	@Test
	public void hotelsWithTheirRoomsCommentsImagesAndLookups() {
		assertEquals("Hotel Lago Azzurro", db.getHotel("101").name);
		assertEquals("3", db.getHotel("101").rating_count);
		// An unknown hotel id gives null, just like a missing database.
		assertNull(db.getHotel("999"));
		assertEquals(2, db.getRoom("101").length);
		assertEquals("Doppia vista lago", db.getRoom("101")[0].name);
		assertEquals(0, db.getRoom("103").length);
		assertEquals(3, count(db.getCommentsForHotel("101")));
		assertEquals(0, count(db.getCommentsForHotel("103")));
		assertEquals(2, count(db.getImagesForHotel("101")));
		assertEquals("Mezza pensione", db.getTrattamentoName("HB"));
		assertNull(db.getTrattamentoName("XX"));
		// The lookup is found by its key alone when the first argument is null.
		assertEquals("Visa", db.getLookupInfoName(null, "visa"));
		assertEquals("cc_visa.png", db.getCCImages().get("visa"));
		assertArrayEquals(new String[] { "racc_sapori.png", "racc_sapori_list.png" }, db.getRaccImage().get("rac1"));
		assertEquals("Alto Garda", db.getLookUpForRegions().get(0).name);
		assertEquals("6", db.getLookUpForRegions().get(0).color);
		assertTrue(db.getWebcamURL("cam1").endsWith("/images/webcam/cam1.jpg"));
		assertNull(db.getWebcamURL("nocam"));
	}

	@Test
	public void itemsAndTheItineraryWithItsStages() {
		assertEquals("Museo delle Palafitte", db.getItem("205", "4").name);
		assertNull("the area is part of the key", db.getItem("205", "3"));
		assertEquals("palafitte_1.jpg", db.getThumbImageForItem("205", "4"));
		assertNull(db.getThumbImageForItem("206", "4"));
		assertEquals(1, count(db.getLatLonOfItems("205", "4")));

		// Stages of itinerary 209 come back in their order. Three stages exist yet none has order
		// 3, so the order values are not 1 to 3.
		Stage[] stages = db.getStages("209");
		assertEquals(3, stages.length);
		assertEquals("Molina di Ledro", stages[1].nome);
		assertEquals("303", db.getStageByOrder("209", "2").guid);
		assertNull(db.getStageByOrder("209", "3"));
		// An item that is not an itinerary has no stages, and an empty array comes back rather
		// than null.
		assertEquals(0, db.getStages("205").length);
		assertEquals(3, count(db.getLatLonOfStages("209")));
	}

	@Test
	public void myTrentinoAndNotesAreStored() {
		db.updateMyTrentinoItem("205", "4", 1);
		db.updateNoteItem("205", "4", "da vedere");
		db.updateMyTrentinoHotel("101", "1", 1);
		db.updateNoteHotel("101", "1", "prenotare");
		assertEquals(1, db.getItem("205", "4").mytrentino);
		assertEquals("da vedere", db.getItem("205", "4").nota);
		assertEquals(0, db.getItem("203", "3").mytrentino);
		assertEquals(1, db.getHotel("101").mytrentino);
		assertEquals("prenotare", db.getHotel("101").nota);
	}

	@Test
	public void theImagesToDownloadOfEachToggle() {
		// The app's image URLs are the stored image_base_url followed by app/iphone/ and the file
		// name; a missing base reads as an empty string.
		String base = RuntimeEnvironment.getApplication().getSharedPreferences(DBManager.SHARED_APP, 0)
				.getString("image_base_url", "");
		assertTrue(db.getDownloadImagesForApp().contains(base + "app/iphone/cc_visa.png"));
		assertTrue(db.getDownloadImagesForApp().contains(base + "app/iphone/racc_sapori_list.png"));
		assertEquals(3, count(db.getDownloadImagesForHotels()));
		assertEquals(4, count(db.getDownloadImagesForItems("7")));
		assertEquals(0, count(db.getDownloadImagesForItems("9")));
	}

	@Test
	public void anUpdateWithoutTheDatabaseIsNotInstalled() throws Exception {
		// With the files deleted, no update is pending, and bytes that are not a zip don't count
		// as one either. applyUpdate refuses them, and the installed data stays readable.
		DBManager.getInstance(RuntimeEnvironment.getApplication()).deleteAllFiles();
		assertFalse(db.isToUpDate());
		FileStorageManager.writeFileInExternalStorage(RuntimeEnvironment.getApplication(), FileStorageManager.TMP_FOLDER,
				DBManager.COMPRESS_NAME, new java.io.ByteArrayInputStream("not a zip".getBytes()), false);
		assertFalse(db.isToUpDate());
		assertFalse(db.applyUpdate());
		assertEquals("Hotel Lago Azzurro", db.getHotel("101").name);
	}

	@Test
	public void aWriteReturnsTheFileItWrote() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File file = FileStorageManager.writeFileInExternalPublicStorage(app, "guida.txt",
				new ByteArrayInputStream("Ledro".getBytes()), false);
		assertEquals(5, file.length());
		// without external storage the file goes to the app's own
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With external storage unmounted, writeFileInStorage falls back to the app's private
		// files, at the path getFileStreamPath gives, and still writes the 5 bytes.
		file = FileStorageManager.writeFileInStorage(app, FileStorageManager.DOC_FOLDER, "guida.txt",
				new ByteArrayInputStream("Ledro".getBytes()), false);
		assertEquals(app.getFileStreamPath("guida.txt"), file);
		assertEquals(5, file.length());
	}

	/**
	 * Closing the cursor after reading its count keeps the checks from leaving cursors open.
	 */
	private static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}
}
