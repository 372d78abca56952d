package android.trentino.marketing;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.android.controller.ActivityController;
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

	/**
	 * The activity as the system brings it back after its process was killed: its saved state
	 * goes through a parcel into a new activity.
	 */
	public static <T extends Activity> ActivityController<T> restore(ActivityController<T> controller, Class<T> type) {
		Bundle saved = new Bundle();
		controller.pause().stop().saveInstanceState(saved).destroy();
		Parcel parcel = Parcel.obtain();
		saved.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return Robolectric.buildActivity(type, controller.getIntent()).setup(parcel.readBundle(type.getClassLoader()));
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
