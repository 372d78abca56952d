/*
 * Defines the shared contract for posting a sharing item to a social service. Subclasses implement
 * login, logout, the session check and posting, and may throw NoConnectionException when no
 * network is available. The constructor stores the activity and context that subclasses use for
 * dialogs and resources. Both listeners are optional and stay null until their setter is called,
 * so subclasses null-check them before notifying.
 */
package android.trentino.marketing.sharing.connector;

import android.app.Activity;
import android.content.Context;
import android.trentino.marketing.sharing.TrentinoSharingItem;
import android.trentino.marketing.sharing.connector.ConnectionChecker.NoConnectionException;

abstract public class SocialConnector {
	
	protected LoggingListener loggingListener = null;
	protected PostMessageListener postMessageListener = null;
	
	protected Activity activity = null;
	protected Context context = null;
	
	public SocialConnector(Activity activity, Context context) {
		this.context = context;
		this.activity = activity;
	}
	
	abstract public void login() throws NoConnectionException; 
	abstract public void logout() throws NoConnectionException;
	abstract public boolean isLoggedIn();
	abstract public void postMessage(TrentinoSharingItem item) throws NoConnectionException;
	public void setLoggingListener(LoggingListener loggingListener) {
		this.loggingListener = loggingListener;
	}

	public void setPostMessageListener(PostMessageListener postMessageListener) {
		this.postMessageListener = postMessageListener;
	}
	
	public interface LoggingListener {
		public void onLoginSucceded();
		public void onLoginFailed(final String error);
		public void onLogout();
	}
	
	public interface PostMessageListener {
		public void onPostSucceded();
		public void onPostFailed(final String error);
	}
}
