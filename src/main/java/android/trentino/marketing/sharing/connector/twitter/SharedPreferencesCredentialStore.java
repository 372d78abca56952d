package android.trentino.marketing.sharing.connector.twitter;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Keeps the Twitter access token and secret in the given SharedPreferences.
 */
public class SharedPreferencesCredentialStore implements CredentialStore {

	private static final String ACCESS_TOKEN = "twitter_access_token";
	private static final String ACCESS_SECRET = "twitter_access_secret";

	private SharedPreferences prefs;

	public SharedPreferencesCredentialStore(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public String[] read() {
		return new String[] { prefs.getString(ACCESS_TOKEN, ""), prefs.getString(ACCESS_SECRET, "") };
	}

	public void write(String[] credentials) {
		Editor editor = prefs.edit();
		editor.putString(ACCESS_TOKEN, credentials[0]);
		editor.putString(ACCESS_SECRET, credentials[1]);
		editor.commit();
	}

	public void clearCredentials() {
		Editor editor = prefs.edit();
		editor.remove(ACCESS_TOKEN);
		editor.remove(ACCESS_SECRET);
		editor.commit();
	}

	public boolean isEmpty() {
		String[] credentials = read();
		return credentials[0].length() == 0 || credentials[1].length() == 0;
	}
}
