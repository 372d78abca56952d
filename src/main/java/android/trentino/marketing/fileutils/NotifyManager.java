/*
 * Posts and updates a single status-bar notification, id 101, that shows an icon, a title, a
 * description and an optional progress bar in a custom RemoteViews layout. The createNotification
 * overloads set the fields and post. The setters and addNotifyProgress change that state and
 * repost through showNotify, which builds the Notification object only when none exists.
 * hideNotify cancels it and drops the object, and the shown counter lets hideNotifyAfter skip
 * hiding if anything was posted during its delay. sharedInstance hands out one instance built from
 * the first context it receives.
 */
package android.trentino.marketing.fileutils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.trentino.marketing.R;
import android.view.View;
import android.widget.RemoteViews;

/**
 * download progress notification singleton.
 * 
 * 
 */

@SuppressLint("NewApi")
public class NotifyManager {
	public static final int NOTIFICATION_ID = 101;

	public static final int PERCENT_MAX = 100; // massimo

	/**
	 * addNotifyProgress reposts only when the percentage passes the last posted one by more than
	 * this, so one run posts roughly ten progress updates.
	 */
	public static final int PERCENT_INCREMENT = 10; // so that it's max 10
														// notifications

	static NotifyManager	notify;

	private Notification	notification;

	private NotificationManager	manager;

	private int		icon				= 0;
	private String	title				= "";
	private String	description			= "";

	private int	progress			= 0;			// default 0
	private int	progressMax			= 0;			// default 0
	private int	progressPercent		= 0;			// default 0
	private boolean	showProgress		= false;		// default false

	/**
	 * Incremented on every post inside the synchronized showNotify; hideNotifyAfter compares it
	 * with a snapshot to detect a repost during its delay.
	 */
	private int	shown				= 0;			// notifications posted so far

	private Context	context;

	public NotifyManager(Context context) {
		this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.context = context;
	}

	/**
	 * Not synchronized, and later calls ignore their context argument because the first instance
	 * is returned.
	 */
	public	static NotifyManager sharedInstance(Context context) {
		if (notify == null) {
			notify = new NotifyManager(context);
		}

		return notify;
	}

	public void createNotification(int icon, String title, String description) {
		this.icon = icon;
		this.title = title;
		this.description = description;

		progress = 0;
		progressMax = 0;
		progressPercent = 0;
		showProgress = false;

		showNotify();
	}

	public void createNotification(int icon, String title, String description, int max) {
		this.icon = icon;
		this.title = title;
		this.description = description;

		progress = 0;
		progressMax = max;
		progressPercent = 0;
		showProgress = true;

		showNotify();
	}

	private synchronized void showNotify() {
		shown++;

		// Icon, title and tap intent are set only when the object is built, so a second
		// createNotification while one is showing changes only the description and progress.
		if (notification == null) {
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);

			notification = new Notification(icon, description, System.currentTimeMillis());
			notification.flags = Notification.FLAG_AUTO_CANCEL; // dismissed when
																	// clicked

			// we use a custom view for the notification

			notification.contentView = new RemoteViews(context.getPackageName(), R.layout.download_progress);
			notification.contentIntent = contentIntent;

			notification.contentView.setImageViewResource(R.id.status_icon, icon);
			notification.contentView.setTextViewText(R.id.title_text, title);

		}

		notification.contentView.setTextViewText(R.id.status_text, description);

		// The bar appears only once progress is nonzero, so the first post from the four-argument
		// createNotification still hides it.
		if (showProgress && progress != 0) {
			notification.contentView.setViewVisibility(R.id.status_progress, View.VISIBLE);
			notification.contentView.setProgressBar(R.id.status_progress, progressMax, progress, false);
		}
		else {
			notification.contentView.setViewVisibility(R.id.status_progress, View.GONE);
		}
		manager.notify(NOTIFICATION_ID, notification);
	}

	public void setNotifyDescription(String description) {
		// Does nothing before createNotification or after hideNotify, because there is no
		// notification to update.
		if (notification != null) {
			this.description = description;
			showNotify();
		}
	}

	public void setNotifyProgress(int progress) {
		if (notification != null) {
			this.progress = progress;
			showNotify();
		}
	}

	public void addNotifyProgress(int add) {
		if (notification != null && progressMax != 0) {
			this.progress += add;
			// Reaching or passing the maximum clamps progress, turns the bar off and always
			// reposts, so the final state is shown.
			if (progress >= progressMax) {
				showProgress = false;
				progress = progressMax;
				progressPercent = 0;
				showNotify();
			}
			else {
				// True on the first call after a reset, because progress started at 0 and now
				// equals add.
				if (progress == add) { // first iteration
					showNotify();
				}
				else { // check if to show notify
					// Integer percent, for example progress 30 of max 200 gives 15; that beats 0 +
					// 10, so it posts and stores 15, and progress 50 then gives 25, which is not
					// above 25, so it skips.
					int percent = progress * 100 / progressMax;

					if (percent > progressPercent + PERCENT_INCREMENT) {
						progressPercent = percent;
						showNotify();
					}
				}
			}
		}
	}

	/**
	 * Only resets state and posts nothing; the bar shows on the next post that has nonzero
	 * progress.
	 */
	public void setNotyfyProgressMax(int max) {
		progress = 0;
		progressPercent = 0;
		this.progressMax = max;
		showProgress = true;
	}

	/**
	 * Synchronized with showNotify, so a cancel cannot interleave with a rebuild or repost.
	 */
	public synchronized void hideNotify() {
		manager.cancel(NOTIFICATION_ID);
		notification = null;
	}

	/**
	 * Waits on a separate thread and hides the notification even if the sleep is interrupted,
	 * unless a notification was posted meanwhile.
	 */
	public void hideNotifyAfter(final int delay) {
		// The snapshot is taken on the caller's thread before the delay starts, so any post after
		// this call changes shown and cancels the hide.
		final int shownBefore = shown;
		Thread hide = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(delay);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
				synchronized (NotifyManager.this) {
					if (shown == shownBefore)
						hideNotify();
				}
			}
		};
		hide.start();
	}
}
