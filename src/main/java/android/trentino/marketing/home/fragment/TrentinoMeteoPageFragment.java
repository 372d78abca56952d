/*
 * Builds one forecast page from a Meteo.City and its three date entries: the header shows today's
 * date, icon and temperatures, and the footer shows days one and two. onCreateView first makes
 * sure both fields are set, falling back to the arguments bundle. It then fills every view from
 * dates[0..2] paired with city.zero, city.uno and city.due. Because setRetainInstance is on, the
 * same instance and its fields survive configuration changes.
 */
package android.trentino.marketing.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.trentino.marketing.R;
import android.trentino.marketing.objects.Meteo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;

/**
 * Forecast page for one city: today's weather in the header and the next two days in the footer.
 * The data comes from constructor arguments, which also keep it in the arguments bundle for the
 * page that the system recreates.
 */
public class TrentinoMeteoPageFragment extends Fragment {


	/**
	 * Entries 0, 1 and 2 pair with city.zero, city.uno and city.due, so the array needs at least
	 * three entries or onCreateView throws ArrayIndexOutOfBoundsException.
	 */
	private Meteo.Text[] dates;
	private Meteo.City city;


	/**
	 * The bundle keys "dates" and "city" must match the ones read back in onCreateView.
	 */
	public TrentinoMeteoPageFragment(Meteo.Text[] dates, Meteo.City city) {
		this.dates=dates;
		this.city=city;
		Bundle args = new Bundle();
		args.putSerializable("dates", dates);
		args.putSerializable("city", city);
		setArguments(args);
	}

	/**
	 * Used when the system recreates the page.
	 */
	public TrentinoMeteoPageFragment() {
	}

	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.meteopagefragment, container, false);

		// A null city means the no-arg constructor made this instance, so the data is read from
		// the arguments instead; a retained instance still has its fields and skips this.
		if (city == null) {
			dates = (Meteo.Text[]) getArguments().getSerializable("dates");
			city = (Meteo.City) getArguments().getSerializable("city");
		}

		// Pads day numbers to at least two digits, so a num of "5" is shown as "05"; the default
		// locale decides the digits.
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumIntegerDigits(2);
		
		//HEADER
		TextView city_name = (TextView)v.findViewById(R.id.meteo_page_city);
		city_name.setText(city.name.toUpperCase());
		
		//today
		TextView day_zero_number = (TextView)v.findViewById(R.id.meteo_page_day_zero_number);
		TextView day_zero_month = (TextView)v.findViewById(R.id.meteo_page_day_zero_month);
		TextView day_zero = (TextView)v.findViewById(R.id.meteo_page_day_zero);
		ImageView day_zero_image = (ImageView)v.findViewById(R.id.meteo_page_day_zero_image);
		TextView day_zero_min = (TextView)v.findViewById(R.id.meteo_page_day_zero_min);
		TextView day_zero_max = (TextView)v.findViewById(R.id.meteo_page_day_zero_max);		
		
		// num must hold an integer string, or parseInt throws NumberFormatException and the page
		// fails to build.
		day_zero_number.setText(nf.format(Integer.parseInt(dates[0].num)));
		day_zero_month.setText(dates[0].month);
		// The day text is parsed as HTML, so any markup in it is rendered rather than shown.
		day_zero.setText(Html.fromHtml(dates[0].day));
		// The icon is found by name, "drawable/meteo" plus desc, so a desc of "1" resolves
		// drawable meteo1; getIdentifier returns 0 when no such drawable exists.
		int day_zero_imgres = this.getResources().getIdentifier("drawable/meteo"+city.zero.desc, null, getActivity().getPackageName());
        day_zero_image.setImageResource(day_zero_imgres);
		day_zero_min.setText(city.zero.tmin+" °C");
		day_zero_max.setText(city.zero.tmax+" °C");
		
		//DAY 1
		TextView day_one = (TextView)v.findViewById(R.id.meteo_page_footer_day_one);
		ImageView day_one_image = (ImageView)v.findViewById(R.id.meteo_page_footer_day_one_image);
		TextView day_one_min = (TextView)v.findViewById(R.id.meteo_page_footer_day_one_min);
		TextView day_one_max = (TextView)v.findViewById(R.id.meteo_page_footer_day_one_max);
		
		// Footer dates join the padded number and the upper-cased month, so "7" and "jun" become
		// "07 JUN".
		day_one.setText(nf.format(Integer.parseInt(dates[1].num))+" "+dates[1].month.toUpperCase());
		int day_one_imgres = this.getResources().getIdentifier("drawable/meteo"+city.uno.desc, null, getActivity().getPackageName());
		day_one_image.setImageResource(day_one_imgres);
		day_one_min.setText(city.uno.tmin+" °C");
		day_one_max.setText(city.uno.tmax+" °C");
		
		
		//DAY 2
		TextView day_two = (TextView)v.findViewById(R.id.meteo_page_footer_day_two);
		ImageView day_two_image = (ImageView)v.findViewById(R.id.meteo_page_footer_day_two_image);
		TextView day_two_min = (TextView)v.findViewById(R.id.meteo_page_footer_day_two_min);
		TextView day_two_max = (TextView)v.findViewById(R.id.meteo_page_footer_day_two_max);
		
		day_two.setText(nf.format(Integer.parseInt(dates[2].num))+" "+dates[2].month.toUpperCase());
		int day_two_imgres = this.getResources().getIdentifier("drawable/meteo"+city.due.desc, null, getActivity().getPackageName());
		day_two_image.setImageResource(day_two_imgres);
		day_two_min.setText(city.due.tmin+" °C");
		day_two_max.setText(city.due.tmax+" °C");
		
		
		return v;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this instance across configuration changes, which is why onCreateView only reads
		// the bundle when city is still null.
		setRetainInstance(true);
	}
	
	
}
