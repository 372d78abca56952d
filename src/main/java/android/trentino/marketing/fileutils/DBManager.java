/*
 * Single point of access to the app's SQLite database and its SharedPreferences. getInstance keeps
 * one manager per application context; the manager opens the database file and, when the file is
 * new, runs the statements in assets/schema.sql. The query methods return either raw Cursors,
 * which the caller must close, or objects filled by reflection through list, first and fill. An
 * update takes two steps: isToUpDate extracts the database from the downloaded zip in the tmp
 * folder and then deletes the zip, and applyUpdate, called at the home's start, swaps that file in
 * for the live database and copies its misc table into SHARED_APP.
 */
package android.trentino.marketing.fileutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.trentino.marketing.objects.Hotel;
import android.trentino.marketing.objects.Item;
import android.trentino.marketing.objects.Lookup;
import android.trentino.marketing.objects.Room;
import android.trentino.marketing.objects.Stage;
import android.trentino.marketing.utils.FileStorageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's data: one SQLite database (its tables in assets/schema.sql), and the settings in
 * SHARED_APP.
 */
public class DBManager {

	/** SharedPreferences of the app's settings. */
	public static final String SHARED_APP = "TrentinoSharedApp";

	/** The database file. */
	public static final String DB_NAME = "trentino.sqlite";

	/** An update as the content server sends it: a zip holding DB_NAME. */
	public static final String COMPRESS_NAME = "update.zip";

	/** The manager of each application: one in the app's process. */
	private static final HashMap<Context, DBManager> instances = new HashMap<Context, DBManager>();

	/**
	 * Always the application context, so keeping it doesn't hold an activity in memory.
	 */
	private final Context context;

	/**
	 * applyUpdate closes this and replaces it through open().
	 */
	private SQLiteDatabase db;

	private DBManager(Context context) {
		this.context = context.getApplicationContext();
		open();
	}

	/**
	 * The one manager of the application.
	 */
	public static synchronized DBManager getInstance(Context context) {
		// The map is keyed by the application context, so every activity of the app gets the same
		// manager, and synchronized guards the map when two threads ask at once.
		DBManager instance = instances.get(context.getApplicationContext());
		if (instance == null) {
			instance = new DBManager(context);
			instances.put(instance.context, instance);
		}
		return instance;
	}

	private void open() {
		File file = context.getDatabasePath(DB_NAME);
		// openOrCreateDatabase creates the file but not its folder, which may be missing on a
		// fresh install.
		file.getParentFile().mkdirs();
		db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// A new file has user_version 0, so the schema runs once and setVersion(1) marks it as
		// done. A file swapped in by applyUpdate keeps its own version, so when that version is
		// non-zero the schema is skipped.
		if (db.getVersion() == 0) {
			try {
				InputStream is = context.getAssets().open("schema.sql");
				// The "\\A" delimiter reads the whole stream as one token. Lines that start with
				// -- are removed before the text is split on ';', so a ';' inside a comment can't
				// cut a statement in two, though a ';' inside a string literal still would.
				String schema = new Scanner(is, "UTF-8").useDelimiter("\\A").next().replaceAll("(?m)^--.*$", "");
				is.close();
				for (String statement : schema.split(";"))
					if (statement.trim().length() > 0)
						db.execSQL(statement);
				db.setVersion(1);
			} catch (IOException e) {
				// Without its schema the manager can't work, so construction fails.
				throw new RuntimeException(e);
			}
		}
	}

	private SharedPreferences settings() {
		return context.getSharedPreferences(SHARED_APP, 0);
	}

	/**
	 * Copies the public fields named as the row's columns.
	 */
	private static <T> T fill(T object, Cursor c) {
		// Columns without a matching public field are skipped. Int fields take getInt and every
		// other field is set with getString, so the fields must be int or String. For example, a
		// column "name" fills a public String name, while "_id" with no such field is ignored.
		for (String column : c.getColumnNames()) {
			try {
				Field f = object.getClass().getField(column);
				if (f.getType() == int.class)
					f.setInt(object, c.getInt(c.getColumnIndex(column)));
				else
					f.set(object, c.getString(c.getColumnIndex(column)));
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
			}
		}
		return object;
	}

