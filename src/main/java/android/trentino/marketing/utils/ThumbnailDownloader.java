package android.trentino.marketing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shows an image of the net in an ImageView: the placeholder at once, the image when it has
 * arrived. An image already saved in FileStorageManager.IMG_FOLDER (the offline images) is shown
 * without going to the net. A view asked for another url meanwhile keeps only the last one.
 */
public class ThumbnailDownloader {

	private static final Executor POOL = Executors.newFixedThreadPool(3);

	protected final Context context;
	private final Executor executor;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The url each view waits for. */
	protected final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();
	private int placeHolder = 0;

	public ThumbnailDownloader(Context context) {
		this(context, POOL);
	}

	protected ThumbnailDownloader(Context context, Executor executor) {
		this.context = context;
		this.executor = executor;
	}

	public void setPlaceHolder(int resId) {
		placeHolder = resId;
	}

	public void download(String url, ImageView view) {
		if (placeHolder != 0)
			view.setImageResource(placeHolder);
		load(url, view);
	}

	/**
	 * Shows the image of url in view: the offline copy at once, otherwise once downloaded.
	 */
	protected void load(final String url, final ImageView view) {
		synchronized (requests) {
			requests.put(view, url);
		}
		File file = FileStorageManager.readFileFromExternalStorage(context, FileStorageManager.IMG_FOLDER,
				FileStorageManager.getFileNameFromURL(url));
		if (file != null) {
			try {
				Bitmap bitmap = decode(readAll(new FileInputStream(file)));
				if (bitmap != null) {
					show(url, view, bitmap);
					return;
				}
			} catch (IOException e) {
				Log.w("ThumbnailDownloader", file + ": " + e);
			}
		}
		executor.execute(new Runnable() {
			public void run() {
				if (!isWaiting(url, view))
					return;
				Bitmap bitmap = null;
				try {
					bitmap = decode(readAll(HttpRequest.getInstance().executeGETRequest(url)));
				} catch (Exception e) {
					Log.w("ThumbnailDownloader", url + ": " + e);
				}
				final Bitmap result = bitmap;
				if (result != null)
					handler.post(new Runnable() {
						public void run() {
							show(url, view, result);
						}
					});
			}
		});
	}

	private boolean isWaiting(String url, ImageView view) {
		synchronized (requests) {
			return url.equals(requests.get(view));
		}
	}

	private void show(String url, ImageView view, Bitmap bitmap) {
		synchronized (requests) {
			if (!url.equals(requests.get(view)))
				return;
			requests.remove(view);
		}
		view.setImageBitmap(bitmap);
	}

	protected Bitmap decode(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		try {
			while ((len = is.read(buffer)) > 0)
				out.write(buffer, 0, len);
		} finally {
			is.close();
		}
		return out.toByteArray();
	}
}
