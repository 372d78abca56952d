/*
 * Lists the guide apps described in the bundled Istanze.json asset, nearest first, below a fixed
 * title row. The constructor reads the saved position from shared preferences, computes each
 * guide's distance from it and sorts by that distance. getView shows position 0 as the header and
 * every later position as a guide row, offset by one. Each guide row's button opens the guide's
 * app when its package is installed and otherwise opens its store page, logging an analytics event
 * in both cases.
 */
package android.trentino.marketing.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.text.Html;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.flurry.TrentinoAndroidFlurry;
import android.trentino.marketing.objects.Istanze;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class IstanzeAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Istanze> instance;
	/**
	 * Becomes false when the saved position is exactly 0,0, and the rows then show no distance.
	 */
	private boolean isLatLongValid = true;

	public IstanzeAdapter(Context ctx) {
		context = ctx;
		try {
			SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
			// A missing value defaults to "0", so an unsaved location reads as 0,0 and clears the
			// flag.
			String lat = settings.getString("lat", "0");
			String lon = settings.getString("lon", "0");
			try {
				double dlat = Double.parseDouble(lat);
				double dlon = Double.parseDouble(lon);
				if (dlat == 0 && dlon == 0) isLatLongValid = false;
			} catch (Exception e) {}
		    Gson parser = new Gson();
			InputStreamReader in = new InputStreamReader(context.getAssets().open("Istanze.json"));  
			Istanze[] istanze;
			try {
				istanze = parser.fromJson(in, Istanze[].class);
			} finally {
				in.close();
			}
			instance = new ArrayList<Istanze>();
			for (int i=0; i<istanze.length; ++i) {
				Istanze inst = istanze[i];
				float result[] = new float[3];
				// distanceBetween writes the distance in meters into result[0]. The bearings it
				// writes to the other two slots are not used.
				Location.distanceBetween(
						Double.parseDouble(lat),
						Double.parseDouble(lon), 
						Double.parseDouble(inst.lat),
						Double.parseDouble(inst.lon), 
						result);
				inst.distance_meters = result[0];
				instance.add(istanze[i]);
			}
			// Ascending by distance, so the nearest guide is shown first.
			Collections.sort(instance, new Comparator<Istanze>() {

				public int compare(Istanze lhs, Istanze rhs) {
					return Float.compare(lhs.distance_meters, rhs.distance_meters);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public int getCount() {
		// One extra slot for the header row at position 0.
		return instance.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Rows are built straight from the internal list, so no item or id is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call, because the header and the guide rows use
		// different layouts and convertView is not reused.
		View row = null;
		if (position == 0) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.download_istanze_first_row, null);
			
			TextView title = (TextView)row.findViewById(R.id.download_istanze_first_row_title);
			title.setText(Html.fromHtml("<b>SybeVia</b><br />TOURIST GUIDE"));
			
			TextView subtitle = (TextView)row.findViewById(R.id.download_istanze_first_row_subtitle);
			subtitle.setText(Html.fromHtml(context.getString(R.string.istance_list_title)));
		}
		else {
			// Shifts past the header, so position 1 shows the nearest guide.
			final int realPosition = position-1;
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.download_istanze_row, null);
			Wrapper wrapper = new Wrapper(row);
			row.setTag(wrapper);
			wrapper.getTitle().setText(instance.get(realPosition).android_app_name);
			if (isLatLongValid) {
				// Converts meters to kilometers and shows one decimal with locale grouping. For
				// example, 1234567 m becomes 1,234.6 Km in an English locale.
				double distance = instance.get(realPosition).distance_meters / 1000;
				String dist = String.format("%1$,.1f", distance);
				wrapper.getSottoTitolo().setText(instance.get(realPosition).loc + "\n" + dist + " Km");
			}
			else {
				wrapper.getSottoTitolo().setText("");
			}
			try {
				// Resolves the icon from its resource name in the JSON against this app's package.
				// Since no type is passed, the name must include its resource type, and any
				// failure is only printed.
				int imageResource = context.getResources().getIdentifier(instance.get(realPosition).android_icon_filename, null, context.getPackageName());
				wrapper.getImage().setImageResource(imageResource);
			}
			catch (Exception e) {e.printStackTrace();}
			try {
				final String appName = instance.get(realPosition).android_package_name;
				// This check sets the button label when the row is bound. The click handler
				// repeats it, so the action follows the install state at tap time.
				PackageManager mPm = context.getPackageManager();	      
			    boolean installed = false;
			    try
			    {
			        PackageInfo info = mPm.getPackageInfo( appName, 0 );
			        if ( info != null ) installed = true;
			        else installed = false;
			    } catch ( PackageManager.NameNotFoundException e ) {
			    	installed = false;
			    }
			    if (installed) wrapper.getButton().setText(context.getString(R.string.istanze_apri));
			    else wrapper.getButton().setText(context.getString(R.string.istanze_scarica));
			    wrapper.getButton().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PackageManager mPm = context.getPackageManager();	      
					    boolean installed = false;
					    try
					    {
					        PackageInfo info = mPm.getPackageInfo( appName, 0 );
					        if ( info != null ) installed = true;
					        else installed = false;
					    } catch ( PackageManager.NameNotFoundException e ) {
					    	installed = false;
					    }
					    if (installed) {
					    	Map<String, String> params = new HashMap<String, String>();
							params.put(TrentinoAndroidFlurry.PARAM_GUIDE_NAME, appName);	
							TrentinoAndroidFlurry.logEventWithParameter(context, TrentinoAndroidFlurry.EVENT_OPEN_GUIDE, params);
					        Intent appStartIntent = mPm.getLaunchIntentForPackage(appName);
					        appStartIntent.setAction(Intent.CATEGORY_LAUNCHER);
					        context.startActivity(appStartIntent);
					    } else {
					    	try {
					    		Map<String, String> params = new HashMap<String, String>();
								params.put(TrentinoAndroidFlurry.PARAM_GUIDE_NAME, appName);	
								TrentinoAndroidFlurry.logEventWithParameter(context, TrentinoAndroidFlurry.EVENT_DOWNLOAD_GUIDE, params);
					    		// Tries the store app's market link first and falls back to the
					    		// web store page if no activity handles it. FLAG_ACTIVITY_NEW_TASK
					    		// lets the start work from a context that is not an activity.
					    		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
				                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				                context.startActivity(i);
				    		} catch (ActivityNotFoundException anfe) {
				    			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName));
				                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				                context.startActivity(i);
				    		}
					    }
					}
				});
			    
			} catch (Exception e) {}
		}
		return row;
	}
	
	/**
	 * Finds each child view on first use and caches it in the wrapper.
	 */
	private class Wrapper {

		private View base;
		private TextView titolo=null;
		private TextView sottotitolo=null;
		private Button bottone=null;
		private ImageView icona = null;
	
		public Wrapper(View base) {
			this.base = base;
		}
		
		public TextView getTitle() {
			if (titolo == null) {
				titolo = (TextView)base.findViewById(R.id.download_istanze_row_title);
			}
			return(titolo);
		}

		public TextView getSottoTitolo() {
			if (sottotitolo == null) {
				sottotitolo = (TextView)base.findViewById(R.id.download_istanze_row_subtitle);
			}
			return(sottotitolo);
		}

		public Button getButton() {
			if (bottone == null) {
				bottone = (Button)base.findViewById(R.id.download_istanze_row_button);
			}
			return(bottone);
		}
		
		public ImageView getImage() {
			if (icona == null) {
				icona = (ImageView)base.findViewById(R.id.download_istanze_row_image);
			}
			return(icona);
		}
	}

}
