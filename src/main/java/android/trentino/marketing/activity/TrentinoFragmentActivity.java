/*
 * Base activity for the app's screens. It wires the action bar buttons when the layout has them,
 * sends back presses through the fragment stack, and talks to LocalService over Messengers.
 * queryLocalService binds the service on first use and keeps requests in pendingRequests until
 * onServiceConnected, which registers mLocalServiceMessenger as a client and then sends the queue
 * in the order it was built. Replies arrive on a Handler created with the activity and go to
 * onLocalServiceReply, which subclasses may override. onDestroy unregisters and unbinds only when
 * a bind was made.
 */
package android.trentino.marketing.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.trentino.marketing.R;
import android.trentino.marketing.flurry.TrentinoAndroidFlurry;
import android.trentino.marketing.home.fragment.TrentinoBackableFragment;
import android.trentino.marketing.service.LocalService;
import android.trentino.marketing.utils.FragmentStack;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's activities: a stack of fragments, and a connection to LocalService whose
 * replies reach mLocalServiceMessenger.
 */
public class TrentinoFragmentActivity extends FragmentActivity {

	/**
	 * Subclasses assign it in onCreate after setContentView, and onBackPressed treats null as an
	 * empty stack.
	 */
	public FragmentStack stack;

	/** Receives LocalService's replies. */
	public Messenger mLocalServiceMessenger = new Messenger(new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onLocalServiceReply(msg);
		}
	});

	/**
	 * Set only between onServiceConnected and onServiceDisconnected, and send(Message) needs it to
	 * be non-null.
	 */
	private Messenger localService = null;
	/**
	 * True from a successful bindService until a disconnect: it stops repeated binds while the
	 * first one is still connecting, and it tells onDestroy whether to unbind.
	 */
	private boolean bindingLocalService = false;
	/**
	 * Requests made before the connection exists, in call order; they are sent and cleared in
	 * onServiceConnected.
	 */
	private final ArrayList<Message> pendingRequests = new ArrayList<Message>();

	private final ServiceConnection localServiceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			localService = new Messenger(service);
			// The client is registered first, and then the queued requests are sent in the order
			// they were made.
			send(LocalService.MSG_REGISTER_CLIENT, mLocalServiceMessenger, null);
			for (Message msg : pendingRequests)
				send(msg);
			pendingRequests.clear();
		}

		public void onServiceDisconnected(ComponentName name) {
			localService = null;
			// After this, onDestroy skips the unbind and the next queryLocalService binds again.
			bindingLocalService = false;
		}
	};

	/**
	 * Hooks up the action bar when the layout has one: home, around me, weather, MyTrentino, search.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// A layout without the home button is taken to have no action bar. When the home button is
		// there, the four other buttons must be too, because startOnClick calls setOnClickListener
		// on whatever findViewById returns.
		if (findViewById(R.id.actionbar_home_button) == null)
			return;
		findViewById(R.id.actionbar_home_button).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onHomeButton();
			}
		});
		startOnClick(R.id.actionbar_aroundme_button, TrentinoAroundMeActivity.class, TrentinoAndroidFlurry.SECTION_AROUND_ME);
		startOnClick(R.id.actionbar_meteo_button, TrentinoMeteoActivity.class, TrentinoAndroidFlurry.SECTION_FORECASTS);
		startOnClick(R.id.actionbar_mytrentino_button, TrentinoMyTrentinoActivity.class,
				TrentinoAndroidFlurry.SECTION_MY_TRENTINO);
		startOnClick(R.id.actionbar_cerca_button, TrentinoCercaActivity.class, TrentinoAndroidFlurry.SECTION_SEARCH);
	}

	/**
	 * A click on the view logs the section's selection and starts the activity.
	 */
	private void startOnClick(int id, final Class<?> activity, final String section) {
		findViewById(id).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The section is logged before the activity starts, so the event is recorded even
				// if starting it throws.
				logSection(section);
				startActivity(new Intent(TrentinoFragmentActivity.this, activity));
			}
		});
	}

	/**
	 * Logs the selection of the section, named as TrentinoAndroidFlurry's SECTION_ values.
	 */
	protected void logSection(String section) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(TrentinoAndroidFlurry.PARAM_SECTION_NAME, section);
		TrentinoAndroidFlurry.logEventWithParameter(this, TrentinoAndroidFlurry.EVENT_SELECT_SECTION, params);
	}

	/**
	 * The action bar's home button: back to the home.
	 */
	protected void onHomeButton() {
		// By default the home button goes back by finishing this activity, and
		// TrentinoHomeActivity overrides this.
		finish();
	}

	public void pushStack(Fragment fragment) {
		stack.push(fragment);
	}

	/**
	 * Sends a request to LocalService, binding it first when needed.
	 */
	public void queryLocalService(int what, Messenger replyTo, Object obj) {
		Message msg = Message.obtain(null, what);
		msg.replyTo = replyTo;
		msg.obj = obj;
		if (localService != null) {
			send(msg);
			return;
		}
		// The message waits in the queue whether or not a bind is already under way.
		pendingRequests.add(msg);
		if (!bindingLocalService)
			bindingLocalService = bindService(new Intent(this, LocalService.class), localServiceConnection,
					Context.BIND_AUTO_CREATE);
	}

	private void send(int what, Messenger replyTo, Object obj) {
		Message msg = Message.obtain(null, what);
		msg.replyTo = replyTo;
		msg.obj = obj;
		send(msg);
	}

	private void send(Message msg) {
		try {
			// A RemoteException, meaning the service's process is gone, is printed and the message
			// is dropped.
			localService.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles a reply of LocalService: a found update is offered for download, an installed one
	 * asks to restart the app.
	 */
	protected void onLocalServiceReply(Message msg) {
		// A reply can arrive after finish() was called, and it is then ignored instead of opening
		// a dialog on a closing window.
		if (isFinishing())
			return;
		switch (msg.what) {
		case LocalService.ASW_CHECK_DOWNLOAD_FOUND:
			new AlertDialog.Builder(this).setTitle(R.string.update_available_title)
					.setMessage(getString(R.string.update_found, ((Integer) msg.obj + 1023) / 1024))
					.setPositiveButton(R.string.simple_ok_dialog_button_yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Yes asks for the download through the same lazy bind and queue.
							queryLocalService(LocalService.MSG_DOWNLOAD_UPDATE, mLocalServiceMessenger, null);
						}
					}).setNegativeButton(R.string.simple_ok_dialog_button_no, null).show();
			break;
		case LocalService.ASW_INSTALL_COMPLETED:
			new AlertDialog.Builder(this).setTitle(R.string.update_available_title).setMessage(R.string.update_completed)
					.setPositiveButton(R.string.simple_ok_dialog_button_reboot, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							restartHomeActivity();
						}
					}).setNegativeButton(R.string.simple_ok_dialog_button_postpone, null).show();
			break;
		}
	}

	/**
	 * Starts the home again, above nothing: the installed update is put in place at its start.
	 */
	public void restartHomeActivity() {
		Intent intent = new Intent(this, TrentinoHomeActivity.class);
		// CLEAR_TOP removes whatever sits above an existing home in the task, and finish() then
		// closes this activity, so the home's onCreate runs applyUpdate.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// A fragment that asks to manage back gets the press first. Otherwise the stack pops, and
		// the activity finishes only when nothing was popped.
		Fragment top = stack != null ? stack.top() : null;
		if (top instanceof TrentinoBackableFragment
				&& ((TrentinoBackableFragment) top).isRequestingBackManagement()) {
			((TrentinoBackableFragment) top).onBackPressed();
			return;
		}
		if (stack != null && stack.pop())
			return;
		finish();
	}

	@Override
	protected void onDestroy() {
		// Unbinding without a bind throws IllegalArgumentException, so it happens only while
		// bound, and the unregister is sent only while connected because send needs localService.
		if (bindingLocalService) {
			if (localService != null)
				send(LocalService.MSG_UNREGISTER_CLIENT, mLocalServiceMessenger, null);
			unbindService(localServiceConnection);
		}
		super.onDestroy();
	}
}
