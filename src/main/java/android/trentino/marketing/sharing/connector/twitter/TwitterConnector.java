/*
 * Shares an item on Twitter in two background steps. postMessage shows a spinner and runs
 * TwitterTask, which shortens the item's link with BitlyAndroid off the UI thread and appends it
 * to the tweet text. Back on the UI thread it opens an editable dialog capped at 140 characters.
 * Confirming sends the text through TwitterUtils.sendTweet, with a loading dialog shown until its
 * listener fires. Cancelling, or a failed shortening, reports onPostFailed to postMessageListener.
 * Login, logout and posting all throw NoConnectionException when ConnectionChecker reports no
 * connection, and isLoggedIn only checks the credentials stored by TwitterUtils.
 */
package android.trentino.marketing.sharing.connector.twitter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.trentino.marketing.R;
import android.trentino.marketing.external.bitly.BitlyAndroid;
import android.trentino.marketing.sharing.TrentinoSharingItem;
import android.trentino.marketing.sharing.connector.ConnectionChecker;
import android.trentino.marketing.sharing.connector.SocialConnector;
import android.trentino.marketing.view.SimpleEditDialog;
import android.view.View;
import android.view.Window;

public class TwitterConnector extends SocialConnector{
	
	private TwitterUtils twitter;
	
	private OAuthAccessTokenManager authManager;
	
	/**
	 * mSpinner covers URL shortening and is dismissed in TwitterTask.onPostExecute; mLoading
	 * covers the send and is dismissed by the send listener.
	 */
	private ProgressDialog mSpinner = null;
	private SimpleEditDialog input;
	private ProgressDialog mLoading = null;
	
	/**
	 * Applied twice: as the dialog's character limit and as a hard cut on the confirmed text.
	 */
	private static final int TWIT_MAX_LENGTH = 140;
	
	public TwitterConnector(Activity activity, Context context){
		super(activity, context);
		
		authManager = new OAuthAccessTokenManager(activity, context);
		twitter = new TwitterUtils(context);
	}
	
	@Override
	public boolean isLoggedIn() {
		return twitter.isAuthenticated();
	}

	public boolean isAuthenticating(){
		return authManager.isLogging();
	}

	public void stopAuthenticating(){
		authManager.stopLogging();
	}
	
	@Override
	public void login() throws ConnectionChecker.NoConnectionException{
		if(ConnectionChecker.isConnectionAvailable(context))
			authManager.requestAuthorization(loggingListener);
		else
			throw new ConnectionChecker.NoConnectionException("No connection available.");
	}

	@Override
	public void logout() throws ConnectionChecker.NoConnectionException{
		if(ConnectionChecker.isConnectionAvailable(context))
			authManager.clearCredentials();
		else
			throw new ConnectionChecker.NoConnectionException("No connection available.");
	}
	
	@Override
	public void postMessage(TrentinoSharingItem item) throws ConnectionChecker.NoConnectionException{
		
		if(ConnectionChecker.isConnectionAvailable(context)){
		
			try{
				//show spinner
				mSpinner = new ProgressDialog(activity);
				mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mSpinner.setMessage("Shortening URL...");
				mSpinner.show();
		    
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			
			// A new task is built for every post because an AsyncTask instance can be executed
			// only once.
			new TwitterTask(item.getTwit(),item.getTwitterLinkUrl()).execute();
		}
		else
			throw new ConnectionChecker.NoConnectionException("No connection available.");

	}
	
	class TwitterTask extends AsyncTask<String, Void, String>{

		private String twit;
		private String link;
		
		public TwitterTask(String twit, String link){
			this.twit = twit;
			this.link = link;
		}
		
		@Override
		protected String doInBackground(String... params) {
			
			BitlyAndroid bitly = new BitlyAndroid(context.getString(R.string.bitly_login), context.getString(R.string.bitly_api_key));

			try{
				// The short URL is joined with one space, so text "Hello" and short URL S become
				// "Hello S". Any exception returns null, which onPostExecute treats as a
				// shortening failure.
				twit = twit + ' ' + bitly.getShortUrl(link);
			}
			catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		
			return twit;

		}
		
		@Override
		protected void onPostExecute(String result){
			try{
				// mSpinner may never have been shown if its setup threw; the exception from
				// dismiss is caught so the dialog still opens.
				mSpinner.dismiss();
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			if(result != null){
				
				input = new SimpleEditDialog(activity);
				input.setMaxChar(TWIT_MAX_LENGTH);
				input.setText(result);
				input.setOnButtonOkClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// The text is read before the dialog is dismissed. A 150-character text
						// becomes its first 140 characters, while a 90-character text is kept
						// whole.
						final String tweet = input.getText().substring(0, Math.min(input.getText().length(), TWIT_MAX_LENGTH));
                    	
						try{
							input.dismiss();
						}
						catch(Exception e){
							e.printStackTrace();
						}
						
						try{
							mLoading = new ProgressDialog(activity);
							mLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
							mLoading.setMessage("Loading...");
							mLoading.show();
						}
						catch(Exception e){
							e.printStackTrace();
						}
						
						// These callbacks run on the UI thread from
						// AsyncTwitterUpdater.onPostExecute, so the loading dialog is dismissed
						// before the outcome is forwarded.
						twitter.sendTweet(new SocialConnector.PostMessageListener() {						
							@Override
							public void onPostSucceded() {
								try{
									mLoading.dismiss();
								}
								catch(Exception e){
									e.printStackTrace();
								}
								if(postMessageListener != null)
									postMessageListener.onPostSucceded();
							}
							
							@Override
							public void onPostFailed(String error) {
								try{
									mLoading.dismiss();
								}
								catch(Exception e){
									e.printStackTrace();
								}
								if(postMessageListener != null)
									postMessageListener.onPostFailed(error);
							}
						}, tweet);		

					}
				});

				input.setOnButtonCancelClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
                    	
						try{
							input.dismiss();
						}
						catch(Exception e){
							e.printStackTrace();
						}

						// Cancelling counts as a failure, so callers always get exactly one
						// callback per confirmed or cancelled dialog.
						if(postMessageListener != null)
							postMessageListener.onPostFailed("Action Canceled");

					}
				});
				
				try{
					input.show();
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			else{
				// A null result means shortening threw; no dialog is shown and nothing is tweeted.
				if(postMessageListener != null)
					postMessageListener.onPostFailed("Can't short URL.");
			}

		}
		
	}

}
