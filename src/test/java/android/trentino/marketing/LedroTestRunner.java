package android.trentino.marketing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The runner of every Robolectric test: org.apache.http comes from the real HttpClient, not from
 * the older copies that android-all holds.
 */
public class LedroTestRunner extends RobolectricTestRunner {
	public LedroTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				// the content server stand-in runs beside the app, as a plain program
				.doNotAcquirePackage("contentserver.").doNotAcquirePackage("org.sqlite.").build();
	}

	@Override
	protected Class<? extends TestLifecycle> getTestLifecycleClass() {
		return Lifecycle.class;
	}

	/**
	 * Each test runs on a device whose external storage is mounted and whose networks carry the
	 * type names (WIFI, MOBILE), as on a phone.
	 */
	public static class Lifecycle extends DefaultTestLifecycle {
		@Override
		public void beforeTest(Method method) {
			super.beforeTest(method);
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			for (NetworkInfo ni : connectivity.getAllNetworkInfo())
				ReflectionHelpers.setField(ni, "mTypeName", ni.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
	}
}
