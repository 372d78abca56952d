/*
 * Lists the rows returned by rows() in a two-line list showing name and note, with a text in their
 * place when there are none. layout, empty and list are protected, and rows() is the data hook, so
 * a subclass can add views, change the text and swap the source. show() closes the previous cursor
 * and queries again. It runs on creation, whenever the fragment is shown again, and when a
 * subclass calls it. A tap reads guid and area_id at that position and pushes a detail fragment
 * onto the host TrentinoFragmentActivity.
 */
package android.trentino.marketing.home.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.trentino.marketing.R;
import android.trentino.marketing.activity.TrentinoFragmentActivity;
import android.trentino.marketing.fileutils.DBManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * What was added to MyTrentino, with its note; a tap opens its detail.
 */
public class TrentinoMyTrentinoFragment extends Fragment {

	protected LinearLayout layout;
	protected TextView empty;
	protected ListView list;
	/**
	 * The cursor the list's adapter currently shows. It is null when rows() returned null, and
	 * closed when replaced or on destroy.
	 */
	private Cursor cursor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(0, (int) getResources().getDimension(R.dimen.actionbar_height), 0, 0);
		empty = new TextView(context);
		empty.setText(R.string.no_item_my_trentino);
		empty.setTextColor(Color.DKGRAY);
		empty.setPadding(24, 24, 24, 24);
		list = new ListView(context);
		// The empty view is shown when the adapter has no rows, including when rows() returned
		// null.
		list.setEmptyView(empty);
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cursor field is read at tap time, so after any show() the tap uses the
				// newest cursor.
				cursor.moveToPosition(position);
				((TrentinoFragmentActivity) getActivity()).pushStack(new TrentinoDetailFragment(cursor.getString(cursor
						.getColumnIndex("guid")), cursor.getString(cursor.getColumnIndex("area_id"))));
			}
		});
		layout.addView(empty);
		layout.addView(list);
		// Runs rows() before returning, so a subclass's override runs before the subclass's own
		// onCreateView has set its fields.
		show();
		return layout;
	}

	/**
	 * The rows listed (guid, area_id, name, nota), none when null.
	 */
	protected Cursor rows() {
		return DBManager.getInstance(getActivity()).getMyTrentino();
	}

	protected void show() {
		// The previous cursor is closed before the new query; the adapter is replaced right after,
		// so the list never keeps showing the closed cursor.
		if (cursor != null)
			cursor.close();
		cursor = rows();
		// Columns "name" and "nota" fill the two lines of each row. A null cursor gives an adapter
		// with no rows.
		list.setAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, cursor, new String[] {
				"name", "nota" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	/**
	 * Shown again when the screen above it closes: what was removed there is no longer listed.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Each time the fragment is shown again, the rows are queried again.
		if (!hidden)
			show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cursor != null)
			cursor.close();
	}
}
