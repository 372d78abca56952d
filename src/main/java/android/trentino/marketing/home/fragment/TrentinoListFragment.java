/*
 * One screen class with three modes, chosen by its constructor fields. With ids null and leaf
 * false it shows categories under a pinned header. With ids null and leaf true it shows the items
 * of a category, behind a places button. With ids set it shows a webcam list or an image grid.
 * Taps push further fragments onto the host TrentinoFragmentActivity's stack, or open the search
 * activity or a full-screen pager. The categories or items cursor lives in a field and is closed
 * when the places result replaces it or when the screen is destroyed.
 */
package android.trentino.marketing.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.trentino.marketing.R;
import android.trentino.marketing.activity.TrentinoCercaActivity;
import android.trentino.marketing.activity.TrentinoFragmentActivity;
import android.trentino.marketing.activity.TrentinoHomeActivity;
import android.trentino.marketing.activity.TrentinoPopupPlacesActivity;
import android.trentino.marketing.adapter.AdapterUtils;
import android.trentino.marketing.adapter.GalleryGridViewListAdapter;
import android.trentino.marketing.adapter.ListCategoryAdapter;
import android.trentino.marketing.adapter.ViewPagerAdapter;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.flurry.TrentinoAndroidFlurry;
import android.trentino.marketing.utils.CustomViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The list screen of a section: the categories below a category (ListCategoryAdapter), the items
 * of a leaf category, the images of a gallery album (a grid, then a full screen pager) and
 * webcams.
 */
public class TrentinoListFragment extends Fragment {

	/**
	 * Reassigned to the host activity in onCreateView; the constructor's value is used only until
	 * then.
	 */
	private Context context;
	/** The images of an album, or webcam ids; null for categories and items. */
	private String[] ids;
	/**
	 * Compared with values in the shared preferences, such as "galleryMedia" and the SECTIONS
	 * keys, to tell which section this screen belongs to.
	 */
	private String areaId;
	/**
	 * Read only when ids is set: true lists webcams, false shows an image grid.
	 */
	private boolean webcams;
	/** The category whose categories or items are listed, "" at the top of the section. */
	private String category = "";
	/**
	 * True lists the category's items instead of its subcategories.
	 */
	private boolean leaf;
	/** The name of that category, shown in the header. */
	private String father;
	/**
	 * Header text when non-empty; otherwise father is shown.
	 */
	private String title;
	/** The categories or items shown, closed with the screen. */
	private Cursor cursor;
	/** Above the items: opens the choice of places. */
	private Button placesButton;

	/**
	 * The categories of a section below category (with "" the section's top), or with leaf the
	 * items of the category.
	 */
	public TrentinoListFragment(Context context, String areaId, String category, String father, boolean leaf) {
		this.context = context;
		this.areaId = areaId;
		this.category = category;
		this.father = father;
		this.leaf = leaf;
	}

