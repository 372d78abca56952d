/*
 * Saves, restores and clears a Facebook session's token and expiry in a private preferences file
 * named facebook-session. restore reads back whatever save last wrote, and clear empties the file.
 */
package android.trentino.marketing.sharing.connector.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.trentino.marketing.external.facebook.Facebook;

/**
 * Keeps the Facebook session (token and expiry) in SharedPreferences.
 */
public class SessionStore {

	/**
	 * The preference keys under which save writes and restore reads, inside the KEY file.
	 */
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String KEY = "facebook-session";

	public static void save(Facebook session, Context context) {
		Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, session.getAccessToken());
		editor.putLong(EXPIRES, session.getAccessExpires());
		editor.commit();
	}

	public static void restore(Facebook session, Context context) {
		SharedPreferences savedSession = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		// When nothing has been saved, restore sets a null token and an expiry of 0.
		session.setAccessToken(savedSession.getString(TOKEN, null));
		session.setAccessExpires(savedSession.getLong(EXPIRES, 0));
	}

	public static void clear(Context context) {
		Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		// Removes both the token and the expiry; commit writes the change synchronously.
		editor.clear();
		editor.commit();
	}
}
