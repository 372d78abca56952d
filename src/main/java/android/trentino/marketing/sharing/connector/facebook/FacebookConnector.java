/*
 * Connects the sharing feature to Facebook through the bundled Facebook SDK classes: login opens
 * an authorization dialog, and postMessage turns a sharing item into parameters for the
 * stream.publish dialog. Login and logout outcomes do not go straight to the caller. The dialog
 * and request listeners raise static SessionEvents, and the SessionListener registered in the
 * constructor receives them, saves or clears the stored session, and then notifies
 * loggingListener. Post outcomes go to postMessageListener, mostly through mHandler, so that
 * callbacks from background work reach the thread that built the connector.
 */
package android.trentino.marketing.sharing.connector.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.trentino.marketing.R;
import android.trentino.marketing.external.facebook.AsyncFacebookRunner;
import android.trentino.marketing.external.facebook.DialogError;
import android.trentino.marketing.external.facebook.Facebook;
import android.trentino.marketing.external.facebook.FacebookError;
import android.trentino.marketing.sharing.TrentinoSharingItem;
import android.trentino.marketing.sharing.connector.ConnectionChecker;
import android.trentino.marketing.sharing.connector.ConnectionChecker.NoConnectionException;
import android.trentino.marketing.sharing.connector.SocialConnector;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookConnector extends SocialConnector {
	
	/**
	 * The only permission requested at login; the constructor copies it into permissions.
	 */
	private static String[] PERMISSIONS_LIST = { "publish_stream" };
	
	private String[] permissions;
	
   // Instance variables
    private Facebook facebook = null;
    /**
     * Created with the connector, so it exists before the constructor registers it with
     * SessionEvents.
     */
    private SessionListener mSessionListener = new SessionListener();
	private Handler mHandler;
    
    public FacebookConnector(Activity activity, Context context) {
		super(activity, context);
    	facebook = new Facebook(context.getString(R.string.facebook_api_key));
    	// Pairs with SessionStore.save in onAuthSucceed and SessionStore.clear in onLogoutFinish,
    	// so isSessionValid can already be true here without a new login.
    	SessionStore.restore(facebook, context);
    	// Registration goes through static SessionEvents calls, so session events raised anywhere
    	// through SessionEvents reach this connector's listener.
    	SessionEvents.addAuthListener(mSessionListener);
    	SessionEvents.addLogoutListener(mSessionListener);
    	permissions = PERMISSIONS_LIST;
    	// A Handler created without arguments binds to the constructing thread's Looper, so the
    	// connector must be built on a thread that has one, typically the UI thread.
    	mHandler = new Handler();
	}

	/**
     * Login using Facebook, i.e. WebDialogs. 
     */
    public void login() throws NoConnectionException {
    	if (!ConnectionChecker.isConnectionAvailable(context)) {
    		throw new NoConnectionException("No connection available.");
    	}
        // With an already valid session no dialog opens and no listener callback fires.
        if (!facebook.isSessionValid()) {
    		// FORCE_DIALOG_AUTH keeps authorization in the web dialog; loginSSO omits it so the
    		// installed Facebook app can be used.
    		facebook.authorize(activity, permissions, Facebook.FORCE_DIALOG_AUTH,
    	                new LoginDialogListener());
        }
    }

    /**
     * Login using Facebook Single Sign On 
     * The ForceDialogAuth is not included in order to take benefit of Facebook sso.
     * Make sure that the Facebook android app ID is properly set.
     */
    public void loginSSO() throws NoConnectionException {
    	if (!ConnectionChecker.isConnectionAvailable(context)) {
    		throw new NoConnectionException("No connection available.");
    	}
    	if (!facebook.isSessionValid()) {
    		facebook.authorize(activity, permissions, new LoginDialogListener());
    	}
    }

    /**
     * Logout from Facebook. 
     */
    public void logout() throws NoConnectionException {
    	if (!ConnectionChecker.isConnectionAvailable(context)) {
    		throw new NoConnectionException("No connection available.");
    	}
    	
        // Raised before the asynchronous request starts; SessionListener.onLogoutBegin does
        // nothing with it.
        SessionEvents.onLogoutBegin();
        AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(facebook);
        // Runs in the background. LogoutRequestListener then posts onLogoutFinish to mHandler,
        // which clears the stored session and notifies loggingListener.
        asyncRunner.logout(context, new LogoutRequestListener());
    }

    /**
     * Posts a message. 
     */
    public void postMessage(TrentinoSharingItem item) throws NoConnectionException {
    	if (!ConnectionChecker.isConnectionAvailable(context)) {
    		throw new NoConnectionException("No connection available.");
    	}
    	
		// Without a valid session nothing is posted: login is started instead, and the caller must
		// call postMessage again after onLoginSucceded.
		if (facebook.isSessionValid()) {

			// Keys are added only for non-null item fields; for example, an item with only a title
			// and an image yields just name and picture.
			Bundle parameters = new Bundle();
			if (item.getFacebookTitle() != null) {
				parameters.putString("name", item.getFacebookTitle());
			}
			if (item.getLinkUrl() != null) {
				parameters.putString("link", item.getFacebookLinkUrl());
			}
			if (item.getFacebookMessage() != null) {
				parameters.putString("description", item.getFacebookMessage());
			}
			if (item.getImageUrl() != null) {
				parameters.putString("picture", item.getImageUrl());
			}	
			// Sent as a JSON array holding one object with text and href. A JSON failure is
			// printed, and the dialog still opens without action links.
			if (item.getActionLink() != null) {		
				try {
					JSONObject actionLinkObject = new JSONObject();
					actionLinkObject.put("text", item.getActionLink().text);
					actionLinkObject.put("href", item.getActionLink().href);
					JSONArray actionLinkArray = new JSONArray().put(actionLinkObject);
					parameters.putString("action_links", actionLinkArray.toString());
				} catch (Exception ex) {
					ex.printStackTrace();
				} 
			}

			// The outcome arrives asynchronously in PostDialogListener.
			facebook.dialog(activity, "stream.publish", parameters, new PostDialogListener());
		}
		else {
			// need a valid session
			login();
		}
    }

    public Facebook getFacebook() {
		return facebook;
	}
	
	@Override
	public boolean isLoggedIn() {
		return getFacebook().isSessionValid();
	}


   /**
    * Turns each dialog outcome into a SessionEvents login event. A cancel counts as a login error
    * with the text "Action Canceled".
    */
   private final class LoginDialogListener implements Facebook.DialogListener {
        public void onComplete(Bundle values) {
            SessionEvents.onLoginSuccess();
        }

        public void onFacebookError(FacebookError error) {
            SessionEvents.onLoginError(error.getMessage());
        }
        
        public void onError(DialogError error) {
            SessionEvents.onLoginError(error.getMessage());
        }

        public void onCancel() {
            SessionEvents.onLoginError("Action Canceled");
        }
    }

    public class LogoutRequestListener extends BaseRequestListener {
        public void onComplete(String response, final Object state) {
            // callback should be run in the original thread, 
            // not the background thread
            mHandler.post(new Runnable() {
                public void run() {
                    SessionEvents.onLogoutFinish();
                }
            });
        }
    }

    /**
     * Reports post outcomes to postMessageListener if one is set. Success and errors go through
     * mHandler.
     */
    private final class PostDialogListener implements Facebook.DialogListener {
		private String errorOccurred = null;
		
		public void onComplete(Bundle values) {
    		if (values.isEmpty()) {
    			// "Post" button has not been pressed
    			if (postMessageListener != null) {
            		postMessageListener.onPostFailed("Action Canceled");
    			}
    		}
    		else {
    			if (postMessageListener != null) {
                	// Success is posted to the handler's thread rather than run in the dialog
                	// callback.
                	mHandler.post(new Runnable() {
                		public void run() {
                			postMessageListener.onPostSucceded();
                		}
                	});
            	}
    		}
        }

        public void onCancel() {
            SessionEvents.onLoginError("Action Canceled");
        }
        
        public void onFacebookError(FacebookError error) {
        	// Stored in a field so the Runnable, which runs later on the handler thread, can read
        	// the message.
        	errorOccurred = error.getLocalizedMessage();
        	if (postMessageListener != null) {
            	mHandler.post(new Runnable() {
            		public void run() {
            			postMessageListener.onPostFailed(errorOccurred);
            		}
            	});
        	}
        }
        
        public void onError(DialogError error) {
        	errorOccurred = error.getLocalizedMessage();
        	if (postMessageListener != null) {
            	mHandler.post(new Runnable() {
            		public void run() {
            			postMessageListener.onPostFailed(errorOccurred);
            		}
            	});
        	}
        }
    }
    
	/**
	 * Bridges the static session events to this connector: it persists or clears the session, then
	 * notifies loggingListener.
	 */
	private class SessionListener implements SessionEvents.AuthListener, SessionEvents.LogoutListener {
	    public void onAuthSucceed() {
	    	// The session is saved before the listener is told, so a listener that checks
	    	// isLoggedIn sees the stored session.
	    	SessionStore.save(facebook, context);
	    	if (loggingListener != null) {
		    	loggingListener.onLoginSucceded();
	    	}
	    }
	
	    public void onAuthFail(String error) {
	    	if (loggingListener != null) {
		    	loggingListener.onLoginFailed(error);
	    	}
	    }

	    public void onLogoutBegin() {
	    }
	    
	    public void onLogoutFinish() {
	        // The stored session is cleared before onLogout is reported.
	        SessionStore.clear(context);
	        if (loggingListener != null) {
		        loggingListener.onLogout();
	        }
	    }
	}
	
   
}
