package android.trentino.marketing.sharing.connector.facebook;

import android.trentino.marketing.external.facebook.AsyncFacebookRunner.RequestListener;

/**
 * Base of the connector's request listeners.
 */
public abstract class BaseRequestListener implements RequestListener {
}
