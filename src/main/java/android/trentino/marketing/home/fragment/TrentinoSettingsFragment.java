/*
 * Shows the settings list and drives the offline-image downloads by sending Messenger messages to
 * a bound ImageDownloaderService. onCreateView builds an adapter that reads Toggle0..Toggle5 from
 * the shared preferences and shows a spinner on each row whose number is in queued, then binds the
 * service. Once connected, the fragment asks for the queue, and each reply replaces queued and
 * redraws the list, asking again every second while the queue isn't empty. Clicking a toggle row
 * flips its preference, sends an enqueue or dequeue message and asks for the queue again. send
 * drops messages while no service is bound, and onDestroyView unbinds.
 */
package android.trentino.marketing.home.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.trentino.marketing.R;
import android.trentino.marketing.activity.TrentinoFragmentActivity;
import android.trentino.marketing.adapter.SettingListAdapter;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.flurry.TrentinoAndroidFlurry;
import android.trentino.marketing.service.ImageDownloadServiceMessageFactory;
import android.trentino.marketing.service.ImageDownloaderService;
import android.trentino.marketing.service.LocalService;
import android.trentino.marketing.sharing.connector.ConnectionChecker.NoConnectionException;
import android.trentino.marketing.sharing.connector.facebook.FacebookConnector;
import android.trentino.marketing.sharing.connector.twitter.TwitterConnector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The settings: rows 0-5 switch the offline images of Toggle0..Toggle5, row 6 checks for updates,
 * row 7 logs out of the social networks.
 */
public class TrentinoSettingsFragment extends Fragment {

	/** The analytics' section of each offline-images toggle; Toggle0, the app's own images, serves them all. */
	private static final String[] TOGGLE_SECTIONS = { TrentinoAndroidFlurry.ALL_SECTIONS,
			TrentinoAndroidFlurry.SECTION_TO_SEE, TrentinoAndroidFlurry.SECTION_TO_EAT, TrentinoAndroidFlurry.SECTION_TO_DO,
			TrentinoAndroidFlurry.SECTION_EVENT, TrentinoAndroidFlurry.SECTION_TO_SLEEP };

	/**
	 * Created in onCreateView; the reply handler and switchImages both redraw through it, so they
	 * rely on the view having been created first.
	 */
	private SettingListAdapter adapter;
	/**
	 * Null until onServiceConnected and again after a disconnection or onDestroyView; send checks
	 * it before every message.
	 */
	private Messenger imageService;
	/**
	 * The tags (row numbers) of the service's queued tasks, as last reported. It starts empty, so
	 * no row shows a spinner before the first reply.
	 */
	private ArrayList<Integer> queued = new ArrayList<Integer>();

