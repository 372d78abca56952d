/*
 * Renders one facilities block per key of the inherited map. The key is shown as a bold title,
 * followed by one inflated row for each of its values, in list order. keys and map come from
 * StringParserViewFactory.
 */
package android.trentino.marketing.viewfactory;

import android.trentino.marketing.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FacilitiesViewFactory extends StringParserViewFactory {

	public FacilitiesViewFactory(LayoutInflater inflater, String txt) {
		super(inflater, txt);
	}
	
	@Override
	public View next() {
		String k = keys.next();
		List<String> vals = map.get(k);
		
		ViewGroup v = (ViewGroup)inflater.inflate(R.layout.facilities_layout, null, false);
		setText(v, R.id.facility_title, "<b>", k, "</b>");
		for (String s : vals) {
			View vf = inflater.inflate(R.layout.facilities_layout_row, null, false);
			setText(vf, R.id.facility_entry, null, s, null);
			v.addView(vf);
		}
		
		return v;
	}
}
