package android.trentino.marketing.sharing.connector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Class to check if data connection is available, by checking for
 * network connection availability.
 * A ping towards an internet site is also provided.
 *
 */
public class ConnectionChecker{
        
    /**
     * Used only by doPing. A successful ping needs exactly status 200, so a redirect or any other
     * 2xx answer counts as a failure.
     */
    public static final String PING_URL = "http://www.google.com";
	public static final String TAG = "ConnectionChecker";
    		
	/**
     * @param context The application's context
     * @return <code>true</code> if network connection is available
     */
    private static boolean isConnected(Context context) {

        boolean result = false;
        // getSystemService can return null; the method then reports no connection.
        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            NetworkInfo[] info = conn.getAllNetworkInfo();
            for (NetworkInfo ni : info) {
                // Only networks whose type name is WIFI or MOBILE, ignoring case, count. Any other
                // type is skipped even when connected. The first one that is both connected and
                // available ends the search.
                if (ni.getTypeName().equalsIgnoreCase("WIFI")
                        || ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected() && ni.isAvailable())
                        return true;
            }
        }
        // Reached when no manager exists or no WIFI/MOBILE network is both connected and
        // available.
        return result;
    }
    
    /**
     * Performs an http get request towards an internet site, in order to check
     * connection availability
     * @param url the url towards which the test has to be made 
     * @return <code>true</code> if the ping was successful
     */
    private static boolean doPing(String url) {
    	// A null url is logged and gives false without any request. Exceptions are logged and also
    	// give false.
    	if (url != null) {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			try {
				HttpResponse response = client.execute(get);
				StatusLine status = response.getStatusLine();
				if (status.getStatusCode() == 200) {
					return true;
				}
				else {
					Log.e(TAG, "Error: URL " + url + ", received " + status.getStatusCode() + " as response.");
				}
				
			} catch (MalformedURLException e) {
				Log.e(TAG, "Error: malformed URL " + url + ".");
			} catch (IOException e) {
				Log.e(TAG, "Error: connection problem with " + url + ".");
			}
		}
		else {
			Log.e(TAG, "Error: cannot make a request to " + url + ".");			
		}
    	return false;
    }
    
    /**
     * Check if connection is available
     * 
     * @param context An Android context object, usually reached 
     * via getApplicationContext() or getContext();
     * @return <code>true</code> if connection is available
     */
    public static boolean isConnectionAvailable(Context context) {
    	// This reads only the device network state. It makes no request, so it can be true while
    	// the remote site is unreachable.
    	return isConnected(context);
    }
	
	/**
	 * Thrown by connectors before any network action when isConnectionAvailable returns false.
	 */
	public static class NoConnectionException extends Exception {
    	private static final long serialVersionUID = -916879646445640087L;

		public NoConnectionException(String msg) {
            super(msg);
        }
    }


}
