/*
 * Stand-in for the Facebook client's AsyncFacebookRunner: runs the logout of the Facebook
 * stand-in on a background thread and gives its response to the listener there.
 */
package android.trentino.marketing.external.facebook;

import android.content.Context;

public class AsyncFacebookRunner {

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	/**
	 * Facebook's listener adds error callbacks; this one has only onComplete.
	 */
	public interface RequestListener {
		public void onComplete(String response, Object state);
	}

	public void logout(final Context context, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				listener.onComplete(fb.logout(context), null);
			}
		}.start();
	}
}
