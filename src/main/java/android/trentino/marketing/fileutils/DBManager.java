package android.trentino.marketing.fileutils;

import android.content.Context;

/**
 * The app's data: one SQLite database, and the settings in SHARED_APP.
 */
public class DBManager {

	/** SharedPreferences of the app's settings. */
	public static final String SHARED_APP = "TrentinoSharedApp";

	/** The database file. */
	public static final String DB_NAME = "trentino.sqlite";

	/** An update as the content server sends it: a zip holding DB_NAME. */
	public static final String COMPRESS_NAME = "update.zip";

	private static DBManager instance;

	private final Context context;

	private DBManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DBManager getInstance(Context context) {
		if (instance == null)
			instance = new DBManager(context);
		return instance;
	}

	// TODO(issue 3): the data layer; these members let LocalService and DownloadImagesThread compile
	public boolean isItinerariOn() {
		return false;
	}

	public void deleteAllFiles() {
	}

	public boolean isToUpDate() {
		return false;
	}

	public java.util.ArrayList<String> getDownloadImagesForApp() {
		return new java.util.ArrayList<String>();
	}

	public android.database.Cursor getDownloadImagesForHotels() {
		return null;
	}

	public android.database.Cursor getDownloadImagesForItems(String areaId) {
		return null;
	}
}
