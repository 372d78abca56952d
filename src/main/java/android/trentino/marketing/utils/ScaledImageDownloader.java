package android.trentino.marketing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * A ThumbnailDownloader for full-size images: each is decoded scaled down to about the screen's
 * size.
 */
public class ScaledImageDownloader extends ThumbnailDownloader {

	public ScaledImageDownloader(Context context) {
		super(context);
	}

	/**
	 * The view no longer waits for its image.
	 */
	public void cancelDownload(ImageView view) {
		synchronized (requests) {
			requests.remove(view);
		}
	}

	/**
	 * Shows the thumbnail, when it is saved offline, while the full image loads.
	 */
	public void setPreview(String urlFull, String urlThumb, ImageView view) {
		load(urlThumb, view);
		load(urlFull, view);
	}

	@Override
	protected Bitmap decode(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int max = Math.max(metrics.widthPixels, metrics.heightPixels);
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= max
				|| options.outHeight / (options.inSampleSize * 2) >= max)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
