package android.trentino.marketing.utils;

import android.content.Context;

import java.util.concurrent.Executors;

/**
 * A ThumbnailDownloader that downloads one image at a time, in the order asked; a view asked for
 * another image before its turn skips the old one (lists of many thumbnails).
 */
public class QueuedThumbnailDownloader extends ThumbnailDownloader {

	public QueuedThumbnailDownloader(Context context) {
		super(context, Executors.newSingleThreadExecutor());
	}
}
