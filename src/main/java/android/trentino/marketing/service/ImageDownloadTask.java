/*
 * Pairs a toggle number with its download thread. Equality and hashing use only the tag, so two
 * tasks for the same toggle count as the same task in collections, whatever their threads.
 */
package android.trentino.marketing.service;

import android.trentino.marketing.thread.DownloadImagesThread;

/**
 * One offline-images download queued in ImageDownloaderService: the toggle it belongs to (tag)
 * and the thread that downloads its images. Two tasks are equal when their tags are.
 */
public class ImageDownloadTask {

	public final int tag;
	public final DownloadImagesThread runnable;

	public ImageDownloadTask(int tag, DownloadImagesThread runnable) {
		this.tag = tag;
		this.runnable = runnable;
	}

	@Override
	public boolean equals(Object o) {
		// The thread is ignored, e.g. two tasks tagged 3 with different threads are equal.
		return o instanceof ImageDownloadTask && ((ImageDownloadTask) o).tag == tag;
	}

	@Override
	public int hashCode() {
		// Returns the tag, so equal tasks always hash alike.
		return tag;
	}
}
