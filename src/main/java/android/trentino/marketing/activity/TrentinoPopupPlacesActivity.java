/*
 * Lets the user pick towns. selections is loaded from the comma-separated PLACES value on create,
 * changed by the fragments through switchItem and clearItems, read through getSelections, and
 * written back by saveAndClose, which also returns RESULT_OK. Only saveAndClose writes, so leaving
 * any other way drops the changes.
 */
package android.trentino.marketing.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.home.fragment.TrentinoRegionsFragment;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The choice of places: the regions, then a region's towns. The chosen towns' guids are stored in
 * SHARED_APP under PLACES, comma separated; none stored means all places.
 */
public class TrentinoPopupPlacesActivity extends FragmentActivity {

	public static final String PLACES = "places";

	private final ArrayList<String> selections = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trentino_popup_activity);
		String places = getSharedPreferences(DBManager.SHARED_APP, 0).getString(PLACES, "");
		// "".split(",") gives one empty element, so an empty value, meaning all places, leaves the
		// list empty instead.
		if (places.length() > 0)
			selections.addAll(Arrays.asList(places.split(",")));
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_placeholder, new TrentinoRegionsFragment())
				.commit();
		findViewById(R.id.popup_done_button).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				saveAndClose();
			}
		});
	}

	public String[] getSelections() {
		return selections.toArray(new String[selections.size()]);
	}

	/** Chooses the town, or leaves it when it was chosen. */
	public void switchItem(String guid) {
		// remove reports whether the guid was there, so a chosen town is unselected and any other
		// is added. For example, [a, b] with b gives [a], and then c gives [a, c].
		if (!selections.remove(guid))
			selections.add(guid);
	}

	public void clearItems() {
		selections.clear();
	}

	public void saveAndClose() {
		SharedPreferences.Editor editor = getSharedPreferences(DBManager.SHARED_APP, 0).edit();
		// [a, c] is stored as "a,c", and an empty list is stored as "", which reads back as all
		// places.
		editor.putString(PLACES, TextUtils.join(",", selections));
		editor.commit();
		setResult(RESULT_OK);
		finish();
	}
}
