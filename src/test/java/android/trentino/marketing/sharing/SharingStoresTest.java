package android.trentino.marketing.sharing;

import android.app.Application;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.trentino.marketing.LedroTestRunner;
import android.trentino.marketing.external.facebook.Facebook;
import android.trentino.marketing.sharing.connector.facebook.SessionStore;
import android.trentino.marketing.sharing.connector.twitter.SharedPreferencesCredentialStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(LedroTestRunner.class)
public class SharingStoresTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void sharingItemSurvivesItsParcel() {
		TrentinoSharingItem item = TrentinoSharingItemFactory.getGenericSharingItem(app, "42", "Lago", "http://l", null);
		Parcel parcel = Parcel.obtain();
		item.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		TrentinoSharingItem copy = TrentinoSharingItem.CREATOR.createFromParcel(parcel);
		assertEquals("42", copy.getItemCode());
		assertEquals("Lago (via @TWITTER_USER)", copy.getTwit());
		assertEquals("http://l?utm_source=android&utm_medium=facebook&utm_campaign=guida_mobile", copy.getFacebookLinkUrl());
		assertNull(copy.getImageUrl());
		assertEquals("Ledro", copy.getActionLink().text);
		assertEquals("http://www.example.com/", copy.getActionLink().href);
	}

	@Test
	public void sessionStoreKeepsAValidSessionOnly() {
		Facebook session = new Facebook("id");
		session.setAccessToken("token");
		SessionStore.save(session, app);
		Facebook restored = new Facebook("id");
		SessionStore.restore(restored, app);
		assertTrue(restored.isSessionValid());
		assertEquals("token", restored.getAccessToken());

		session.setAccessExpires(1);
		SessionStore.save(session, app);
		SessionStore.restore(restored, app);
		assertFalse(restored.isSessionValid());

		SessionStore.clear(app);
		SessionStore.restore(restored, app);
		assertNull(restored.getAccessToken());
	}

	@Test
	public void credentialStoreHoldsTheTokenPair() {
		SharedPreferencesCredentialStore store = new SharedPreferencesCredentialStore(PreferenceManager.getDefaultSharedPreferences(app));
		assertTrue(store.isEmpty());
		store.write(new String[] { "token", "secret" });
		assertArrayEquals(new String[] { "token", "secret" }, store.read());
		assertFalse(store.isEmpty());
		store.write(new String[] { "token", "" });
		assertTrue(store.isEmpty());
		store.clearCredentials();
		assertTrue(store.isEmpty());
	}
}
