/*
 * Stand-in for the Facebook client's Facebook class: a plain sign-in/post service without
 * network. authorize opens a session and answers onComplete, dialog publishes under the session
 * and answers with the post id, logout closes the session. Answers come on the main thread, as
 * the dialogs' would.
 */
package android.trentino.marketing.external.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Facebook {

	public static final int FORCE_DIALOG_AUTH = -1;

	private static final long SESSION_LENGTH = 60L * 24 * 60 * 60 * 1000;

	private final String appId;
	private String accessToken = null;
	private long accessExpires = 0;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public interface DialogListener {
		public void onComplete(Bundle values);
		public void onFacebookError(FacebookError e);
		public void onError(DialogError e);
		public void onCancel();
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		authorize(activity, permissions, FORCE_DIALOG_AUTH, listener);
	}

	/**
	 * Grants a session at once, ignoring activity, permissions and activityCode; Facebook's client
	 * asks the user for the permissions.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode, final DialogListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				accessToken = appId + "|" + UUID.randomUUID();
				accessExpires = System.currentTimeMillis() + SESSION_LENGTH;
				Bundle values = new Bundle();
				values.putString("access_token", accessToken);
				values.putString("expires_in", String.valueOf(SESSION_LENGTH / 1000));
				listener.onComplete(values);
			}
		});
	}

	public void dialog(Context context, String action, Bundle parameters, final DialogListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!isSessionValid()) {
					listener.onFacebookError(new FacebookError("No valid session"));
					return;
				}
				Bundle values = new Bundle();
				values.putString("post_id", UUID.randomUUID().toString());
				listener.onComplete(values);
			}
		});
	}

	/**
	 * Facebook's client also asks the server to expire the session and returns its answer; this
	 * stub always returns "true".
	 */
	public String logout(Context context) {
		accessToken = null;
		accessExpires = 0;
		return "true";
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}
}
