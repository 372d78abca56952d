/*
 * Background thread that downloads images into the external Pictures folder, skipping any image
 * already cached under its MD5 file name. run picks the source: the app-wide URL list when there
 * is no area id, the hotels cursor when the area id equals the stored "doveStare" preference, and
 * otherwise the items of that area. Each source is fed to iterate as an Iterator; cursors go
 * through CursorWrapper, which builds URLs from the "image_base_url" preference. The volatile stop
 * flag lets another thread end the loop between files, and the loop also sets it when it finishes,
 * so isWorking then reports false.
 */
package android.trentino.marketing.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.utils.FileStorageManager;
import android.trentino.marketing.utils.HttpRequest;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class DownloadImagesThread extends Thread{

	private Context context;
	private Iterator<String> iterator = null;
	private String areaid;
	/**
	 * volatile so that a stopDownload call from another thread is seen by the download loop.
	 */
	private volatile boolean stop = false;

	public DownloadImagesThread(Context context)
	{
		this.context = context;
		areaid = null;
	}

	public DownloadImagesThread(Context context, String areaid)
	{
		this.context = context;
		this.areaid = areaid;
	}

	@Override
	public void run()
	{
		SharedPreferences preferences = context.getSharedPreferences(DBManager.SHARED_APP, Context.MODE_PRIVATE);
		String doveStare = preferences.getString("doveStare", "");
		
		try
		{
			DBManager dbMan = DBManager.getInstance(context);

			if(areaid == null)
				downloadImagesByArray(dbMan.getDownloadImagesForApp());
			else if(areaid.equals(doveStare))
				downloadImagesByCursor(dbMan.getDownloadImagesForHotels(), true);
			else
				downloadImagesByCursor(dbMan.getDownloadImagesForItems(areaid), false);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * True from start until the download ends or is stopped; a stop asked before the download
	 * begins holds.
	 */
	public boolean isWorking(){
		return isAlive() && !stop;
	}
	
	public void stopDownload(){
		stop = true;
	}

	private void downloadImagesByArray(ArrayList<String> urls)
	{
		
		if(urls == null || urls.size() == 0)
			return;

		iterator = urls.iterator();
		iterate();
	}

	private void downloadImagesByCursor(Cursor cursor, boolean isHotel)
	{
		// The finally block closes the cursor on every path, including an empty cursor and an
		// exception during downloads.
		try {
			if(cursor == null || cursor.getCount() < 1)
				return;
			
			iterator = new CursorWrapper(cursor, isHotel);
			iterate();
		} finally {
			if(cursor != null)
				cursor.close();
		}
	}

	private void iterate()
	{
		if(iterator == null)
			return;

		// stop is checked only between files, so a download already in progress finishes first.
		while(iterator.hasNext() && !stop)
			download(iterator.next());
		
		// Marks the work done as soon as the loop ends, so isWorking is false even before run
		// returns.
		stop = true;
	}

	private void download(String url)
	{
		String fileName = FileStorageManager.getFileNameFromURL(url);
		File file= FileStorageManager.readFileFromExternalStorage(context, FileStorageManager.IMG_FOLDER, fileName);
		
		// A file already present under the hashed name is not fetched again, so rerunning the
		// thread only downloads what is missing.
		if(file == null)
		{
			try
			{
				HttpRequest httpRequest = HttpRequest.getInstance();
				Log.d("Download", url);
				InputStream is = httpRequest.executeGETRequest(url);
				try {
					FileStorageManager.writeFileInExternalStorage(context, FileStorageManager.IMG_FOLDER, fileName, is, false);	
				} finally {
					is.close();
				}
			}
			catch(Exception e)
			{
				// A failed URL is printed and skipped; the loop goes on with the next one.
				e.printStackTrace();
			}
		}
	
	}

	class CursorWrapper implements Iterator<String>{

		private Cursor c;
		private int counter;
		private boolean isHotel;

		public CursorWrapper(Cursor c, boolean isHotel){
			this.c = c;
			this.isHotel = isHotel;
		}

		@Override
		public boolean hasNext() {
			// counter starts at 0 and counts the rows already returned by next().
			return counter < c.getCount();
		}

		@Override
		public String next() {
			// With 3 rows, the calls visit rows 0, 1 and 2 (moveToFirst, then moveToNext twice),
			// after which hasNext is false.
			if(counter == 0)
				c.moveToFirst();
			else
				c.moveToNext();

			counter++;

			String urlpath;
			
			// The base URL is read again for every row; a URL is built as base + "hotels/iphone/"
			// or "items/iphone/" + imageName.
			SharedPreferences base_prefs = context.getSharedPreferences(DBManager.SHARED_APP, Context.MODE_PRIVATE);
			urlpath = base_prefs.getString("image_base_url", "");

			if(isHotel)
				urlpath += "hotels/iphone/";
			else
				urlpath += "items/iphone/";
			
			urlpath += c.getString(c.getColumnIndex("imageName"));

			return urlpath;
		}

		@Override
		public void remove() {
		}

	}
}
