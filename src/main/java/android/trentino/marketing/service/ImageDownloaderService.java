package android.trentino.marketing.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Runs queued downloads one at a time, in enqueue order, on a single background thread. Clients
 * talk to it only through the Messenger.
 */
public class ImageDownloaderService extends Service {

	// IN
	public static final int MSG_DEQUEUE_TASK = 2;
	public static final int MSG_ENQUEUE_TASK = 1;
	public static final int MSG_ALL_TASK_IN_QUEUE = 3;
	// OUT
	public static final int ASW_ALL_TASK_IN_QUEUE = -3;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the service.
	 */
	private final Messenger serviceMessenger = new Messenger(new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_ENQUEUE_TASK:{
				// msg.obj holds a plain object, so this only works for senders in the same
				// process.
				ImageDownloadTask task = (ImageDownloadTask) msg.obj;
				startRequest(task);
				break;
			}
			case MSG_DEQUEUE_TASK:{
				Integer toRemoveTag = (Integer) msg.obj;
				stopRequest(toRemoveTag.intValue());
				break;
			}
			case MSG_ALL_TASK_IN_QUEUE:{
				ArrayList<Integer> current = idsInQueue();
				reply(ASW_ALL_TASK_IN_QUEUE, msg.replyTo,  current);
				break;
			}
			default:
				super.handleMessage(msg);
			}
		}

	});

	private Vector<ImageDownloadTask> queue = new Vector<ImageDownloadTask>();

	private volatile boolean destroyed = false;

	private Thread queueManager = new Thread(new Runnable() {
		@Override
		public void run() {
			// Once the service is destroyed, the loop ends when the queue is empty.
			while (!destroyed || queue.size() > 0) {
				// The head stays in the queue while it runs, so stopRequest can find it and call
				// stopDownload. It is removed only after join returns.
				if (queue.size() > 0) {
					ImageDownloadTask task;
					synchronized (queue) {
						// stopRequest may have emptied the queue since the check above
						if (queue.isEmpty())
							continue;
						task = queue.elementAt(0);
						// started under the lock, so stopRequest sees the head either pending or alive
						task.runnable.start();
					}
					try {
						task.runnable.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					synchronized (queue) {
						// Remove if not already removed
						if (queue.size() > 0 && queue.elementAt(0) == task)
							queue.remove(0);
					}
				} else {
					try {
						synchronized (queueManager) {
							// Sleeps until startRequest calls notifyAll after adding a task. The queue
							// is looked at again under the lock, so a task added meanwhile isn't missed.
							if (queue.isEmpty() && !destroyed)
								queueManager.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	});

	private void reply(int what, Messenger replyTo, Object answer) {
		try {
			Message msg = Message.obtain(null, what);
			msg.obj = answer;
			replyTo.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Started once per service instance. The loop ends after onDestroy, once the queue is done.
		queueManager.start();
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		synchronized (queueManager) {
			queueManager.notifyAll();
		}
		super.onDestroy();
	}

	private void startRequest(ImageDownloadTask qItem) {
		synchronized (queue) {
			// A task equal to one already queued is not added again.
			if (!queue.contains(qItem))
				queue.add(qItem);
		}
		synchronized (queueManager) {
			queueManager.notifyAll();
		}
	}

	private void stopRequest(int tag) {
		synchronized (queue) {
			for (int i = 0; i < queue.size(); i++) {
				ImageDownloadTask task = queue.get(i);
				if (task.tag == tag) {
					// A running task is only told to stop and leaves the queue once its thread
					// ends. A pending task is removed at once. Only the first task with this tag
					// is affected.
					if (task.runnable.isWorking())
						task.runnable.stopDownload();
					else
						queue.remove(i);
					break;
				}
			}
		}
	}

	private ArrayList<Integer> idsInQueue() {
		ArrayList<Integer> result = new ArrayList<Integer>();
		// The tags come back in queue order, and the running task is included.
		synchronized (queue) {
			for (ImageDownloadTask qItem : queue) {
				result.add(qItem.tag);
			}
		}
		return result;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return (serviceMessenger.getBinder());
	}

}
