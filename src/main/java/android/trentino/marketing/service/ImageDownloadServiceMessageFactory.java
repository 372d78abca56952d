/*
 * Builds the messages that queue downloads in ImageDownloaderService, one per toggle. Each message
 * wraps an ImageDownloadTask tagged with its toggle number, which is the number a dequeue message
 * carries. enqueueTasksOfTogglesOn sends one such message for every toggle that is stored as on.
 */
package android.trentino.marketing.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.thread.DownloadImagesThread;

/**
 * Builds the messages that queue offline-images downloads in ImageDownloaderService.
 */
public class ImageDownloadServiceMessageFactory {

	/**
	 * The area of each toggle, in the settings list's order: Toggle0 is the app's own images,
	 * Toggle1..Toggle5 the areas.
	 */
	private static final String[] TOGGLE_AREAS = { null, "cosaVedere", "doveMangiare", "cosaFare",
			"trovaUnEvento", "doveStare" };

	/**
	 * toggle must be 0 to 5. Toggle 0 gets a null area id; any other toggle reads its area id from
	 * the preferences under its area key, e.g. toggle 2 reads "doveMangiare", and gets "" when
	 * that key is unset.
	 */
	public static Message getEnqueueTaskMessage(Context context, int toggle) {
		SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
		String areaId = TOGGLE_AREAS[toggle] == null ? null : settings.getString(TOGGLE_AREAS[toggle], "");
		Message msg = Message.obtain(null, ImageDownloaderService.MSG_ENQUEUE_TASK);
		// The task's tag is the toggle number, so a later dequeue carrying the same number refers
		// to this task.
		msg.obj = new ImageDownloadTask(toggle, new DownloadImagesThread(context, areaId));
		return msg;
	}

	/**
	 * Queues in the service the download of each toggle that is on.
	 */
	public static void enqueueTasksOfTogglesOn(Context context, Messenger service) throws RemoteException {
		SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
		// One message is sent for each toggle stored as on; a RemoteException from send propagates
		// and the remaining toggles are not sent.
		for (int toggle = 0; toggle < TOGGLE_AREAS.length; toggle++)
			if (settings.getBoolean("Toggle" + toggle, false))
				service.send(getEnqueueTaskMessage(context, toggle));
	}
}
