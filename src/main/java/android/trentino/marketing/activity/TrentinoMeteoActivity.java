/*
 * Weather screen that fetches the forecast JSON on a background thread, parses it with Gson into
 * Meteo, and posts the result through the main thread's handler to show. show builds one pager
 * page per city and sets up the chooser dialog, which logs the chosen city and moves the pager to
 * it. It extends FragmentActivity directly, so it has no fragment stack, no action bar wiring and
 * no LocalService link.
 */
package android.trentino.marketing.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.trentino.marketing.R;
import android.trentino.marketing.adapter.CitiesPopupListAdapter;
import android.trentino.marketing.flurry.TrentinoAndroidFlurry;
import android.trentino.marketing.home.fragment.TrentinoMeteoPageFragment;
import android.trentino.marketing.objects.Meteo;
import android.trentino.marketing.service.LocalService;
import android.trentino.marketing.utils.HttpRequest;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The weather: one page per city, read from the content server's weather document; the chooser
 * lists the cities and moves to the chosen one's page.
 */
public class TrentinoMeteoActivity extends FragmentActivity {

	private ViewPager pager;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meteoactivity);
		pager = (ViewPager) findViewById(R.id.meteo_pager);
		// The address joins LocalService's server host with the app's language string, over plain
		// HTTP.
		final String url = "http://" + LocalService.getUriServices(this) + "/tnmt/get_meteo/" + getString(R.string.language) + "/";
		// The request runs off the main thread, where network access is not allowed.
		new Thread() {
			public void run() {
				Meteo meteo = null;
				try {
					meteo = new Gson().fromJson(new InputStreamReader(HttpRequest.getInstance().executeGETRequest(url), "UTF-8"), Meteo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Meteo result = meteo;
				// The handler was created on the main thread together with the activity, so show
				// runs there and can touch the views.
				handler.post(new Runnable() {
					public void run() {
						show(result);
					}
				});
			}
		}.start();
	}

	private void show(final Meteo meteo) {
		// The download can finish after the user has left, and then nothing is shown.
		if (isFinishing())
			return;
		// A reply without cities counts as a failure, because both the pager and the chooser index
		// meteo.cities.
		if (meteo == null || meteo.cities == null) {
			Toast.makeText(this, R.string.meteo_connection_error, Toast.LENGTH_LONG).show();
			return;
		}
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			public int getCount() {
				return meteo.cities.length;
			}

			public Fragment getItem(int position) {
				// Every page gets the same dates array and its own city. The fragment manager
				// creates a page only when it doesn't already hold one.
				return new TrentinoMeteoPageFragment(meteo.dates, meteo.cities[position]);
			}
		});
		findViewById(R.id.meteo_chooser).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(TrentinoMeteoActivity.this).setTitle(R.string.meteo_select_place)
						.setAdapter(new CitiesPopupListAdapter(TrentinoMeteoActivity.this, meteo.cities),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Map<String, String> params = new HashMap<String, String>();
										params.put(TrentinoAndroidFlurry.PARAM_TOWN, meteo.cities[which].name);
										TrentinoAndroidFlurry.logEventWithParameter(TrentinoMeteoActivity.this,
												TrentinoAndroidFlurry.EVENT_CHANGE_FORECAST, params);
										// The dialog's row index is the page index, since the
										// adapter and the pager are both built from the same
										// meteo.cities array.
										pager.setCurrentItem(which);
									}
								}).show();
			}
		});
	}
}
