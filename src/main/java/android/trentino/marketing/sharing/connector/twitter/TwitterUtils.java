/*
 * Keeps the default SharedPreferences and a Context so that isAuthenticated can check stored OAuth
 * credentials and sendTweet can post a status in the background. AsyncTwitterUpdater reads the
 * token pair from SharedPreferencesCredentialStore and builds an SSL twitter4j client with the
 * consumer key and secret from resources. It then calls updateStatus and reports the outcome to
 * the listener on the UI thread.
 */
package android.trentino.marketing.sharing.connector.twitter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.trentino.marketing.R;
import android.trentino.marketing.sharing.connector.SocialConnector;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterUtils {

	private SharedPreferences prefs;
	
	private Context context;

	public void initialize(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.context = context;
	}
	
	public TwitterUtils(Context context){
		initialize(context);
	}

	public boolean isAuthenticated(){
		SharedPreferencesCredentialStore credientials = new SharedPreferencesCredentialStore(prefs);
		// Authenticated only means the local credential store is not empty; the tokens are never
		// checked against Twitter here.
		return !credientials.isEmpty();
	}

	public void sendTweet(SocialConnector.PostMessageListener listener, String msg){
		new AsyncTwitterUpdater(listener, msg).execute();
	}

	class AsyncTwitterUpdater extends AsyncTask<Void, Void, Boolean>{
		
		private SocialConnector.PostMessageListener listener;
		private String msg;
		private String error;
		
		public AsyncTwitterUpdater(SocialConnector.PostMessageListener listener, String msg){
			this.listener = listener;
			this.msg = msg;
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			
			SharedPreferencesCredentialStore credientials = new SharedPreferencesCredentialStore(prefs);
			String[] tokens = credientials.read();
			// twitter4j takes the access token first and its secret second, so read() must return
			// them in that order.
			AccessToken accessToken = new AccessToken(tokens[0], tokens[1]);
			ConfigurationBuilder twitterBuilder = new ConfigurationBuilder();
			twitterBuilder.setUseSSL(true);

			Twitter twitter = new TwitterFactory(twitterBuilder.build()).getInstance();
			twitter.setOAuthConsumer(context.getString(R.string.twitter_consumer_key), context.getString(R.string.twitter_consumer_secret));
			twitter.setOAuthAccessToken(accessToken);

			try {
				twitter.updateStatus(msg);
				return true;
			} catch (TwitterException e) {
				// Only TwitterException is caught; its message is kept for onPostExecute to pass
				// to onPostFailed.
				error = e.getErrorMessage();
				return false;
			}

		}
		
		@Override
		protected void onPostExecute(Boolean result){
			
			if(listener != null){
				// true leads to onPostSucceded; false passes the stored error, which may be null
				// if Twitter gave no message.
				if(result)
					listener.onPostSucceded();
				else
					listener.onPostFailed(error);
			}
			
		}
	}

}
