/*
 * Renders one rating row per feature key, then a final row for the overall average passed in
 * separately. current counts the rows produced so far against count, while feature names come from
 * the inherited keys iterator, so reset rewinds both.
 */
package android.trentino.marketing.viewfactory;

import android.content.Context;
import android.trentino.marketing.R;
import android.trentino.marketing.utils.SafeParsing;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class RatingSumFeaturesViewFactory extends StringParserViewFactory {
	private int current = 0, count = 0;
	private String average;
	private Context context;
	
	public RatingSumFeaturesViewFactory(Context context, LayoutInflater inflater, String servizi, String average) {
		super(inflater, servizi);
		this.context = context;
		this.average = average;
		
		count = map.size() + 1;//Map.size non conta la media
	}

	@Override
	public void reset() {
		super.reset();
		current = 0;
	}
	
	@Override
	public boolean hasNext() {
		return current < count;
	}
	
	@Override
	public View next() {
		String key = null, val = null;
		float score = 0;
		
		ViewGroup v = (ViewGroup)inflater.inflate(R.layout.rating_sum_layout_row, null, false);
		
		// Rows before the last take the next key and use only the first of its values as the
		// score. A key with no values leaves val null, which hides the score text and lights no
		// stars.
		if (current < count - 1) {
			key = keys.next();
			List<String> vals = map.get(key);
			
			if (vals != null && vals.size() > 0) {
				val = vals.get(0);
				score = SafeParsing.safeParseFloat(val);
			}

			setText(v, R.id.rating_sum_feature, null, key, null);
		} else if (current == count - 1) {
			setText(v, R.id.rating_sum_feature, "<b>", context.getString(R.string.average), " </b>");
			val = average;
			score = SafeParsing.safeParseFloat(val);
		} else {
			return null;
		}
        
        setText(v, R.id.rating_sum_score, null, val, " " + context.getString(R.string.di_cinque_punti));

        ViewGroup averageContainer = (ViewGroup)v.findViewById(R.id.rating_sum_ranking);
        for (int i = 0; i < 5; i++) {
        	// This is a float comparison, so a score of 3.5 lights four stars (indexes 0 to 3 are
        	// below 3.5), while 3.0 lights three.
        	int imgResID = i < score ? R.drawable.rating_on : R.drawable.rating_off;
            ImageView iv = new ImageView(context);
            iv.setImageResource(imgResID);
            iv.setPadding(1, 0, 1, 0);
            averageContainer.addView(iv);        	
        }
		
		current++;
		return v;
	}
}
