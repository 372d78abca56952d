/*
 * Runs Twitter's three-legged OAuth 1.0a login inside the hosting activity and stores the
 * resulting access token in the default shared preferences. requestAuthorization shows a spinner
 * and starts AsyncAuthorizer, which fetches a temporary token in the background and then loads the
 * authorize page into a WebView. That WebView is created once, added hidden over the activity
 * content, and revealed when the spinner is dismissed. When the page redirects to the callback
 * address, AsyncStoreCredentials exchanges the temporary token and verifier for an access token,
 * writes it, and reports the outcome to loggingListener. hasStopped lets stopLogging keep the
 * WebView hidden while tasks are still running.
 */
package android.trentino.marketing.sharing.connector.twitter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.trentino.marketing.R;
import android.trentino.marketing.sharing.connector.SocialConnector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.api.client.auth.oauth.OAuthAuthorizeTemporaryTokenUrl;
import com.google.api.client.auth.oauth.OAuthCredentialsResponse;
import com.google.api.client.auth.oauth.OAuthGetAccessToken;
import com.google.api.client.auth.oauth.OAuthGetTemporaryToken;
import com.google.api.client.auth.oauth.OAuthHmacSigner;
import com.google.api.client.http.apache.ApacheHttpTransport;

public class OAuthAccessTokenManager {

	final String TAG = getClass().getName();

	private Activity activity = null;
	private Context context = null;
	private SocialConnector.LoggingListener loggingListener = null;
	private SharedPreferences prefs;

	/**
	 * Shown by requestAuthorization while the temporary token is fetched and the authorize page
	 * loads.
	 */
	private ProgressDialog mSpinner;

	private WebView webview = null;

	/**
	 * Set by stopLogging and reset by requestAuthorization. While true, a spinner dismissal or a
	 * finished page load does not reveal the WebView.
	 */
	private boolean hasStopped = false;

	public OAuthAccessTokenManager(Activity activity, Context context) {
		initialize(activity, context);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A single WebView per manager, reused by every authorization; JavaScript is enabled for
		// the authorize page.
		webview = new WebView(activity);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setFocusable(true);
		webview.requestFocus();
		// Requests focus on press and release so the page's form fields can take keyboard input.
		// Returning false lets the WebView still handle the touch.
		webview.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		createWebViewBox(webview);
	}

	private void createWebViewBox(WebView webView) {
		LinearLayout.LayoutParams fill = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		webView.setVisibility(View.GONE);
		// Layered over the existing activity content, filling the parent, and hidden until a login
		// needs it.
		activity.addContentView(webView, fill);
	}

	private void setWebViewBoxVisible() {
		webview.setVisibility(View.VISIBLE);
	}

	private void setWebViewBoxGone() {
		webview.setVisibility(View.GONE);
	}

	private boolean isWebViewBoxVisible() {
		return webview.getVisibility() == View.VISIBLE;
	}

