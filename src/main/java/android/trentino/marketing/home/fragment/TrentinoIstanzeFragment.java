/*
 * Inflates the guides-download layout and fills its list with an IstanzeAdapter built on the host
 * activity. The adapter does all loading and ordering of the guides; this fragment only wires it
 * to the ListView.
 */
package android.trentino.marketing.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.trentino.marketing.R;
import android.trentino.marketing.adapter.IstanzeAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * The other guides, nearest first.
 */
public class TrentinoIstanzeFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.download_istanze, container, false);
		((ListView) v.findViewById(R.id.download_istanze_list)).setAdapter(new IstanzeAdapter(getActivity()));
		return v;
	}
}
