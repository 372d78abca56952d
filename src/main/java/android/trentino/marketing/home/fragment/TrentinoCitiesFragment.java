/*
 * Lists the towns of one region in the places popup, read from DBManager by the region's guid and
 * turned into PopupListItems. Which towns are chosen is kept by the host
 * TrentinoPopupPlacesActivity, so the fragment must live in that activity. Each tap toggles a town
 * there and hands the activity's updated selections back to the adapter.
 */
package android.trentino.marketing.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.trentino.marketing.R;
import android.trentino.marketing.activity.TrentinoPopupPlacesActivity;
import android.trentino.marketing.adapter.TownsPopupListAdapter;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.objects.Lookup;
import android.trentino.marketing.objects.PopupListItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The towns of one region in the places popup; a tap chooses a town or leaves it.
 */
public class TrentinoCitiesFragment extends Fragment {

	private PopupListItem region;

	public TrentinoCitiesFragment(PopupListItem region) {
		this.region = region;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.cities_list_fragment, container, false);
		((TextView) v.findViewById(R.id.cities_region)).setText(region.name);
		// This cast fails unless the host is TrentinoPopupPlacesActivity.
		final TrentinoPopupPlacesActivity activity = (TrentinoPopupPlacesActivity) getActivity();
		final TownsPopupListAdapter adapter = new TownsPopupListAdapter(activity, getTowns(), activity.getSelections());
		ListView list = (ListView) v.findViewById(R.id.cities_listview);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				activity.switchItem(adapter.getItem(position).guid);
				// The adapter gets the activity's selections again after the switch, so the tapped
				// row's mark matches the new state.
				adapter.setSelections(activity.getSelections());
			}
		});
		return v;
	}

	/**
	 * Copies each Lookup's id and name into a PopupListItem, keeping the database's order. No
	 * towns gives an empty array and an empty list.
	 */
	private PopupListItem[] getTowns() {
		ArrayList<Lookup> towns = DBManager.getInstance(getActivity()).getLookUpForTowns(region.guid);
		PopupListItem[] items = new PopupListItem[towns.size()];
		for (int i = 0; i < items.length; i++)
			items[i] = new PopupListItem(towns.get(i).id, towns.get(i).name);
		return items;
	}
}
