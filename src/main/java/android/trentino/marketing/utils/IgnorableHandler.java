package android.trentino.marketing.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler whose subclass leaves the messages to Handler while ignoreResponse is set.
 */
public class IgnorableHandler extends Handler {

	public boolean ignoreResponse = false;

	public IgnorableHandler(Looper looper) {
		super(looper);
	}
}