	/**
	 * A gallery's images, or with webcams the webcams of ids.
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
		// From here on context is the host activity, whatever was passed to the constructor.
		context = getActivity();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layout.setBackgroundColor(Color.WHITE);
		// Top padding of the action bar's height, so the content starts below it.
		layout.setPadding(0, (int) getResources().getDimension(R.dimen.actionbar_height), 0, 0);

		View header = inflater.inflate(R.layout.listheader, layout, false);
		// Categories mode. The list goes into a FrameLayout with the header added after it, so the
		// header is drawn on top and the adapter can move it as a pinned header. The header is not
		// filled here; setPinnedHeader hands it to the adapter.
		if (ids == null && !leaf) {
			FrameLayout frame = new FrameLayout(context);
			frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			frame.addView(categories(inflater, header));
			frame.addView(header);
			layout.addView(frame);
			return layout;
		}
		// getAreaID returns a drawable resource. It is used as the header label image, as the key
		// for the header background, and, in categories(), for the comparison with bar_sleep.
		int section = AdapterUtils.getAreaID(context, areaId);
		((ImageView) header.findViewById(R.id.list_header_background)).setImageResource(AdapterUtils
				.getPinnedHeaderBackground(section));
		((ImageView) header.findViewById(R.id.list_header_label)).setImageResource(section);
		((TextView) header.findViewById(R.id.list_result_section)).setText(title != null && !title.equals("") ? title
				: father);
		layout.addView(header);
		// The items list must stay the last child, because onActivityResult replaces the last
		// child with a new list.
		if (ids == null) {
			layout.addView(placesButton());
			layout.addView(items());
		} else if (webcams)
			layout.addView(webcams());
		else
			layout.addView(gallery());
		return layout;
	}

	private ListView categories(LayoutInflater inflater, View pinnedHeader) {
		final DBManager manager = DBManager.getInstance(context);
		// Kept in the field so onDestroy closes it, and in a final local for the click handler.
		final Cursor cursor = this.cursor = manager.getCategories(areaId, category);
		final ListCategoryAdapter adapter = new ListCategoryAdapter(context, cursor, areaId, father);
		final SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
		// In the sleep section the adapter's row 0 opens the search, so each category row sits one
		// position further down.
		final boolean search = AdapterUtils.getAreaID(context, areaId) == R.drawable.bar_sleep;
		ListView list = new ListView(context);
		final View webcamRow = inflater.inflate(R.layout.listcategoryitem, list, false);
		final String[] cams = manager.getWebcamIds();
		// The webcam footer appears only at the top level of the gallery section ("galleryMedia"
		// equals areaId and category is "") and only when at least one webcam exists. The row
		// shows the webcam count.
		if (areaId.equals(settings.getString("galleryMedia", "")) && category.equals("") && cams.length > 0) {
			webcamRow.findViewById(R.id.listitem_header).setVisibility(View.GONE);
			((TextView) webcamRow.findViewById(R.id.listitem_name)).setText(R.string.webcam);
			((TextView) webcamRow.findViewById(R.id.listitem_number)).setText(String.valueOf(cams.length));
			list.addFooterView(webcamRow);
		}
		list.setAdapter(adapter);
		adapter.setPinnedHeader(pinnedHeader);
		// The adapter is also the scroll listener, so it can move the pinned header as the list
		// scrolls.
		list.setOnScrollListener(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TrentinoFragmentActivity tfa = (TrentinoFragmentActivity) getActivity();
				// The footer is recognised by view identity, not position, because its position
				// depends on how many rows the adapter has.
				if (view == webcamRow) {
					log(TrentinoAndroidFlurry.EVENT_MEDIA_CATEGORY, TrentinoAndroidFlurry.PARAM_CATEGORY_NAME,
							getString(R.string.webcam));
					tfa.pushStack(new TrentinoListFragment(context, cams, areaId, true, "", getString(R.string.webcam)));
				} else if (search && position == 0) {
					startActivity(new Intent(context, TrentinoCercaActivity.class));
				} else if (id == -1) {
					// the "do" section's rows after the categories: ski first, when shown
					if (position == cursor.getCount() && !settings.getString("speciale_sci", "0").equals("0")) {
						TrentinoAndroidFlurry.logEvent(context, TrentinoAndroidFlurry.EVENT_OPEN_SKI);
						tfa.pushStack(new TrentinoSkyTrentinoFragment());
					} else {
						TrentinoAndroidFlurry.logEvent(context, TrentinoAndroidFlurry.EVENT_OPEN_OUTDOOR);
						tfa.pushStack(new TrentinoOutdoorFragment());
					}
				} else {
					// Undoes the search row's offset: in the sleep section, position 3 reads
					// cursor row 2.
					cursor.moveToPosition(search ? position - 1 : position);
					String guid = cursor.getString(cursor.getColumnIndex("guid"));
					String name = cursor.getString(cursor.getColumnIndex("nome"));
					// The events are given in SECTIONS order. The fifth slot is null, so opening a
					// category in that section logs nothing.
					log(areaEvent(TrentinoAndroidFlurry.EVENT_TO_SLEEP_CATEGORY, TrentinoAndroidFlurry.EVENT_TO_EAT_CATEGORY,
							TrentinoAndroidFlurry.EVENT_TO_SEE_CATEGORY, TrentinoAndroidFlurry.EVENT_TO_DO_CATEGORY, null,
							TrentinoAndroidFlurry.EVENT_ITINERARIES_CATEGORY, TrentinoAndroidFlurry.EVENT_MEDIA_CATEGORY),
							TrentinoAndroidFlurry.PARAM_CATEGORY_NAME, name);
					// The tapped category becomes the child screen's category, and its name
					// becomes the header. isALeaf equal to 1 makes the child list items instead of
					// categories.
					tfa.pushStack(new TrentinoListFragment(context, areaId, guid, name,
							cursor.getInt(cursor.getColumnIndex("isALeaf")) == 1));
				}
			}
		});
		return list;
	}

	private ListView items() {
		// Filters by the places saved under TrentinoPopupPlacesActivity.PLACES, "" when none are
		// saved. The result is stored in the field, so a later call replaces what onDestroy will
		// close.
		final Cursor cursor = this.cursor = DBManager.getInstance(context).getItemsOfCategory(areaId, category,
				context.getSharedPreferences(DBManager.SHARED_APP, 0).getString(TrentinoPopupPlacesActivity.PLACES, ""));
		ListView list = new ListView(context);
		// CursorAdapter requires an _id column, so the items query must return one next to "name".
		list.setAdapter(new SimpleCursorAdapter(context, R.layout.listitem, cursor, new String[] { "name" },
				new int[] { R.id.listitem_title }));
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				cursor.moveToPosition(position);
				String guid = cursor.getString(cursor.getColumnIndex("guid"));
				TrentinoFragmentActivity tfa = (TrentinoFragmentActivity) getActivity();
				// In the gallery section an item is an album. The guid of each of its images,
				// taken from column 0, is copied into an array, and a grid of them is pushed with
				// the item's name as title.
				if (areaId.equals(context.getSharedPreferences(DBManager.SHARED_APP, 0).getString("galleryMedia", ""))) {
					Cursor images = DBManager.getInstance(context).getImagesForItem(guid, areaId);
					String[] names = new String[images.getCount()];
					while (images.moveToNext())
						names[images.getPosition()] = images.getString(0);
					// Closed here because its values were copied into names.
					images.close();
					tfa.pushStack(new TrentinoListFragment(context, names, areaId, false, father, cursor.getString(cursor
							.getColumnIndex("name"))));
				} else {
					// Other sections log the item event for this area, with no event in the
					// gallery's slot, then open the item's detail.
					log(areaEvent(TrentinoAndroidFlurry.EVENT_TO_SLEEP_ITEM, TrentinoAndroidFlurry.EVENT_TO_EAT_ITEM,
							TrentinoAndroidFlurry.EVENT_TO_SEE_ITEM, TrentinoAndroidFlurry.EVENT_TO_DO_ITEM,
							TrentinoAndroidFlurry.EVENT_EVENT_ITEM, TrentinoAndroidFlurry.EVENT_ITINERARIES_ITEM, null),
							TrentinoAndroidFlurry.PARAM_ITEM_ID, guid);
					tfa.pushStack(new TrentinoDetailFragment(guid, areaId, true));
				}
			}
		});
		return list;
	}

	/**
	 * Opens the choice of places; once they are chosen, the items of those places are listed.
	 */
	private View placesButton() {
		// Kept in a field so onActivityResult can reach the layout through the button's parent.
		placesButton = new Button(context);
		placesButton.setText(R.string.scegli_localita);
		placesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Uses request code 0; onActivityResult does not check the request code.
				startActivityForResult(new Intent(context, TrentinoPopupPlacesActivity.class), 0);
			}
		});
		return placesButton;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, for example a cancel, keeps the current list.
		if (resultCode != Activity.RESULT_OK)
			return;
		ViewGroup layout = (ViewGroup) placesButton.getParent();
		// Must be saved before items() runs, because items() overwrites the cursor field with the
		// new query.
		Cursor old = cursor;
		// Removes the old items list, which is the last child, after placesButton.
		layout.removeViewAt(layout.getChildCount() - 1);
		layout.addView(items());
		// Closed only after its list has been taken off screen and a new list put in its place.
		old.close();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null in the gallery and webcam modes, which keep no cursor.
		if (cursor != null)
			cursor.close();
	}

	private ListView webcams() {
		// Names are looked up in the same order as ids, so a tapped position also indexes ids.
		String[] names = new String[ids.length];
		for (int i = 0; i < ids.length; i++)
			names[i] = DBManager.getInstance(context).getWebcamName(ids[i]);
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, R.layout.listitem, R.id.listitem_title, names));
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				log(TrentinoAndroidFlurry.EVENT_WEBCAM_ITEM, TrentinoAndroidFlurry.PARAM_WEBCAM_ID, ids[position]);
				// The webcam's URL is fetched at tap time and opened in an image fragment.
				String url = DBManager.getInstance(context).getWebcamURL(ids[position]);
				((TrentinoFragmentActivity) getActivity()).pushStack(new TrentinoWebcamImageFragment(url));
			}
		});
		return list;
	}

	private GridView gallery() {
		GridView grid = new GridView(context);
		grid.setNumColumns(3);
		// The adapter is given the grid itself as well as the image ids.
		grid.setAdapter(new GalleryGridViewListAdapter(context, grid, ids));
		grid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				log(TrentinoAndroidFlurry.EVENT_IMAGE_ITEM, TrentinoAndroidFlurry.PARAM_IMAGE_ID, ids[position]);
				// The pager opens on the image that was tapped.
				showPager(position);
			}
		});
		return grid;
	}

	/**
	 * Of the events given in the order of TrentinoHomeActivity.SECTIONS, the one of this screen's
	 * area; null when the area has none.
	 */
	private String areaEvent(String... events) {
		SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
		// The first index whose SECTIONS key holds areaId, ignoring case, chooses the event. For
		// example, a match at SECTIONS[2] returns the third event passed. The loop reads SECTIONS
		// up to the number of events given.
		for (int i = 0; i < events.length; i++)
			if (areaId.equalsIgnoreCase(settings.getString(TrentinoHomeActivity.SECTIONS[i], "")))
				return events[i];
		return null;
	}

	/**
	 * Sends the event, when there is one, with its parameter.
	 */
	private void log(String event, String param, String value) {
		// areaEvent returns null for areas without an event; such taps are not logged.
		if (event == null)
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put(param, value);
		TrentinoAndroidFlurry.logEventWithParameter(context, event, params);
	}

	/**
	 * The album's images full screen, from the one at position; a tap or Back closes them.
	 */
	private void showPager(int position) {
		// The pager lives in a full-screen dialog, so it covers the whole screen, action bar
		// included.
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		CustomViewPager pager = new CustomViewPager(context);
		pager.setAdapter(new ViewPagerAdapter(pager, context, ids, ViewPagerAdapter.TYPE_GALLERY,
				new View.OnClickListener() {
					public void onClick(View v) {
						// The adapter calls this listener on a tap, which closes the dialog.
						dialog.dismiss();
					}
				}));
		pager.setCurrentItem(position);
		dialog.setContentView(pager);
		dialog.show();
	}
}
