/*
 * Runs in the background to check a server for data updates, download a compressed update into a
 * temp folder on external storage, install it through DBManager, and report each stage to bound
 * clients as Messenger replies. Clients bind to get the command Messenger, whose Handler routes
 * commands to forceUpdate, forceDownload, checkServiceStatus or resetTimer. The network and
 * install work runs on the single Timer thread one second after scheduling, sharing the volatile
 * flags isUpdating, check, killUpdating and installing with the Handler. The step taken depends on
 * the check flag and on which files exist in the temp folder. A successful install then binds
 * ImageDownloaderService to queue image downloads.
 */
package android.trentino.marketing.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.fileutils.NotifyManager;
import android.trentino.marketing.flurry.TrentinoAndroidFlurry;
import android.trentino.marketing.utils.FileStorageManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class LocalService extends Service {
	
	/** Command to the service to register a client, receiving callbacks
     * from the service.  The Message's replyTo field must be a Messenger of
     * the client where callbacks should be sent.
     */	
	public static final int MSG_REGISTER_CLIENT = 1;
	
	/** Command to the service to unregister a client, 
	 */	
	public static final int MSG_UNREGISTER_CLIENT = 2;
	
	/** Command to the service to check whether there are updates to download.
	 */	
	public static final int MSG_CHECK_IF_DOWNLOAD = 3;
	
	/** Command to the service to start to download all the updates.
	 */	
	public static final int MSG_DOWNLOAD_UPDATE = 4;
	
	/** Command to the service to stop to download all the updates.
	 */	
	public static final int MSG_STOP_DOWNLOAD = 5;
	
	/**
	 * Asks for one of the ASW_ state codes, sent to the message's replyTo by checkServiceStatus.
	 */
	public static final int MSG_CHECK_STATUS = 6;
	
	/**
	 * Handled the same way as MSG_DOWNLOAD_UPDATE: the timer task installs if the compressed file
	 * alone is already present, and otherwise downloads first and then installs.
	 */
	public static final int MSG_INSTALL_UPDATE = 7;
	
	/**
	 * Clears existing files and downloads again; it does not set altClient, so its replies go to
	 * mClient.
	 */
	public static final int MSG_FORCE_DOWNLOAD_UPDATE = 8;
	
	
	/** Reply sent to the client: check if don't find something to download
	 */
	public static final int ASW_CHECK_DOWNLOAD_NOT_FOUND = -2;
	
	/** Reply sent to the client: check if find something to download
	 */
	public static final int ASW_CHECK_DOWNLOAD_FOUND = -1;
	
	/** Reply sent to the client: DB Updated & files downloade but not yet installed 
	 */
	public static final int ASW_DOWNLOAD_COMPLETED = -3;
	
	/** Reply sent to the client: Service asw busy installing file
	 */
	public static final int ASW_INSTALL_RUN = -10;
	
	/** Reply sent to the client: Service asw busy downoading file
	 */
	public static final int ASW_DOWNLOAD_RUN = -4;
	
	/** Reply sent to the client: Service aws busy checking for updates
	 */
	public static final int ASW_CHECK_RUN = -5;
	
	/** Reply sent to the client: Service aws idle, probably all updates are installed
	 */
	public static final int ASW_SERVICE_WAITING = -6;
	
	/** Reply sent to the client: Error while checking or downloading updates
	 */
	public static final int ASW_DOWNLOAD_ERROR = -7;
	
	/** Reply sent to the client: File installation complete
	 */
	public static final int ASW_INSTALL_COMPLETED = -8;
	
	/** Reply sent to the client: File installation failed
	 */
	public static final int ASW_INSTALL_ERROR = -9;
	

	/** Service state Flag
	 */
	public static boolean isServiceRunning = false;

	
	/**
	 * Set in onCreate and read by the image downloader connection callback, where this refers to
	 * the anonymous connection.
	 */
	private Context context;
	
	/** Timer for service.
	 */
	private Timer timer = new Timer();
	
	
	/**
	 * True from the moment a task is scheduled until it finishes; forceUpdate reads it to avoid
	 * queueing a second task.
	 */
	private volatile boolean isUpdating = false;
	
	/**
	 * Picks the branch in the timer task: true means a size query, false means install or
	 * download; a failed download sets it back to true.
	 */
	private volatile boolean check = true;

	/**
	 * Set by resetTimer and polled between network steps, so a running check or download stops at
	 * its next checkpoint; every task clears it at start and end.
	 */
	private volatile boolean killUpdating = false;
		
	/**
	 * True only while installUpdate runs, so status queries can report installation ahead of
	 * downloading.
	 */
	private volatile boolean installing = false;
	
	
	/**
	 * To publish notification to Activities that are foreground
	 * we need to have the Service pass data to the Service caller.
	 * For this we register the Service caller with the Service through the 
	 * following Messaging infrastructure.
	 */
	
	/** Currently registered client. */
	private Messenger mClient = null;
	
	/**
	 * replyTo of the latest command; checkServiceStatus and checkforupdate prefer it over mClient,
	 * and only a successful check clears it, while download and install replies always go to
	 * mClient.
	 */
	private Messenger altClient = null;

	
	
	/**
	 * Handler of incoming messages from clients.
	 */
	private final Messenger serviceMessenger = new Messenger(new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	        switch (msg.what) {
	            case MSG_REGISTER_CLIENT:
	               	// Only one client is kept; a second registration replaces the first.
	               	mClient = msg.replyTo;
	                break;
	            case MSG_UNREGISTER_CLIENT:
	                if (mClient != null) {
	                    // Unregistering clears the client only when it is the same Messenger that
	                    // registered, so a stale client cannot remove a newer one.
	                    if ( mClient.equals(msg.replyTo))
	                    	mClient = null;
	                }
	                break;
	            case MSG_CHECK_IF_DOWNLOAD:
	            	check = true;
	            	altClient = msg.replyTo;
	            	forceUpdate();
	                break;	                
	            case MSG_DOWNLOAD_UPDATE:
	            	check = false;
	            	altClient = msg.replyTo;
	            	forceUpdate();
	                break;	                
	            case MSG_INSTALL_UPDATE:
	            	check = false;
	            	altClient = msg.replyTo;
	            	forceUpdate();
	                break;
	            case MSG_STOP_DOWNLOAD:
	            	// Does not cancel the Timer; it only raises killUpdating and hides the
	            	// notification.
	            	resetTimer();
	                break;
	            case MSG_CHECK_STATUS:
	            	altClient = msg.replyTo;
	            	checkServiceStatus();
	                break;	
	            case MSG_FORCE_DOWNLOAD_UPDATE:
	            	check = false;
	            	forceDownload();
	                break;	    
	            default:
	                super.handleMessage(msg);
	        }
	    }
	});
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;		
		isServiceRunning = true;		
		// Hides any notification left from an earlier run of the service.
		NotifyManager.sharedInstance(this).hideNotify();		
	}
	
	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		// Asks the system to recreate the service after it is killed; the intent is not used.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		isServiceRunning = false;
		// Cancelling drops tasks not yet started; a task already running still completes.
		timer.cancel();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return serviceMessenger.getBinder();
	}
	
	/**
	 * Sends the code as what and the optional payload as obj, for example the Integer size after a
	 * check; a null target drops the reply, and a RemoteException from a dead client is only
	 * logged.
	 */
	private void reply (int what, Messenger replyTo, Object answer) {
		if ( replyTo != null ) {
			try {
				Message msg = Message.obtain(null, what);
				msg.obj = answer;
				replyTo.send(msg);	
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void checkServiceStatus () {		
		Messenger theClient = altClient != null ? altClient : mClient;
		// Busy states are tested first, and installing outranks isUpdating because installUpdate
		// runs inside the timer task while isUpdating is still true.
		if ( isUpdating && check && !installing) {
			reply(ASW_CHECK_RUN, theClient, null);
			return;
		}
		if ( isUpdating && !check && !installing) {
			reply(ASW_DOWNLOAD_RUN, theClient, null);
			return;
		}
		if(installing){
			reply(ASW_INSTALL_RUN, theClient, null);
			return;
		}
		
		// When idle, the state comes from the temp files: the database alone gives
		// INSTALL_COMPLETED, the compressed file alone gives DOWNLOAD_COMPLETED, and both or
		// neither give SERVICE_WAITING.
		File database = FileStorageManager.readFileFromExternalStorage(getApplicationContext(), FileStorageManager.TMP_FOLDER, DBManager.DB_NAME);
		File update = FileStorageManager.readFileFromExternalStorage(getApplicationContext(), FileStorageManager.TMP_FOLDER, DBManager.COMPRESS_NAME);
		if (database != null && update == null) {
			reply(ASW_INSTALL_COMPLETED, theClient, null);
		} else if (database == null && update != null) {
			reply(ASW_DOWNLOAD_COMPLETED, theClient, null);
		} else 
			reply(ASW_SERVICE_WAITING, theClient, null);
	}
	
	private boolean isReadyToInstall () {
		File database = FileStorageManager.readFileFromExternalStorage(
				getApplicationContext(), FileStorageManager.TMP_FOLDER,
				DBManager.DB_NAME);
		File update = FileStorageManager.readFileFromExternalStorage(
				getApplicationContext(),
				FileStorageManager.TMP_FOLDER,
				DBManager.COMPRESS_NAME);
		// True only when the compressed update exists and no database file does, matching the
		// DOWNLOAD_COMPLETED case of checkServiceStatus.
		return database == null && update != null ? true : false;
	}
	
	/**
	 * Stops work cooperatively: an install in progress has no checkpoint and runs to the end.
	 */
	private void resetTimer () {
		try {
			NotifyManager.sharedInstance(this).hideNotify();
			if ( timer != null ) {
				killUpdating = true;				
			}
		} catch (Exception e) {
		}
		     
	}
	
	private void forceUpdate () {
		// While a task is pending or running, the caller gets the current status instead of a
		// second queued task.
		if (!isUpdating ) {
			pollForUpdates();
		} else 
			checkServiceStatus();
	}	
	
	private void forceDownload () {
		// Raises killUpdating and deletes the files, so isReadyToInstall is false and the new task
		// downloads from scratch.
		resetTimer();
		check = false;
		try {
			DBManager.getInstance(getApplicationContext()).deleteAllFiles();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pollForUpdates();
	}
	

	  private void pollForUpdates() {	    
		    // busy from now, so a command that comes before the task runs schedules no other
		    isUpdating = true;
		    // Timer runs its tasks one after another on one background thread, here after a 1000
		    // ms delay.
		    timer.schedule(new TimerTask() {
		        public void run() {		        	
		        	
		        	isUpdating = true;
		        	// Clears a stop request left from before this task began.
		        	killUpdating = false;
		        	try {
		        		if (check)
		        			checkforupdate();		        		
		        		else  if (isReadyToInstall())
		        			installUpdate();
		        		else 
		        			downloadUpdate();
		        	} 
		   			catch (ClientProtocolException e) {
					e.printStackTrace();
		   			} 
		   			catch (IOException e) {
					e.printStackTrace();
		   			}
		        	// Both flags are reset whether the step succeeded or failed, so the next
		        	// command can schedule again.
		        	killUpdating = false;
		        	isUpdating = false;
		        }
		     },  1000);
	  }
	  
	  private void downloadUpdate () {
		  // A new client is created for each download and closed on every path.
		  AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
		  NotifyManager nm = NotifyManager.sharedInstance(this); 
			try {				
				Log.d("TrentinoService", "Starting Download Update");
				
				
				nm.createNotification(R.drawable.icon, getText(R.string.app_name).toString(),  getString(R.string.update_notify_download));
				
				DBManager manager = DBManager.getInstance(getApplicationContext());
				
				manager.deleteAllFiles();
				
				// false leaves the size segment out of the URL, so the request fetches the update
				// itself.
				String url  = getUrlString (false);		
				
				
				HttpGet get = new HttpGet(url);
				
				HttpResponse httpresponse = client.execute(get);
				
							
				HttpEntity entity = httpresponse.getEntity();
				
				// The progress maximum is the length reported by the entity, cast to int; an
				// entity of unknown length reports a negative value.
				nm.setNotyfyProgressMax ((int) entity.getContentLength());
				
				InputStream is = entity.getContent();		
			
				// Checked after the response arrives but before anything is written, so a stop
				// here leaves no new file.
				if ( killUpdating) {
					client.close();					
					return;
				}					
				
				FileStorageManager.writeFileInExternalStorage(getApplicationContext(), FileStorageManager.TMP_FOLDER, DBManager.COMPRESS_NAME, is, true);				
								
				
				client.close();
				
				// A stop during the write returns without resetting the notification, replying or
				// installing.
				if ( killUpdating ) return;	
				
				nm.setNotyfyProgressMax (0);
				nm.setNotifyDescription("");
				
				Log.d("TrentinoService", "Download Update Complete");	
				TrentinoAndroidFlurry.logEvent(this, TrentinoAndroidFlurry.EVENT_UPDATES_DOWNLOADED);
				
				// The install runs next on this same thread, so installing becomes true before the
				// next status query can see it.
				reply(ASW_INSTALL_RUN, mClient, null);
				
				installUpdate();
				
			} catch (Exception e) {
				// Any failure closes the client and sets check to true, so the next scheduled task
				// queries the server again instead of repeating the download.
				if (client!= null)
					client.close();
				check = true;
				e.printStackTrace();
				reply(ASW_DOWNLOAD_ERROR, mClient, null);
				nm.setNotyfyProgressMax (0);
				nm.setNotifyDescription(getString(R.string.update_notify_error));
			}
	  }
	
	
	  private void installUpdate () {
		  // Cleared after the try block, so installing returns to false even when an exception is
		  // caught.
		  installing = true;
		  NotifyManager nm = NotifyManager.sharedInstance(this);  
		  try {
				Log.d("TrentinoService", "Starting Install Update");
				
				nm.createNotification(R.drawable.icon, getText(R.string.app_name).toString(),  getString(R.string.update_notify_install));
			
				DBManager manager = DBManager.getInstance(getApplicationContext());
				// Its result decides the outcome: true requests images and reports
				// INSTALL_COMPLETED, false reports INSTALL_ERROR.
				if ( manager.isToUpDate() ) {
					requestUpdateImages ();
					
					reply(ASW_INSTALL_COMPLETED, mClient, null);				
					Log.d("TrentinoService", "Install Update Complete");
					TrentinoAndroidFlurry.logEvent(this, TrentinoAndroidFlurry.EVENT_UPDATES_INSTALLED);
				} else {
					reply(ASW_INSTALL_ERROR, mClient, null);
					Log.d("TrentinoService", "Install Update Fail");
				}
				
		  	
				nm.setNotyfyProgressMax (0);
				nm.setNotifyDescription("");
				// Hidden one second later on both outcomes; after an exception the notification
				// stays up with the error text.
				nm.hideNotifyAfter(1000);
				
		  } catch (Exception e) {
				e.printStackTrace();
				reply(ASW_INSTALL_ERROR, mClient, null);
				nm.setNotyfyProgressMax (0);
				nm.setNotifyDescription(getString(R.string.update_notify_error));
		  }
		  installing = false;
	  }
	  
	  private void checkforupdate() throws ClientProtocolException, IOException{
		  
		  // A local copy that shadows the field; it is reassigned to altClient before each reply.
		  Messenger mClient = this.mClient; 
		  
		  AndroidHttpClient httpClient = null;
		  
		  try {
	
		    NotifyManager nm = NotifyManager.sharedInstance(this);								
			nm.hideNotify();
			
			
			File database = FileStorageManager.readFileFromExternalStorage(getApplicationContext(), FileStorageManager.TMP_FOLDER, DBManager.DB_NAME);
			File update = FileStorageManager.readFileFromExternalStorage(getApplicationContext(), FileStorageManager.TMP_FOLDER, DBManager.COMPRESS_NAME);
			// The database alone in the temp folder is treated as already installed: the reply is
			// sent without any network request, and altClient is kept.
			if (database != null && update == null) {
				mClient = altClient != null ? altClient : this.mClient; 
				reply(ASW_INSTALL_COMPLETED, mClient, null);
				return;
			}
			
			Log.d("Trentino", "Starting Checking Update");
		
			
		    String url  = getUrlString (true);	
		    
		    // Checked before any connection is opened, so a stop costs no request.
		    if ( killUpdating )  
		    {
		    	killUpdating = false;
		    	return;
		    }
		   
		    httpClient = AndroidHttpClient.newInstance("Android");
		  
		    HttpGet httpGet = new HttpGet(url);
		    
			HttpResponse response = httpClient.execute(httpGet);
		    
		    InputStream is = response.getEntity().getContent();
		
		    ByteArrayOutputStream content = new ByteArrayOutputStream();
		    
		    int readBytes = 0;	   
		    byte[] sBuffer = new byte[512];			
		    
		    
		    // The whole body is read into memory in 512-byte chunks.
		    while ((readBytes = is.read(sBuffer)) != -1) {					
		    	content.write(sBuffer, 0, readBytes);				
		    } 			
		    
		    httpClient.close();
		    
		    if ( killUpdating ) {       
		    	killUpdating = false;
		    	return;
			}
		    
		    // the server answers with the size of the pending update
		    String responseString = new String(content.toByteArray());
			
		    // The body must be a plain decimal integer: "0" gives NOT_FOUND and "152340" gives
		    // FOUND with obj 152340, while text or whitespace throws NumberFormatException, which
		    // the catch turns into DOWNLOAD_ERROR.
		    int size  = Integer.parseInt(responseString);		
		    		      
			Log.d("TrentinoService", responseString);
			
			mClient = altClient != null ? altClient : this.mClient; 
			if ( size > 0 ) {
				reply(ASW_CHECK_DOWNLOAD_FOUND, mClient, size);
			} else
				reply(ASW_CHECK_DOWNLOAD_NOT_FOUND, mClient, size);
			
			altClient = null;
		  
		} catch (Exception e) {
			if (httpClient != null)
				httpClient.close();			
			mClient = altClient != null ? altClient : this.mClient; 
			reply(ASW_DOWNLOAD_ERROR, mClient, null);
			e.printStackTrace();
		}
		
	  }
	  
	  
	  private void requestUpdateImages () {
		  Intent serviceIntent = new Intent(this, ImageDownloaderService.class);	
		
			// BIND_AUTO_CREATE starts the image service if needed; the work happens when the
			// connection callback runs.
			bindService(serviceIntent, imgDownloaderConnection, Context.BIND_AUTO_CREATE);
	  }
	  
	  
		private ServiceConnection imgDownloaderConnection = new ServiceConnection() {

			public void onServiceConnected(ComponentName className,
					IBinder service) {
				// One batch of tasks is sent, then the connection unbinds at once, so the binding
				// lasts only for this handoff.
				Messenger imgDwnMessenger = new Messenger(service);
				// enqueue an image download task for every enabled toggle
				try {
					ImageDownloadServiceMessageFactory.enqueueTasksOfTogglesOn(context, imgDwnMessenger);
				} catch (RemoteException err) {
					err.printStackTrace();
				}

				unbindService(imgDownloaderConnection);
			}

			public void onServiceDisconnected(ComponentName className) {
				
			}

		};
	  
	  public static String getDefaultUriServices(Context c ) {
			return c.getString(R.string.server_url_prod);
			
		}
	  
		public static String getUriServices(Context c) {
			// A value saved under uriServices overrides the resource default and becomes the
			// authority (host and optional port) of every request URL.
			SharedPreferences settings = c.getSharedPreferences(DBManager.SHARED_APP, 0);
			return settings.getString("uriServices", getDefaultUriServices(c));
		}
		
		private String getUrlString (boolean checkvalue) {
			String uri = "";
			try {	
				SharedPreferences settings = getSharedPreferences(DBManager.SHARED_APP, 0);		
				// Uses the timestamp saved under max_update, or the fixed default when none is
				// stored.
				String timeStamp = settings.getString("max_update", "2010-05-10 10:50:00");
				String itinerariSegment = DBManager.getInstance(getApplicationContext()).isItinerariOn() ? "/show_itinerari/" : "/hide_itinerari/";
				String size = checkvalue ? "size" : "";
				// The multi-argument URI constructor quotes illegal characters, so the space in
				// the timestamp becomes %20 in toASCIIString; a check builds
				// "/<timestamp>/size/V4/show_itinerari/", while a download leaves an empty
				// segment, "/<timestamp>//V4/".
				URI uri_api = new URI("http", getUriServices(this), "/tnmt/get_update/" + getText(R.string.id) + "/" + getText(R.string.language) + "/iphone/" + timeStamp + "/" + size + "/V4" + itinerariSegment, null, null);
				uri = uri_api.toASCIIString();
				Log.d("URL", uri);
			} catch (Exception e) {
				e.printStackTrace();
				uri = "";
			}
			return uri;
		}
}
