/*
 * Turns the saved-items list it extends into a name search. An EditText is inserted at the top of
 * the inherited layout. Its search action logs the trimmed key to Flurry when it is non-empty,
 * then calls the inherited show(), which closes the old cursor and asks rows() for a new one.
 * rows() returns null for an empty key, so the list is cleared and the "no item found" text
 * appears.
 */
package android.trentino.marketing.home.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.flurry.TrentinoAndroidFlurry;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The search: the hotels and items whose name holds the typed text; a tap opens their detail.
 */
public class TrentinoCercaFragment extends TrentinoMyTrentinoFragment {

	private EditText text;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Replaces the base class's empty-list text, which was set before this line ran.
		empty.setText(R.string.no_item_found);
		text = new EditText(getActivity());
		text.setHint(R.string.searchtext);
		text.setSingleLine();
		text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		text.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String key = text.getText().toString().trim();
				if (key.length() > 0) {
					Map<String, String> params = new HashMap<String, String>();
					params.put(TrentinoAndroidFlurry.PARAM_SEARCH_KEY, key);
					TrentinoAndroidFlurry.logEventWithParameter(getActivity(), TrentinoAndroidFlurry.EVENT_SEARCH, params);
				}
				// Runs for an empty key too, so clearing the field and searching empties the list.
				show();
				// Consumes every editor action, whatever actionId the keyboard reports.
				return true;
			}
		});
		// Index 0 places the field above the empty text and the list that the base class added.
		layout.addView(text, 0);
		return v;
	}

	@Override
	protected Cursor rows() {
		// text is still null while super.onCreateView runs, because the base class calls show(),
		// and so rows(), before the field is assigned.
		String key = text == null ? "" : text.getText().toString().trim();
		return key.length() == 0 ? null : DBManager.getInstance(getActivity()).searchByName(key);
	}
}