	/**
	 * Passed as replyTo in askQueue, so the service's answers to the queue request arrive in
	 * handleMessage.
	 */
	private final Messenger replies = new Messenger(new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == ImageDownloaderService.ASW_ALL_TASK_IN_QUEUE) {
				// The reply's list replaces the old one as a whole, so a row whose download has
				// finished loses its spinner on the next redraw.
				queued = (ArrayList<Integer>) msg.obj;
				adapter.notifyDataSetChanged();
				// the spinners go when their downloads end, so a queue with tasks is asked again
				if (!queued.isEmpty())
					postDelayed(new Runnable() {
						public void run() {
							askQueue();
						}
					}, 1000);
			}
		}
	});

	/**
	 * Bound through the application context in onCreateView and unbound through the same context
	 * in onDestroyView, so each created view makes one binding.
	 */
	private final ServiceConnection connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			imageService = new Messenger(service);
			// Asking as soon as the service is connected shows spinners for downloads that were
			// queued before this screen opened.
			askQueue();
		}

		public void onServiceDisconnected(ComponentName name) {
			imageService = null;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.settingsactivity, container, false);
		// Mode 0 is MODE_PRIVATE; this is the same file that switchImages writes and
		// ImageDownloadServiceMessageFactory reads.
		final SharedPreferences settings = getActivity().getSharedPreferences(DBManager.SHARED_APP, 0);
		adapter = new SettingListAdapter(getActivity()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				TextView label = (TextView) row.findViewById(R.id.settings_row_switch_label);
				// Only rows 0 to 5 are toggles; the label of every other row is blanked, which
				// also clears a recycled toggle row.
				if (position < 6) {
					// The key is built from the row, e.g. row 3 reads "Toggle3"; an unset toggle
					// counts as off.
					boolean on = settings.getBoolean("Toggle" + position, false);
					label.setText(on ? R.string.toggle_on : R.string.toggle_off);
					label.setTextColor(on ? 0xFF1B5E20 : 0xFF9E9E9E);
				} else
					label.setText("");
				// The int position is autoboxed, so contains matches the Integer tags in the
				// reply; row 2 spins while queued holds 2.
				row.findViewById(R.id.settings_progress).setVisibility(queued.contains(position) ? View.VISIBLE : View.GONE);
				return row;
			}
		};
		ListView list = (ListView) v.findViewById(R.id.settings_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < 6)
					switchImages(position);
				else if (position == 6) {
					// The cast requires the hosting activity to be a TrentinoFragmentActivity.
					TrentinoFragmentActivity activity = (TrentinoFragmentActivity) getActivity();
					TrentinoAndroidFlurry.logEvent(activity, TrentinoAndroidFlurry.EVENT_REQUEST_DOWNLOAD_UPDATES);
					activity.queryLocalService(LocalService.MSG_CHECK_IF_DOWNLOAD, activity.mLocalServiceMessenger, null);
				} else
					logout();
			}
		});
		getActivity().getApplicationContext().bindService(new Intent(getActivity(), ImageDownloaderService.class),
				connection, Context.BIND_AUTO_CREATE);
		return v;
	}

	@Override
	public void onDestroyView() {
		// After unbinding, imageService is cleared, so an askQueue still posted by the reply
		// handler sends nothing.
		getActivity().getApplicationContext().unbindService(connection);
		imageService = null;
		super.onDestroyView();
	}

	/**
	 * Stores the toggle's new state and queues its download, or takes it out of the queue.
	 */
	private void switchImages(int toggle) {
		// The toggle is flipped by reading its current value (off if unset) and writing the
		// negation; commit writes before the message is sent.
		SharedPreferences settings = getActivity().getSharedPreferences(DBManager.SHARED_APP, 0);
		boolean on = !settings.getBoolean("Toggle" + toggle, false);
		settings.edit().putBoolean("Toggle" + toggle, on).commit();
		Map<String, String> params = new HashMap<String, String>();
		// toggle indexes TOGGLE_SECTIONS, so it must be 0 to 5, the same range the settings rows
		// use.
		params.put(TrentinoAndroidFlurry.PARAM_SECTION_NAME, TOGGLE_SECTIONS[toggle]);
		TrentinoAndroidFlurry.logEventWithParameter(getActivity(), on ? TrentinoAndroidFlurry.EVENT_OFFLINE_IMAGES_ON
				: TrentinoAndroidFlurry.EVENT_OFFLINE_IMAGES_OFF, params);
		// An enqueue message carries a task built by the factory; a dequeue message carries only
		// the toggle number, which is the tag that identifies an ImageDownloadTask.
		Message msg = on ? ImageDownloadServiceMessageFactory.getEnqueueTaskMessage(getActivity(), toggle)
				: Message.obtain(null, ImageDownloaderService.MSG_DEQUEUE_TASK, Integer.valueOf(toggle));
		send(msg);
		// The queue request is sent after the change, so the reply reflects the new state.
		askQueue();
		// Redraws at once so the label shows the new preference before the service replies.
		adapter.notifyDataSetChanged();
	}

	private void logout() {
		// Both logouts share one try: if the Facebook logout throws NoConnectionException, the
		// Twitter logout, the event and the success toast are skipped.
		try {
			new FacebookConnector(getActivity(), getActivity()).logout();
			new TwitterConnector(getActivity(), getActivity()).logout();
			TrentinoAndroidFlurry.logEvent(getActivity(), TrentinoAndroidFlurry.EVENT_LOGOUT_SOCIAL_NETWORKS);
			Toast.makeText(getActivity(), R.string.logout_social_network_message, Toast.LENGTH_SHORT).show();
		} catch (NoConnectionException e) {
			Toast.makeText(getActivity(), R.string.logout_social_network_error, Toast.LENGTH_LONG).show();
		}
	}

	private void askQueue() {
		// Only the what code is set; the answer comes back through replyTo.
		Message msg = Message.obtain(null, ImageDownloaderService.MSG_ALL_TASK_IN_QUEUE);
		msg.replyTo = replies;
		send(msg);
	}

	private void send(Message msg) {
		// With no service bound, the message is dropped: a toggle clicked before the connection
		// still changes its preference but queues nothing.
		if (imageService == null)
			return;
		try {
			imageService.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
