/*
 * Lists the regions from DBManager in a ListView shown inside a TrentinoPopupPlacesActivity.
 * getRegions puts an extra "all places" row at position 0 ahead of the regions. Choosing that row
 * clears the activity's selection and closes it. Any other row replaces this fragment with a
 * TrentinoCitiesFragment for that region and puts the change on the back stack.
 */
package android.trentino.marketing.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.trentino.marketing.R;
import android.trentino.marketing.activity.TrentinoPopupPlacesActivity;
import android.trentino.marketing.adapter.RegionsPopupListAdapter;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.objects.Lookup;
import android.trentino.marketing.objects.PopupListItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class TrentinoRegionsFragment extends Fragment {
	
	private ListView mRegionsList;

	/**
	 * The cast holds only while the host is a TrentinoPopupPlacesActivity; any other host throws
	 * ClassCastException.
	 */
	public TrentinoPopupPlacesActivity getPopupActivity(){
		return (TrentinoPopupPlacesActivity) getActivity();
	}
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
	    
		
		View v = inflater.inflate(R.layout.regions_list_fragment, container, false);
		

        mRegionsList = (ListView)v.findViewById(R.id.regions_listview);
        // getRegions returns null when the database can't be opened or has no region list.
        mRegionsList.setAdapter(new RegionsPopupListAdapter(getActivity(), getRegions()));
        mRegionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

            	// the first row selects all places
            	if(position==0){
	    			// The selection is cleared before saveAndClose, so the save records that no
	    			// place is selected.
	    			getPopupActivity().clearItems();
	    			getPopupActivity().saveAndClose();
            	} else {
	            	showCitiesListFragment((PopupListItem) parent.getItemAtPosition(position));
            	}
                
            }
        });
		
		return v;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	/**
	 * Builds one more item than there are lookups, because position 0 holds the "all places"
	 * entry; for example, four lookups give five items, with lookup i at index i+1.
	 */
	private PopupListItem[] getRegions() {
		DBManager man;
		try {
			man = DBManager.getInstance(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		ArrayList<Lookup> llist = man.getLookUpForRegions();
		PopupListItem[] items = null;
		if(llist!=null){
			items = new PopupListItem[llist.size()+1];
			items[0] = new PopupListItem("0", getString(R.string.tutte_localita));
			for (int i = 0; i < llist.size(); i++) {
				Lookup lookup = llist.get(i);
				items[i+1] = new PopupListItem(lookup.id, lookup.name);
				// Each item also carries the lookup's color and the Lookup itself as its tag.
				items[i+1].colorPosition = lookup.color;
				items[i+1].tag = lookup;
			}
			return items;
		}
		return items;
	}
	
	
	private void showCitiesListFragment(PopupListItem item) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		// The four animations are used for entering, exiting, and, on Back, for returning and
		// leaving.
		ft.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right);
		ft.replace(R.id.fragment_placeholder, new TrentinoCitiesFragment(item));
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Adding to the back stack lets Back return to this region list.
		ft.addToBackStack(null);
		ft.commit();
		
	}
	
	
}
