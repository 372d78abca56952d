/*
 * Shows the home menu as a ListView over a fixed table of label and icon pairs. A row's position
 * is the entry number. A tap passes that number to TrentinoHomeActivity.openMenuEntry, so the host
 * must be that activity. The constants, the table's order and the activity's handling of each
 * number must change together.
 */
package android.trentino.marketing.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.trentino.marketing.R;
import android.trentino.marketing.activity.TrentinoHomeActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The home menu: the guide's sections, the other guides and the settings.
 */
public class TrentinoHomeMenuFragment extends Fragment {

	/**
	 * These are row positions in ENTRIES and also the values openMenuEntry receives. No header
	 * rows are added, so position 7 is always ALTRE_GUIDE.
	 */
	public static final int STARE = 0, MANGIARE = 1, VEDERE = 2, FARE = 3, EVENTI = 4, ITINERARI = 5,
			GALLERY = 6, ALTRE_GUIDE = 7, IMPOSTAZIONI = 8;

	/** Label and icon of each entry, in the order of the constants above. */
	private static final int[][] ENTRIES = { { R.string.dove_dormire, R.drawable.bar_sleep },
			{ R.string.dove_mangiare, R.drawable.bar_eat }, { R.string.cosa_vedere, R.drawable.bar_see },
			{ R.string.cosa_fare, R.drawable.bar_do }, { R.string.trova_eventi, R.drawable.bar_event },
			{ R.string.label_itinerari, R.drawable.itinerari_button }, { R.string.immagini, R.drawable.bar_media },
			{ R.string.istance_list_title, R.drawable.menu_info },
			{ R.string.istanze_settings, R.drawable.menu_settings } };

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_custom, container, false);
		ListView list = (ListView) view.findViewById(R.id.menu_list);
		// The adapter reads straight from ENTRIES; an item's id is its position.
		list.setAdapter(new BaseAdapter() {
			public int getCount() {
				return ENTRIES.length;
			}

			public Object getItem(int position) {
				return ENTRIES[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row gets both its label and its icon set again below, so it shows
				// nothing left over from its previous entry.
				View row = convertView != null ? convertView : inflater.inflate(R.layout.menu_custom_row, parent, false);
				((TextView) row.findViewById(R.id.menu_list_item)).setText(ENTRIES[position][0]);
				((ImageView) row.findViewById(R.id.menu_list_icon)).setImageResource(ENTRIES[position][1]);
				return row;
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {
			// The position is passed on unchanged; for example, tapping the ninth row sends
			// IMPOSTAZIONI (8).
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				((TrentinoHomeActivity) getActivity()).openMenuEntry(position);
			}
		});
		return view;
	}
}
