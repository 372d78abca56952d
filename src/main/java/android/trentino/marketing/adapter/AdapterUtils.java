/*
 * Maps an area name to a header bar drawable, and a bar drawable to its matching background, so
 * that list headers can be styled for each area. getAreaID compares the given name, ignoring case,
 * against area names stored in the app's shared preferences and returns a bar id.
 * getPinnedHeaderBackground turns that id into a background id.
 */
package android.trentino.marketing.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;

public class AdapterUtils {

	/**
	 * Chained comparison: each known bar drawable yields its background, and any other id,
	 * including the 0 that getAreaID returns for an unmatched name, yields 0.
	 */
	public static int getPinnedHeaderBackground(int section) {
		return section == R.drawable.bar_event ? R.drawable.bg_event
				: section == R.drawable.bar_sleep ? R.drawable.bg_sleep
						: section == R.drawable.bar_eat ? R.drawable.bg_eat
								: section == R.drawable.bar_see ? R.drawable.bg_see
										: section == R.drawable.bar_do ? R.drawable.bg_do
												: section == R.drawable.bar_media_text ? R.drawable.bg_galleria
														: 0;
	}

	/**
	 * The first stored name that matches wins, checked in the order events, sleep, eat, see, do,
	 * gallery, itineraries. Both the do and the itineraries names map to bar_do, and 0 is returned
	 * when nothing matches.
	 */
	public static int getAreaID(Context context, String sec) {
		int i = 0;
		// Names are read again on every call, so a changed stored label takes effect at the next
		// lookup.
		SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
		String cosaFare = settings.getString("cosaFare", "");
		String cosaVedere = settings.getString("cosaVedere", "");
		String doveMangiare = settings.getString("doveMangiare", "");
		String doveStare = settings.getString("doveStare", "");
		String trovaUnEvento = settings.getString("trovaUnEvento", "");
		String gallerymedia = settings.getString("galleryMedia", "");
		String itiner = settings.getString("itinerari", "");
		if (sec.equalsIgnoreCase(trovaUnEvento))
			i = R.drawable.bar_event;
		else if (sec.equalsIgnoreCase(doveStare))
			i = R.drawable.bar_sleep;
		else if (sec.equalsIgnoreCase(doveMangiare))
			i = R.drawable.bar_eat;
		else if (sec.equalsIgnoreCase(cosaVedere))
			i = R.drawable.bar_see;
		else if (sec.equalsIgnoreCase(cosaFare))
			i = R.drawable.bar_do;
		else if (sec.equalsIgnoreCase(gallerymedia))
			i = R.drawable.bar_media_text;
		else if (sec.equalsIgnoreCase(itiner))
			i = R.drawable.bar_do;
		return i;
	}

}
