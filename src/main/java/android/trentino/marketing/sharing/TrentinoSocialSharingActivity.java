/*
 * Shows a sliding pane that shares one TrentinoSharingItem, received in the starting Intent,
 * through Facebook, Twitter, SMS or email. Button clicks call the post and send methods. The
 * Facebook and Twitter connectors report login and post results back through the listener classes,
 * which refresh the status labels, retry the Twitter post after login and toast the result. SMS
 * shortens the link on a background task while a spinner is shown. presentPane and dismissPane
 * share the isAnimating flag, and dismissing finishes the activity only when the slide-out
 * animation ends.
 */
package android.trentino.marketing.sharing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.trentino.marketing.R;
import android.trentino.marketing.activity.TrentinoFragmentActivity;
import android.trentino.marketing.external.bitly.BitlyAndroid;
import android.trentino.marketing.flurry.TrentinoAndroidFlurry;
import android.trentino.marketing.sharing.connector.ConnectionChecker;
import android.trentino.marketing.sharing.connector.SocialConnector;
import android.trentino.marketing.sharing.connector.facebook.FacebookConnector;
import android.trentino.marketing.sharing.connector.facebook.SessionEvents;
import android.trentino.marketing.sharing.connector.twitter.TwitterConnector;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class TrentinoSocialSharingActivity extends TrentinoFragmentActivity {

	private FacebookConnector facebookConnector;
	private TwitterConnector  twitterConnector;

	private TextView fb_status;

	private TextView twit_status;

	private static final String TAG = "ShareSocialNetwork";
	/**
	 * Key under which callers must put the parcelled item; onCreate reads it without a null check,
	 * so the activity expects to be started with this extra.
	 */
	public static final String SHARING_ITEM_EXTRA = "FornarinaSharingItem";

	private TrentinoSharingItem mSharingItem = null;
	
	private View socialPane;
	private ProgressDialog mSpinner = null;
	/**
	 * True while a slide animation runs; presentPane and dismissPane ignore calls while it is set.
	 */
	private boolean      isAnimating = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_sharing_activity);
        
        // Get the sharing item from the caller
        Intent caller = getIntent();
        // Unparcelled through TrentinoSharingItem.CREATOR; getExtras() returns null when the
        // Intent carries no extras, so starting the activity without one fails here.
        mSharingItem  = (TrentinoSharingItem)caller.getExtras().getParcelable(SHARING_ITEM_EXTRA);
        
        // Initializing UI
        socialPane      = findViewById(R.id.social_pane);
        View btnCancel = findViewById(R.id.social_pane_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissPane();
			}
		});
        
        // Initializing Facebook
        facebookConnector = new FacebookConnector(this,this.getApplicationContext());
        // Each connector gets its own MyPostMessageListener, so a finished post on either network
        // shows a toast and closes the pane.
        facebookConnector.setLoggingListener(new MyFacebookLoggingListener());
        facebookConnector.setPostMessageListener(new MyPostMessageListener());

        Button fb_btn = (Button) findViewById(R.id.facebook_btn_post);
        fb_btn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		postFacebookMessage();
        	}
        });

        fb_status = (TextView) findViewById(R.id.facebook_login_status);
        Button fb_clear = (Button) findViewById(R.id.facebook_btn_clear_credentials);
        fb_clear.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		clearFacebookCredentials();
        	}});

        // Initializing Twitter
        twitterConnector = new TwitterConnector(this,this.getApplicationContext());
        twitterConnector.setLoggingListener(new MyTwitterLoggingListener());
        twitterConnector.setPostMessageListener(new MyPostMessageListener());

        Button tweet_btn = (Button) findViewById(R.id.twitter_btn_post);
        tweet_btn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		postTwitterMessage();
        	}
        });

        twit_status = (TextView) findViewById(R.id.twitter_login_status);
        Button tweet_clear = (Button) findViewById(R.id.twitter_btn_clear_credentials);
        tweet_clear.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		clearTwitterCredentials();
        		// The Twitter clear button refreshes its label right after logout, while the
        		// Facebook label is refreshed only from MyFacebookLoggingListener.onLogout or
        		// onResume.
        		updateTwitterLoginStatus();
        	}});
        
        // Send by SMS
        Button sms_btn = (Button)findViewById(R.id.social_btn_sms);
        sms_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendSMS();
			}
		});
        
        // Send by EMail
        Button eml_btn = (Button)findViewById(R.id.social_btn_email);
        eml_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendEmail();
			}
		});


        // presentiamo il panello
        presentPane();
    }
    
    /**
     * Keeps the dialog in mSpinner so SendSMSWithShortURLTask can close it when shortening ends;
     * any failure while showing is printed and the flow goes on without a spinner.
     */
    private void showSpinnerDialog(String message)
	{
		try
		{
			mSpinner = new ProgressDialog(this);
			mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSpinner.setMessage(message);
			mSpinner.show();
		} 
		catch (Exception e) { e.printStackTrace(); }
	}
    
    /**
     * Clears mSpinner after closing it; when no dialog is held, the null dereference lands in the
     * catch and is only printed.
     */
    private void dismissSpinnerDialog() {
    	try {
    		mSpinner.dismiss();
    		mSpinner = null;
    	} catch (Exception e) { 
    		e.printStackTrace();
    	}
    }
    
    /**
     * The body is the item's link URL, a newline, then three string resources joined by spaces.
     * The share event is logged after the send Intent starts, whether or not a message is finally
     * sent.
     */
    private void sendEmail()
	{
    	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    	emailIntent.setType("text/plain");
    	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mSharingItem.getItemName());
    	String msg = getText(R.string.inviato_con) 
    					+ " " + getText(R.string.app_name) 
    					+ " " + getText(R.string.da_android);
    	msg=mSharingItem.getLinkUrl()+'\n'+msg;
    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
    	startActivity(emailIntent);
    	
    	// Logging on Flurry
    	Map<String, String> params = new HashMap<String, String>();
    	params.put(TrentinoAndroidFlurry.PARAM_SHARE_METHOD, TrentinoAndroidFlurry.SHARE_EMAIL);
    	TrentinoAndroidFlurry.logEventWithParameter(this, TrentinoAndroidFlurry.EVENT_SHARE, params);
	}
	
	/**
	 * The share event is logged before shortening, so it is recorded even if the SMS app is never
	 * opened.
	 */
	private void sendSMS() {
		
		Map<String, String> params = new HashMap<String, String>();
		params.put(TrentinoAndroidFlurry.PARAM_SHARE_METHOD, TrentinoAndroidFlurry.SHARE_SMS);
		TrentinoAndroidFlurry.logEventWithParameter(this, TrentinoAndroidFlurry.EVENT_SHARE, params);
		
		// Show message progress
		showSpinnerDialog("Shortening URL...");
		
		// Start the asynchronous send
		new SendSMSWithShortURLTask().execute();
	}
	
	/**
	 * doInBackground runs on a worker thread so the call to the shortener does not block the UI;
	 * onPostExecute runs back on the UI thread, where the spinner and startActivity can be used.
	 */
	private class SendSMSWithShortURLTask extends AsyncTask<Void, Void, String> {
		
		@Override
		public String doInBackground(Void... dummy) {
			
			// Creating the engine
			BitlyAndroid bitly = new BitlyAndroid(getString(R.string.bitly_login), 
											      getString(R.string.bitly_api_key));
			
			// Shorten the URL
			String shortURL;
			try {
				shortURL = bitly.getShortUrl(mSharingItem.getLinkUrl());
			} catch (Exception e) {
				// Any shortening failure yields null, which onPostExecute takes as the cue to use
				// the full link.
				shortURL = null;
				e.printStackTrace();
			}
			
			return shortURL;
		}
		
		@Override
		public void onPostExecute(String shortURL) {
			
			// Dismissing the spinner
			dismissSpinnerDialog();

			// Composing the message text
	    	String msg = mSharingItem.getItemName() 
	    			     + " " + 
	    			     (shortURL!=null ? shortURL : mSharingItem.getLinkUrl());
	    	
	    	// The text is the item name, a space, then the short URL or, when shortening returned
	    	// null, the full linkUrl. An sms: URI with no number plus the sms_body extra opens a
	    	// messaging app with the text prefilled and no recipient.
	    	Intent sendIntent = new Intent(Intent.ACTION_VIEW);         
	    	sendIntent.setData(Uri.parse("sms:"));
	    	sendIntent.putExtra("sms_body", msg); 
	    	startActivity(sendIntent);  
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Labels are refreshed every time the activity resumes, so they show the connectors'
		// current login state.
		updateFacebookLoginStatus();
		updateTwitterLoginStatus();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean hasProcessed = false;
		// Back is always consumed. During Twitter authentication it only stops the authentication
		// and leaves the pane open; otherwise it slides the pane out, and finish() runs when the
		// animation ends.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			
			if (!twitterConnector.isAuthenticating()) {
				dismissPane();
			} else {
				twitterConnector.stopAuthenticating();
			}
			
			hasProcessed = true;
		} else {
			hasProcessed = super.onKeyDown(keyCode, event);
		}
		
		return hasProcessed;
	}

	private void updateFacebookLoginStatus() {
		fb_status.setText( "Logged into Facebook : " + facebookConnector.isLoggedIn() );
	}

	private void updateTwitterLoginStatus() {
		twit_status.setText( "Logged into Twitter : " + twitterConnector.isLoggedIn() );
	}

	private void postFacebookMessage() {

		try {
			// Posts straight away only when logged in and an item is present; otherwise it
			// registers an auth listener that posts once login succeeds, then starts the login.
			if ( facebookConnector.isLoggedIn() && mSharingItem != null) {
				facebookConnector.postMessage(mSharingItem);
			} else {
				
				SessionEvents.AuthListener mAuthListener = new SessionEvents.AuthListener() {
					
					@Override
					public void onAuthSucceed() {
						try {
							facebookConnector.postMessage(mSharingItem);
						} catch (ConnectionChecker.NoConnectionException e) { }
					}
					
					@Override
					public void onAuthFail(String error) {
						
					}
				};
				
				SessionEvents.addAuthListener(mAuthListener);
				facebookConnector.login();
			}
			
			// Reached on both paths, so the event is logged when a login is started too; a
			// NoConnectionException from postMessage or login skips it and is swallowed.
			Map<String, String> params = new HashMap<String, String>();
			params.put(TrentinoAndroidFlurry.PARAM_SHARE_METHOD, TrentinoAndroidFlurry.SHARE_FACEBOOK);
			TrentinoAndroidFlurry.logEventWithParameter(this, TrentinoAndroidFlurry.EVENT_SHARE, params);
			
		} catch (ConnectionChecker.NoConnectionException e) { }
	}

	private void postTwitterMessage() {

		try {
			// When not logged in this only starts the login;
			// MyTwitterLoggingListener.onLoginSucceded calls this method again, which then posts.
			if ( twitterConnector.isLoggedIn() && mSharingItem != null) {
				twitterConnector.postMessage(mSharingItem);
			} else {
				twitterConnector.login();
			}
			
			Map<String, String> params = new HashMap<String, String>();
			params.put(TrentinoAndroidFlurry.PARAM_SHARE_METHOD, TrentinoAndroidFlurry.SHARE_TWITTER);
			TrentinoAndroidFlurry.logEventWithParameter(this, TrentinoAndroidFlurry.EVENT_SHARE, params);
			
		} catch (ConnectionChecker.NoConnectionException e) { }
	}

	private void clearFacebookCredentials() {
		try {
			facebookConnector.logout();
		} catch (ConnectionChecker.NoConnectionException e) {
			Log.e(TAG,"Facebook Logout Error: " + e.getLocalizedMessage());
		}
	}

	private void clearTwitterCredentials() {
		try {
			twitterConnector.logout();
		} catch (ConnectionChecker.NoConnectionException e) {
			Log.e(TAG,"Twitter Logout Error: " + e.getLocalizedMessage());
		}
	}

	/**
	 * Logs out of both networks in turn; a connection error on Facebook is logged and does not
	 * stop the Twitter logout.
	 */
	public void clearCredentials() {
		clearFacebookCredentials();
		clearTwitterCredentials();
	}
	
	private void presentPane() {
		// A call during a running slide, such as a second tap, is dropped rather than restarting
		// the animation.
		if (!isAnimating) {
			isAnimating = true;
			Animation slide_in;
			slide_in = AnimationUtils.loadAnimation(this, R.animator.slide_in_down);
			// Fixed 400 ms duration set in code, replacing whatever the animation resource
			// declares.
			slide_in.setDuration(400);
			socialPane.startAnimation(slide_in);
			
			slide_in.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					isAnimating = false;					
				}
			});
		}
		
	}
	
	/**
	 * Also ignored while the slide-in still runs, so Cancel or Back within its first 400 ms does
	 * nothing.
	 */
	private void dismissPane() {
		if (!isAnimating) {
			isAnimating = true;
			Animation slide_out;
			slide_out = AnimationUtils.loadAnimation(this, R.animator.slide_out_down);
			slide_out.setDuration(400);
			socialPane.startAnimation(slide_out);
			
			slide_out.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {					
					isAnimating = false;
					// finish() waits for the slide-out so the pane is seen leaving before the
					// activity closes.
					finish();
				}
			});
		}		
	}

	class MyFacebookLoggingListener implements SocialConnector.LoggingListener {

		@Override
		public void onLoginSucceded() { updateFacebookLoginStatus(); }

		@Override
		public void onLoginFailed(String reason) {}

		@Override
		public void onLogout() { updateFacebookLoginStatus(); }
	}

	class MyTwitterLoggingListener implements SocialConnector.LoggingListener {

		@Override
		public void onLoginSucceded() {
			updateTwitterLoginStatus();

			// Posting resumes here after a login started by postTwitterMessage; Facebook instead
			// relies on the SessionEvents auth listener.
			postTwitterMessage();    		
		}

		@Override
		public void onLoginFailed(String reason) { }

		@Override
		public void onLogout() { updateTwitterLoginStatus(); }
	}

	class MyPostMessageListener implements SocialConnector.PostMessageListener {
		
		/**
		 * Success and failure both toast and then close the pane, ending the activity; a failure
		 * reason is only written to the log.
		 */
		@Override
		public void onPostSucceded() {
			makeToast(getBaseContext(), getBaseContext().getString(R.string.sharing_success));
			dismissPane();
		}

		@Override
		public void onPostFailed(String reason) {
			if (reason != null)
				Log.i("Error",reason);
			makeToast(getBaseContext(), getBaseContext().getString(R.string.sharing_failed));
			dismissPane();
		}
	}

	private static void makeToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

}
