package android.trentino.marketing.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * The list screen of a section: its categories, the items of a category, the gallery and the
 * webcams.
 */
public class TrentinoListFragment extends Fragment {

	private Context context;
	private String[] ids;
	private String areaId;
	private boolean webcams;
	private String father;
	private String title;

	/**
	 * A list of the given ids; with webcams true, the webcams of the gallery.
	 */
	public TrentinoListFragment(Context context, String[] ids, String areaId, boolean webcams, String father,
			String title) {
		this.context = context;
		this.ids = ids;
		this.areaId = areaId;
		this.webcams = webcams;
		this.father = father;
		this.title = title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new ListView(getActivity());
	}
}