	private <T> ArrayList<T> list(Class<T> type, String sql, String... args) {
		ArrayList<T> list = new ArrayList<T>();
		// args are bound to the ? placeholders. newInstance needs a public no-argument
		// constructor, and the cursor is closed even when filling fails.
		Cursor c = db.rawQuery(sql, args);
		try {
			while (c.moveToNext())
				list.add(fill(type.newInstance(), c));
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	private <T> T first(Class<T> type, String sql, String... args) {
		ArrayList<T> list = list(type, sql, args);
		// Every matching row is read and the first is kept; null when no row matches.
		return list.isEmpty() ? null : list.get(0);
	}

	private String string(String sql, String... args) {
		Cursor c = db.rawQuery(sql, args);
		try {
			// The first column of the first row, or null when there is no row.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public Hotel getHotel(String guid) {
		return first(Hotel.class, "SELECT * FROM hotels WHERE guid = ?", guid);
	}

	public Item getItem(String guid, String area_id) {
		return first(Item.class, "SELECT * FROM items WHERE guid = ? AND area_id = ?", guid, area_id);
	}

	public Cursor getImagesForHotel(String guid) {
		return db.rawQuery("SELECT imageName FROM hotel_images WHERE guidhotel = ? ORDER BY ordine", new String[] { guid });
	}

	public Cursor getImagesForItem(String guid, String area_id) {
		return db.rawQuery("SELECT imageName FROM item_images WHERE guid = ? AND area_id = ? ORDER BY ordine",
				new String[] { guid, area_id });
	}

	public String getThumbImageForItem(String guid, String area_id) {
		return string("SELECT imageName FROM item_images WHERE guid = ? AND area_id = ? ORDER BY ordine LIMIT 1", guid,
				area_id);
	}

	public Cursor getCommentsForHotel(String guid) {
		return db.rawQuery("SELECT * FROM comments WHERE guidhotel = ? ORDER BY date DESC", new String[] { guid });
	}

	public Room[] getRoom(String guid) {
		return list(Room.class, "SELECT * FROM rooms WHERE guidhotel = ? ORDER BY rowid", guid).toArray(new Room[0]);
	}

	public Stage[] getStages(String guid) {
		// ordine is cast so the stages sort as numbers, which puts "10" after "2", where text
		// order would put it before.
		return list(Stage.class, "SELECT * FROM stages WHERE itiner = ? ORDER BY CAST(ordine AS INTEGER)", guid)
				.toArray(new Stage[0]);
	}

	public Stage getStageByOrder(String guid, String order) {
		return first(Stage.class, "SELECT * FROM stages WHERE itiner = ? AND ordine = ?", guid, order);
	}

	public Cursor getLatLonOfItems(String guid, String area_id) {
		return db.rawQuery("SELECT lat, lon FROM items WHERE guid = ? AND area_id = ?", new String[] { guid, area_id });
	}

	public Cursor getLatLonOfStages(String guid) {
		return db.rawQuery("SELECT lat, lon FROM stages WHERE itiner = ? ORDER BY CAST(ordine AS INTEGER)",
				new String[] { guid });
	}

	/**
	 * Recommender id to { image, image_list }.
	 */
	public HashMap<String, String[]> getRaccImage() {
		HashMap<String, String[]> map = new HashMap<String, String[]>();
		for (Lookup l : list(Lookup.class, "SELECT * FROM lookup WHERE type = 'racc'"))
			map.put(l.id, new String[] { l.image, l.image_list });
		return map;
	}

	/**
	 * Credit card id to its image.
	 */
	public HashMap<String, String> getCCImages() {
		HashMap<String, String> map = new HashMap<String, String>();
		for (Lookup l : list(Lookup.class, "SELECT * FROM lookup WHERE type = 'cc'"))
			map.put(l.id, l.image);
		return map;
	}

	/**
	 * The name of lookup id of the type, or of any type when type is null.
	 */
	public String getLookupInfoName(String type, String id) {
		// With a null type, the name comes from the first row with that id in whatever order
		// SQLite returns it.
		if (type == null)
			return string("SELECT name FROM lookup WHERE id = ?", id);
		return string("SELECT name FROM lookup WHERE type = ? AND id = ?", type, id);
	}

	public String getTrattamentoName(String meal) {
		return getLookupInfoName("meal", meal);
	}

	public ArrayList<Lookup> getLookUpForRegions() {
		return list(Lookup.class, "SELECT * FROM lookup WHERE type = 'region' ORDER BY name");
	}

	public String getWebcamURL(String id) {
		return string("SELECT url FROM webcams WHERE id = ?", id);
	}

	public void updateMyTrentinoHotel(String guid, String area_id, int mytrentino) {
		db.execSQL("UPDATE hotels SET mytrentino = ? WHERE guid = ?", new Object[] { mytrentino, guid });
	}

	public void updateMyTrentinoItem(String guid, String area_id, int mytrentino) {
		db.execSQL("UPDATE items SET mytrentino = ? WHERE guid = ? AND area_id = ?", new Object[] { mytrentino, guid,
				area_id });
	}

	public void updateNoteHotel(String guid, String area_id, String nota) {
		db.execSQL("UPDATE hotels SET nota = ? WHERE guid = ?", new Object[] { nota, guid });
	}

	public void updateNoteItem(String guid, String area_id, String nota) {
		db.execSQL("UPDATE items SET nota = ? WHERE guid = ? AND area_id = ?", new Object[] { nota, guid, area_id });
	}

	/**
	 * Whether the user asked for the itineraries (the updates then carry them).
	 */
	public boolean isItinerariOn() {
		// false until setItinerariOn has been called.
		return settings().getBoolean("itinerariOn", false);
	}

	public void setItinerariOn() {
		settings().edit().putBoolean("itinerariOn", true).commit();
	}

	/**
	 * Empties the tmp folder of the updates.
	 */
	public void deleteAllFiles() {
		// listFiles returns null when the folder is missing or can't be read.
		File[] files = FileStorageManager.getExternalStorageDirectory(context, FileStorageManager.TMP_FOLDER).listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
	}

	/**
	 * Installs the downloaded update: extracts DB_NAME from the zip in tmp and deletes the zip. The
	 * database is put in place by applyUpdate at the next start of the home.
	 */
	public boolean isToUpDate() {
		// No zip means no download to install.
		File zip = FileStorageManager.readFileFromExternalStorage(context, FileStorageManager.TMP_FOLDER, COMPRESS_NAME);
		if (zip == null)
			return false;
		// The database is written next to the zip, in tmp, which is where applyUpdate looks for
		// it.
		File database = new File(zip.getParentFile(), DB_NAME);
		boolean extracted = false;
		try {
			ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
			ZipEntry entry;
			// Stops at the first entry named DB_NAME and skips the others, so a zip without that
			// entry leaves extracted false.
			while (!extracted && (entry = in.getNextEntry()) != null) {
				if (entry.getName().equals(DB_NAME)) {
					copy(in, new FileOutputStream(database));
					extracted = true;
				}
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			extracted = false;
		}
		// A failed or partial extraction is removed so applyUpdate never finds a half-written
		// file, and the zip stays in place.
		if (!extracted) {
			database.delete();
			return false;
		}
		// The zip goes last, because applyUpdate won't run while it exists. If the delete fails,
		// this returns false and the zip keeps blocking the swap.
		return zip.delete();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		// read returns -1 at the end of the stream. Only the output stream is closed here, and the
		// input is left to the caller.
		while ((len = in.read(buffer)) > 0)
			out.write(buffer, 0, len);
		out.close();
	}

	/**
	 * Puts an installed update (tmp/DB_NAME without the zip) in place of the database and copies
	 * its settings (the misc table) into SHARED_APP. Returns whether there was one.
	 */
	public synchronized boolean applyUpdate() {
		File update = FileStorageManager.readFileFromExternalStorage(context, FileStorageManager.TMP_FOLDER, DB_NAME);
		// While the zip still exists the extraction isn't finished, so no swap happens.
		if (update == null
				|| FileStorageManager.readFileFromExternalStorage(context, FileStorageManager.TMP_FOLDER, COMPRESS_NAME) != null)
			return false;
		// The live database is closed before its file is deleted.
		db.close();
		File live = context.getDatabasePath(DB_NAME);
		// deleteDatabase also removes the database's journal and side files.
		SQLiteDatabase.deleteDatabase(live);
		// renameTo fails when the two paths are on different filesystems, and the bytes are then
		// copied and the tmp file deleted. Either way tmp no longer holds DB_NAME afterwards, so
		// the update is applied once.
		if (!update.renameTo(live)) {
			try {
				copy(new FileInputStream(update), new FileOutputStream(live));
			} catch (IOException e) {
				e.printStackTrace();
			}
			update.delete();
		}
		// Reopening runs the schema only when the new file's version is 0.
		open();
		SharedPreferences.Editor editor = settings().edit();
		Cursor c = db.rawQuery("SELECT name, value FROM misc", null);
		// Each misc row becomes a string setting named after its first column, and existing keys
		// with the same name are overwritten.
		while (c.moveToNext())
			editor.putString(c.getString(0), c.getString(1));
		c.close();
		editor.commit();
		return true;
	}

	/**
	 * The URLs of the app's own images (credit cards, recommenders).
	 */
	public ArrayList<String> getDownloadImagesForApp() {
		ArrayList<String> urls = new ArrayList<String>();
		// When image_base_url is missing the base is just "app/iphone/", so the urls come out
		// relative.
		String base = settings().getString("image_base_url", "") + "app/iphone/";
		// UNION, unlike UNION ALL, drops names that appear in both image and image_list, so each
		// file is listed once.
		Cursor c = db.rawQuery("SELECT image FROM lookup WHERE image <> '' UNION SELECT image_list FROM lookup"
				+ " WHERE image_list <> ''", null);
		while (c.moveToNext())
			urls.add(base + c.getString(0));
		c.close();
		return urls;
	}

	public Cursor getDownloadImagesForHotels() {
		return db.rawQuery("SELECT DISTINCT imageName FROM hotel_images", null);
	}

	public Cursor getDownloadImagesForItems(String areaId) {
		return db.rawQuery("SELECT DISTINCT imageName FROM item_images WHERE area_id = ?", new String[] { areaId });
	}

	/**
	 * The categories of the area below father ("" at the top): guid, nome, isALeaf and
	 * childrenNumber, the items and hotels filed under each.
	 */
	public Cursor getCategories(String areaId, String father) {
		// childrenNumber adds up the items and hotels whose category is this guid in the same
		// area: 3 items and 2 hotels give 5.
		return db.rawQuery("SELECT guid, nome, isALeaf, (SELECT COUNT(*) FROM items i WHERE i.category = c.guid"
				+ " AND i.area_id = c.area_id) + (SELECT COUNT(*) FROM hotels h WHERE h.category = c.guid"
				+ " AND h.area_id = c.area_id) AS childrenNumber FROM categories c WHERE area_id = ? AND father = ?"
				+ " ORDER BY ordine", new String[] { areaId, father });
	}

	/**
	 * The items and hotels of a leaf category: _id, guid, name.
	 */
	public Cursor getItemsOfCategory(String areaId, String category) {
		// UNION ALL keeps the rows of both tables, and rowid is aliased to _id because cursor
		// adapters need that column, though the two tables' rowids can repeat.
		return db.rawQuery("SELECT rowid AS _id, guid, name FROM items WHERE area_id = ? AND category = ? UNION ALL"
				+ " SELECT rowid AS _id, guid, name FROM hotels WHERE area_id = ? AND category = ? ORDER BY name",
				new String[] { areaId, category, areaId, category });
	}

	public String[] getWebcamIds() {
		ArrayList<String> ids = new ArrayList<String>();
		Cursor c = db.rawQuery("SELECT id FROM webcams ORDER BY name", null);
		while (c.moveToNext())
			ids.add(c.getString(0));
		c.close();
		return ids.toArray(new String[0]);
	}

	public String getWebcamName(String id) {
		return string("SELECT name FROM webcams WHERE id = ?", id);
	}

	/**
	 * Whether the area has items: the itineraries are there once an update holding them is in place.
	 */
	public boolean hasItems(String areaId) {
		// COUNT(*) always returns exactly one row, so string never gives null here.
		return !string("SELECT COUNT(*) FROM items WHERE area_id = ?", areaId).equals("0");
	}

	/**
	 * A room's images (imageName), files under image_base_url + "rooms/iphone/".
	 */
	public Cursor getImagesForRoom(String guid) {
		return db.rawQuery("SELECT imageName FROM room_images WHERE guidroom = ? ORDER BY ordine", new String[] { guid });
	}

	/**
	 * A stage's image (imageName: its url, a file under image_base_url + "stages/iphone/"), none when empty.
	 */
	public Cursor getImagesForStage(String guid) {
		// url is aliased to imageName so callers read it like the other image cursors, and an
		// empty url yields no row.
		return db.rawQuery("SELECT url AS imageName FROM stages WHERE guid = ? AND url <> ''", new String[] { guid });
	}

	/** The towns of the region. */
	public ArrayList<Lookup> getLookUpForTowns(String region) {
		return list(Lookup.class, "SELECT * FROM lookup WHERE type = 'town' AND father = ? ORDER BY name", region);
	}

	/** The hotels and items added to MyTrentino: _id, guid, area_id, name, nota. */
	public Cursor getMyTrentino() {
		return db.rawQuery("SELECT rowid AS _id, guid, area_id, name, nota FROM hotels WHERE mytrentino = 1 UNION ALL"
				+ " SELECT rowid AS _id, guid, area_id, name, nota FROM items WHERE mytrentino = 1 ORDER BY name", null);
	}

	/** The hotels and items whose name holds text: _id, guid, area_id, name, nota. */
	public Cursor searchByName(String text) {
		// Any % or _ in text works as a LIKE wildcard, and SQLite's LIKE ignores case for ASCII
		// letters.
		String like = "%" + text + "%";
		return db.rawQuery("SELECT rowid AS _id, guid, area_id, name, nota FROM hotels WHERE name LIKE ? UNION ALL"
				+ " SELECT rowid AS _id, guid, area_id, name, nota FROM items WHERE name LIKE ? ORDER BY name",
				new String[] { like, like });
	}

	/** Every hotel and item with its position: guid, area_id, name, lat, lon. */
	public Cursor getAroundMe() {
		// The hotels' latitude and longitude are renamed lat and lon so both halves carry the
		// column names the map reads.
		return db.rawQuery("SELECT guid, area_id, name, latitude AS lat, longitude AS lon FROM hotels UNION ALL"
				+ " SELECT guid, area_id, name, lat, lon FROM items", null);
	}

	/**
	 * The items and hotels of a leaf category in the towns of places (their ids, comma separated),
	 * of every town when places is empty.
	 */
	public Cursor getItemsOfCategory(String areaId, String category, String places) {
		if (places.length() == 0)
			return getItemsOfCategory(areaId, category);
		// Wrapping the list in commas makes a town match only as a whole element. With places
		// "12,3" the value is ",12,3,", so town "3" matches ",3," while town "1" finds no ",1,". A
		// row whose town is null makes the LIKE null and is left out.
		String towns = "," + places + ",";
		return db.rawQuery("SELECT rowid AS _id, guid, name FROM items WHERE area_id = ? AND category = ?"
				+ " AND ? LIKE '%,' || town || ',%' UNION ALL SELECT rowid AS _id, guid, name FROM hotels"
				+ " WHERE area_id = ? AND category = ? AND ? LIKE '%,' || town || ',%' ORDER BY name", new String[] {
				areaId, category, towns, areaId, category, towns });
	}
}
