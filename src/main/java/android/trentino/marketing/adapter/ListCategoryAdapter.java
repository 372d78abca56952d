/*
 * Shows one area's categories from a database cursor as a list under a pinned section header,
 * adding synthetic rows that depend on the area and on stored flags. The area name becomes a bar
 * drawable id at construction. getCount then decides which extra rows apply: a search row at the
 * top for the sleep area, and ski and outdoor rows at the end for the do area at the top level. It
 * records them in flags that getItemId and getAmazingView read, so those two methods see the flags
 * only after getCount has run.
 */
package android.trentino.marketing.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.utils.AmazingAdapter;
import android.trentino.marketing.utils.BuggyAndroidFixes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ListCategoryAdapter extends AmazingAdapter {
	private Context context;
	private Cursor cursor;
	/**
	 * Bar drawable id for the area, or 0 when the name matches no stored area. It also serves as
	 * the one section id for every position.
	 */
	private int section;
	private boolean showSearch = false;

	private boolean showSpecialeSci = false;
	private boolean showOutdoor = false;
	
	/**
	 * Parent category name. It is empty at the top level, where the ski and outdoor rows can
	 * appear and the header hides its subtitle.
	 */
	private String father;
	private String areaId;

	public ListCategoryAdapter(Context c, Cursor cursor, String section, String father) {
		context = c;
		this.cursor = cursor;
		this.section = getAreaID(section);
		this.father = father;
		this.areaId = section;
	}

	@Override
	public int getCount() {
		// Flags are only ever set to true here and never cleared, and each extra row adds one to
		// the count. For example, 10 cursor rows in the do area at the top level with both
		// preferences set to something other than "0" gives 12.
		SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
		int count = cursor.getCount();

		if (section == R.drawable.bar_sleep) {
			showSearch = true;
			count++;
		}
		// A stored value other than "0" turns the row on, and a missing key defaults to "0".
		if (section == R.drawable.bar_do && father.equals("") &&
				!settings.getString("speciale_sci", "0").equals("0")) {
			showSpecialeSci = true;
			count++;
		}
		if (section == R.drawable.bar_do && father.equals("") &&
				!settings.getString("speciale_outdoor", "0").equals("0")) {
			showOutdoor = true;
			count++;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return cursor;
	}

	@Override
	public long getItemId(int pos) {
		int position = pos;
		long l = -1;
		// The search row at position 0 has no id, and later positions shift down by one before the
		// cursor is read.
		if (showSearch) {
			if (pos <= 0) return l;
			else position--;
		}
		// Search and end rows need different areas, so they never appear together, and the end
		// rows sit right after the cursor rows. One end row is at cursor.getCount(), and two end
		// rows are at cursor.getCount() and cursor.getCount()+1. All of these return -1.
		if (((showSpecialeSci && !showOutdoor) || (!showSpecialeSci && showOutdoor))
			&& pos == cursor.getCount()) {
			return l;
		}
		if (showSpecialeSci && showOutdoor && (pos == cursor.getCount()+1 || pos == cursor.getCount())) {
			return l;	
		}
		cursor.moveToPosition(position);
		// The guid column is parsed as a long, so a guid of "42" gives id 42.
		String ret = cursor.getString(cursor.getColumnIndex("guid"));
		l = Long.valueOf(ret);
		return l;
	}

	@Override
	protected void onNextPageRequested(int page) {
	}

	@Override
	protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
		if (!displaySectionHeader) {
			view.findViewById(R.id.listitem_header).setVisibility(View.GONE);
		} else {
			View header = view.findViewById(R.id.listitem_header);
			// Always the adapter's single area id, whatever the position.
			int section = getSectionForPosition(position);
			((ImageView) header.findViewById(R.id.list_header_background)).setImageResource(getPinnedHeaderBackground(section));
			((ImageView) header.findViewById(R.id.list_header_label)).setImageResource(section);
			// With no parent name the subtitle is hidden. Otherwise it shows the parent category.
			if (father.equals("")) header.findViewById(R.id.list_result_section).setVisibility(View.GONE);
			else ((TextView) header.findViewById(R.id.list_result_section)).setText(father);
			BuggyAndroidFixes.fixBackgroundRepeat(header);
			header.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View getAmazingView(int pos, View convertView, ViewGroup parent) {
		SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
		Cursor c;
		int position = pos;
		LayoutInflater inflater = LayoutInflater.from(context);
		View v;
		if (showSearch) {
			// With the search row, position 0 gets its own layout and cursor rows start at 1.
			if (position == 0) {
				v = inflater.inflate(R.layout.listcategory_snb_row, parent, false);
				return v;
			}
			else position--;
		}
		v = inflater.inflate(R.layout.listcategoryitem, parent, false);
		// End rows are matched on the raw position. The outdoor row is always last, and with both
		// rows the ski row sits just before it. For example, 10 cursor rows with both rows give a
		// count of 12, with ski at 10 and outdoor at 11.
		int indexSpeciale = getCount()-1;
		int indexOutdoor = getCount()-1;
		if (showSpecialeSci && showOutdoor) indexSpeciale--;
		if (showSpecialeSci && pos == indexSpeciale) {
			TextView name = (TextView) v.findViewById(R.id.listitem_name);
			name.setText(R.string.speciale_sci);
			TextView number = (TextView) v.findViewById(R.id.listitem_number);
			number.setVisibility(View.GONE);
		}
		else if (showOutdoor && pos == indexOutdoor) {
			TextView name = (TextView) v.findViewById(R.id.listitem_name);
			name.setText(R.string.percorsi_outdoor);
			TextView number = (TextView) v.findViewById(R.id.listitem_number);
			number.setVisibility(View.GONE);
		}
		else {
			c = cursor;
			c.moveToPosition(position);
			TextView name = (TextView) v.findViewById(R.id.listitem_name);
			name.setText(c.getString(c.getColumnIndex("nome")));
			TextView number = (TextView) v.findViewById(R.id.listitem_number);
			number.setText(c.getString(c.getColumnIndex("childrenNumber")));
			number.setVisibility(View.VISIBLE);
			// The number is shown only for leaf rows whose childrenNumber parses to a value other
			// than 0, such as "3". Non-leaf rows, zero counts and unparsable counts are set to
			// INVISIBLE, which still keeps their space in the layout.
			if (c.getInt(c.getColumnIndex("isALeaf")) == 1) {
				try {
					int childrenNumber = Integer.parseInt(c.getString(c.getColumnIndex("childrenNumber")));
					if (childrenNumber == 0) number.setVisibility(View.INVISIBLE);
				} catch (Exception exc) {
					number.setVisibility(View.INVISIBLE);
				}
			} else {
				number.setVisibility(View.INVISIBLE);
			}
		}
		return v;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// Uses the adapter's area id rather than the position, since every row is in the same
		// section.
		header.setBackgroundResource(getPinnedHeaderBackground(section));
		((ImageView) header.findViewById(R.id.list_header_label)).setImageResource(section);
		BuggyAndroidFixes.fixBackgroundRepeat(header);
	}

	/**
	 * There is one section: every position maps to it, and no section list is offered.
	 */
	@Override
	public int getPositionForSection(int section) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return section;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Matches like AdapterUtils.getAreaID, except that the gallery name maps to bar_media and
	 * there is no itineraries case. Unmatched names give 0.
	 */
	private int getAreaID(String sec) {
		int i = 0;
		SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
		String cosaFare = settings.getString("cosaFare", "");
		String cosaVedere = settings.getString("cosaVedere", "");
		String doveMangiare = settings.getString("doveMangiare", "");
		String doveStare = settings.getString("doveStare", "");
		String trovaUnEvento = settings.getString("trovaUnEvento", "");
		String gallerymedia = settings.getString("galleryMedia", "");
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
			i = R.drawable.bar_media;
		return i;
	}
	
	/**
	 * Pairs bar_media with bg_gallery, and returns 0 for unknown ids, including the 0 from an
	 * unmatched area.
	 */
	private int getPinnedHeaderBackground(int section) {
		return section == R.drawable.bar_event ? R.drawable.bg_event
				: section == R.drawable.bar_sleep ? R.drawable.bg_sleep
						: section == R.drawable.bar_eat ? R.drawable.bg_eat
								: section == R.drawable.bar_see ? R.drawable.bg_see
										: section == R.drawable.bar_do ? R.drawable.bg_do
												: section == R.drawable.bar_media ? R.drawable.bg_gallery
														: 0;
	}
}