	/** Initialize the Twitter helper class. */
	public void initialize(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * A login counts as in progress exactly while the authorization WebView is visible.
	 */
	public boolean isLogging() {
		return isWebViewBoxVisible();
	}
	
	/**
	 * The WebView is hidden and the flag set before the spinner is dismissed, so the dismiss
	 * listener sees hasStopped true and does not show the WebView again.
	 */
	public void stopLogging() {
		setWebViewBoxGone();
		hasStopped = true;
		if (mSpinner != null)
			mSpinner.dismiss();
	}

	/** Request Access and Authorization to user. */
	public void requestAuthorization(SocialConnector.LoggingListener listener) {
		loggingListener = listener;
		// Cleared so that a stop from an earlier attempt cannot block this one.
		hasStopped = false;
		try {
			mSpinner = new ProgressDialog(activity);
			mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSpinner.setMessage("Loading...");
			mSpinner.show();
			// A dismissal shows the WebView, whether it comes from onPageFinished or from the
			// user cancelling the spinner, unless stopLogging dismissed it.
			mSpinner.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					if (!hasStopped)
						setWebViewBoxVisible();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A new task each time, because an AsyncTask instance can be executed only once.
		new AsyncAuthorizer().execute();

	}

	/**
	 * Does the network work off the UI thread, then loads the page and installs the WebViewClient
	 * on the UI thread in onPostExecute.
	 */
	class AsyncAuthorizer extends AsyncTask<Void, Void, Void> {

		private String authorizationUrl = null;
		/**
		 * Passed on to AsyncStoreCredentials, which keeps the temporary token secret set below so
		 * the access token request is signed with it.
		 */
		private OAuthHmacSigner signer = null;

		@Override
		protected Void doInBackground(Void... params) {

			try {
				signer = new OAuthHmacSigner();
				signer.clientSharedSecret = context
						.getString(R.string.twitter_consumer_secret);
				OAuthGetTemporaryToken temporaryToken = new OAuthGetTemporaryToken(
						"https://api.twitter.com/oauth/request_token");
				temporaryToken.transport = new ApacheHttpTransport();
				temporaryToken.signer = signer;
				temporaryToken.consumerKey = context
						.getString(R.string.twitter_consumer_key);
				// Twitter redirects here after the user decides. onPageStarted catches the
				// redirect by prefix, so the address itself is never actually loaded for content.
				temporaryToken.callback = "http://localhost";

				OAuthCredentialsResponse tempCredentials = temporaryToken
						.execute();
				signer.tokenSharedSecret = tempCredentials.tokenSecret;

				OAuthAuthorizeTemporaryTokenUrl authorizeUrl = new OAuthAuthorizeTemporaryTokenUrl(
						"https://api.twitter.com/oauth/authorize");
				authorizeUrl.temporaryToken = tempCredentials.token;
				// Stays null if any earlier step throws; onPostExecute uses that to end the login.
				authorizationUrl = authorizeUrl.build();

			} catch (Exception ex) {
				ex.printStackTrace();
				if (loggingListener != null) {
					loggingListener.onLoginFailed(ex.getMessage());
				}
			}
			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			// Without the temporary token there is no page to load: onLoginFailed has been
			// called, and the login ends.
			if (authorizationUrl == null) {
				stopLogging();
				return;
			}
			webview.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageStarted(WebView webview, String url, Bitmap favicon) {
					// the callback url carries the authorization result
					if (url.startsWith("http://localhost")){
						setWebViewBoxGone();
						// The WebView is hidden at once, and the token exchange runs in the
						// background.
						new AsyncStoreCredentials(url, signer).execute();
					}
				}

				@Override
				public void onPageFinished(WebView webview, String url) {
					// Only the finish of the authorize page itself dismisses the spinner; later
					// pages and any load after a stop leave it alone.
					if (url.equals(authorizationUrl) && !hasStopped) {
						try {
							mSpinner.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			});
			webview.loadUrl(authorizationUrl);
		}
	}

	/**
	 * Reads the callback URL, exchanges the temporary token for an access token, and stores it.
	 * The Boolean result picks which loggingListener callback runs.
	 */
	class AsyncStoreCredentials extends AsyncTask<Void, Void, Boolean> {

		String url;
		OAuthHmacSigner signer;

		AsyncStoreCredentials(String url, OAuthHmacSigner signer) {
			this.url = url;
			this.signer = signer;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// denied= is tested first, so a URL that carries both denied= and oauth_token= is
				// handled as a denial.
				if (url.indexOf("denied=") != -1) {
					// user denied access to his credentials
					new SharedPreferencesCredentialStore(prefs)
							.clearCredentials();
				} else if (url.indexOf("oauth_token=") != -1) {
					// The callback echoes the temporary token as oauth_token; oauth_verifier
					// proves the user approved.
					String requestToken = extractParamFromUrl(url, "oauth_token");
					String verifier = extractParamFromUrl(url, "oauth_verifier");

					// The same signer still holds the temporary token secret from AsyncAuthorizer,
					// which signs this request together with the consumer secret.
					signer.clientSharedSecret = context
							.getString(R.string.twitter_consumer_secret);

					OAuthGetAccessToken accessExecuter = new OAuthGetAccessToken(
							"https://api.twitter.com/oauth/access_token");
					accessExecuter.transport = new ApacheHttpTransport();
					accessExecuter.temporaryToken = requestToken;
					accessExecuter.signer = signer;
					accessExecuter.consumerKey = context
							.getString(R.string.twitter_consumer_key);
					accessExecuter.verifier = verifier;

					OAuthCredentialsResponse accessToken = accessExecuter
							.execute();
					signer.tokenSharedSecret = accessToken.tokenSecret;

					CredentialStore credentialStore = new SharedPreferencesCredentialStore(
							prefs);
					// Written as a two-element array, token first and secret second.
					credentialStore.write(new String[] { accessToken.token,
							accessToken.tokenSecret });

					return true;

				} else if (url.indexOf("error=") != -1) {
					// authorization ended with an error
					new SharedPreferencesCredentialStore(prefs)
							.clearCredentials();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// A denial, an error, a URL with none of the known parameters, or any exception all
			// end here as false.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (loggingListener != null) {
				if (result) {
					loggingListener.onLoginSucceded();
				} else {
					// On failure the whole callback URL is passed as the error text.
					loggingListener.onLoginFailed(url);
				}
			}
		}

		private String extractParamFromUrl(String url, String paramName) {
			// Takes everything after the first "?". For example,
			// "cb?oauth_token=t1&oauth_verifier=v1" gives "oauth_token=t1&oauth_verifier=v1". With
			// no "?", indexOf returns -1, so the whole URL is used.
			String paramsQuery = url.substring(url.indexOf("?", 0) + 1,
					url.length());
			QueryStringParser parser = new QueryStringParser(paramsQuery);

			return parser.getQueryParamValue(paramName);
		}

	}

	/** Remove stored access token. */
	public void clearCredentials() {
		// Uses the same preferences store that AsyncStoreCredentials writes to.
		new SharedPreferencesCredentialStore(prefs).clearCredentials();
	}

}
