/*
 * Robolectric tests of the social sharing activity for one generic item built by the factory. Each
 * test starts the activity from an intent carrying the item, may first store Facebook or Twitter
 * credentials, then clicks buttons and drains the main looper. It then checks status texts,
 * toasts, dialogs and started intents. AsyncTasks run inline, and a loopback HttpServer set as the
 * JVM's HTTP proxy answers every link-shortening request with a fixed short link and records the
 * URIs asked. The proxy properties and server are cleared after every test.
 */
package android.trentino.marketing.sharing;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.trentino.marketing.LedroTestRunner;
import android.trentino.marketing.R;
import android.trentino.marketing.external.facebook.Facebook;
import android.trentino.marketing.sharing.connector.facebook.SessionStore;
import android.trentino.marketing.sharing.connector.twitter.SharedPreferencesCredentialStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(LedroTestRunner.class)
public class TrentinoSocialSharingActivityTest {

	private static final String LINK = "http://www.example.com/lago";

	private final Application app = RuntimeEnvironment.getApplication();
	private TrentinoSocialSharingActivity activity;
	private HttpServer bitly;
	private final List<String> asked = new ArrayList<String>();

	/** Tasks run inline. */
	@Before
	public void setUp() {
		// Runs each AsyncTask at once on the calling thread, so a click's background work has
		// finished by the time idle() returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopBitly() {
		// Clearing the proxy properties keeps later tests from routing requests to a stopped
		// server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (bitly != null)
			bitly.stop(0);
	}

	/** A loopback bit.ly: the HTTP proxy of the app's requests, answering each with a short link. */
	private void startBitly() throws Exception {
		// As a proxy it receives absolute request URIs, which are recorded in asked so tests can
		// check the host and query that were sent.
		bitly = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		bitly.createContext("/", ex -> {
			asked.add(ex.getRequestURI().toString());
			byte[] body = "http://bit.ly/ledro\n".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		bitly.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(bitly.getAddress().getPort()));
	}

	/** Created and resumed; the pane slides in once the window shows (visible). */
	private ActivityController<TrentinoSocialSharingActivity> create() {
		TrentinoSharingItem item = TrentinoSharingItemFactory.getGenericSharingItem(app, "42", "Lago di Ledro", LINK, null);
		Intent intent = new Intent(app, TrentinoSocialSharingActivity.class)
				.putExtra(TrentinoSocialSharingActivity.SHARING_ITEM_EXTRA, item);
		ActivityController<TrentinoSocialSharingActivity> controller =
				Robolectric.buildActivity(TrentinoSocialSharingActivity.class, intent).create().start().resume();
		activity = controller.get();
		return controller;
	}

	private void start() {
		create().visible();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private void back() {
		// Only ACTION_DOWN is dispatched, which is what the activity must react to.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void logIntoTwitter() {
		new SharedPreferencesCredentialStore(PreferenceManager.getDefaultSharedPreferences(app))
				.write(new String[] { "token", "secret" });
	}

	@Test
	public void showsBothLoginStates() {
		logIntoTwitter();
		start();
		assertEquals("Logged into Facebook : false", text(R.id.facebook_login_status));
		assertEquals("Logged into Twitter : true", text(R.id.twitter_login_status));
	}

	@Test
	public void facebookPostWhileLoggedOutLogsInThenPostsAndClosesThePane() {
		start();
		click(R.id.facebook_btn_post);
		assertEquals("Logged into Facebook : true", text(R.id.facebook_login_status));
		assertEquals(app.getString(R.string.sharing_success), ShadowToast.getTextOfLatestToast());
		Facebook saved = new Facebook("id");
		SessionStore.restore(saved, app);
		assertTrue(saved.isSessionValid());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void clearCredentialsLogsOut() throws Exception {
		Facebook session = new Facebook("id");
		session.setAccessToken("token");
		SessionStore.save(session, app);
		logIntoTwitter();
		start();
		assertEquals("Logged into Facebook : true", text(R.id.facebook_login_status));

		click(R.id.facebook_btn_clear_credentials);
		// The Facebook logout ends asynchronously; polls up to 100 rounds of 10 ms until the
		// status no longer ends with true.
		for (int i = 0; i < 100 && text(R.id.facebook_login_status).endsWith("true"); i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals("Logged into Facebook : false", text(R.id.facebook_login_status));
		SessionStore.restore(session, app);
		assertFalse(session.isSessionValid());

		click(R.id.twitter_btn_clear_credentials);
		assertEquals("Logged into Twitter : false", text(R.id.twitter_login_status));
	}

	@Test
	public void smsCarriesTheShortLinkOrElseTheFullOne() throws Exception {
		startBitly();
		start();
		// The first SMS goes through the proxy and carries the short link; once the server stops,
		// the second click must fall back to the full LINK.
		click(R.id.social_btn_sms);
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("sms:", sms.getDataString());
		assertEquals("Lago di Ledro http://bit.ly/ledro", sms.getStringExtra("sms_body"));
		// The recorded URI is the assertion message, so a failure shows what was asked; longUrl is
		// expected URL-encoded.
		assertTrue(asked.get(0), asked.get(0).startsWith("http://api.bit.ly/"));
		assertTrue(asked.get(0), asked.get(0).contains("longUrl=http%3A%2F%2Fwww.example.com%2Flago"));

		bitly.stop(0);
		click(R.id.social_btn_sms);
		sms = shadowOf(activity).getNextStartedActivity();
		assertEquals("Lago di Ledro " + LINK, sms.getStringExtra("sms_body"));
	}

	@Test
	public void emailCarriesNameAndLink() {
		start();
		click(R.id.social_btn_email);
		Intent email = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("Lago di Ledro", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(LINK + "\nInviato con Ledro da Android", email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backWhileThePaneSlidesInIsIgnored() {
		ActivityController<TrentinoSocialSharingActivity> controller = create();
		// This back arrives before visible(), while the pane has not finished sliding in, and must
		// not finish the activity; the second one does.
		back();
		controller.visible();
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void twitterLoginFailsOfflineAndEndsTheLogin() {
		start();
		click(R.id.twitter_btn_post);
		// The login WebView is expected as the content root's second child; offline, no URL is
		// loaded and it stays GONE.
		View webview = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		assertNull(shadowOf((android.webkit.WebView) webview).getLastLoadedUrl());
		// the spinner closes and no login page shows
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.GONE, webview.getVisibility());
		assertEquals("Logged into Twitter : false", text(R.id.twitter_login_status));

		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void twitterPostOffersTheShortenedTweetAndReportsItsFailure() throws Exception {
		logIntoTwitter();
		startBitly();
		start();
		click(R.id.twitter_btn_post);
		// The link is tagged with utm_medium=twitter before shortening, so the tag shows up
		// encoded in the request.
		assertTrue(asked.get(0), asked.get(0).contains("utm_medium%3Dtwitter"));
		Dialog edit = ShadowDialog.getLatestDialog();
		String tweet = "Lago di Ledro (via @TWITTER_USER) http://bit.ly/ledro";
		assertEquals(tweet, ((EditText) edit.findViewById(R.id.simple_ok_dialog_textview)).getText().toString());
		// The counter shows 140 minus the tweet length: this tweet is 53 characters, so 87.
		assertEquals(String.valueOf(140 - tweet.length()),
				((TextView) edit.findViewById(R.id.simple_ok_dialog_counter)).getText().toString());

		// The post is expected to fail here; the failure toast and the activity finishing are both
		// checked.
		edit.findViewById(R.id.simple_ok_dialog_button).performClick();
		idle();
		assertEquals(app.getString(R.string.sharing_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
