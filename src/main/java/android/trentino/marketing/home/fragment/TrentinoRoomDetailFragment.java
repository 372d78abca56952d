/*
 * Shows one room of a hotel, found by its position in DBManager.getRoom(hotelGuid). The
 * constructor's search values are optional and decide which lines appear. The instance is retained
 * across configuration changes because those values live only in fields. onCreateView builds an
 * image pager, adding a dot indicator only when there is more than one image. It then fills a
 * price box, text rows written through TrentinoFacilitiesFragment.setText as prefix, value and
 * suffix, and one view per facility from FacilitiesViewFactory.
 */
package android.trentino.marketing.home.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.trentino.marketing.R;
import android.trentino.marketing.adapter.ViewPagerAdapter;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.objects.Room;
import android.trentino.marketing.utils.pages.CirclePageIndicator;
import android.trentino.marketing.viewfactory.FacilitiesViewFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One room of a hotel: its images, its price (the searched total for the stay, or its starting
 * price), the searched stay, its type, occupancy, description and facilities.
 */
public class TrentinoRoomDetailFragment extends Fragment {

	private String hotelGuid;
	/**
	 * Must be a valid index into the array getRoom returns; any other value throws when the view
	 * is built.
	 */
	private int roomIndex;
	/**
	 * -1 means no search. Adults, children and both dates must all be set for the period and
	 * people lines to get values.
	 */
	private int adults = -1, children = -1;
	private Date checkIn, checkOut;
	private String[] childrenAge;
	/**
	 * The searched total. It is used only when its whole-euro part is above 0; otherwise the
	 * starting price is shown.
	 */
	private Float price;
	/**
	 * Shown as the board line; null when there was no search.
	 */
	private String meal;

	public TrentinoRoomDetailFragment() {
	}

	/**
	 * @param roomIndex the room's position in DBManager.getRoom(hotelGuid)
	 * @param price the searched price of the stay, or null
	 * @param meal the searched board's name, or null
	 */
	public TrentinoRoomDetailFragment(String hotelGuid, int roomIndex, int adults, int children, Date checkIn,
			Date checkOut, String[] childrenAge, Float price, String meal) {
		this.hotelGuid = hotelGuid;
		this.roomIndex = roomIndex;
		this.adults = adults;
		this.children = children;
		this.checkIn = checkIn;
		this.checkOut = checkOut;
		this.childrenAge = childrenAge;
		this.price = price;
		this.meal = meal;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the search data is no bundle's: the fragment itself is kept
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		DBManager manager = DBManager.getInstance(context);
		// Looks the room up again on each view creation, by hotel and position.
		Room room = manager.getRoom(hotelGuid)[roomIndex];
		Cursor image = manager.getImagesForRoom(room.guid);

		View v = inflater.inflate(R.layout.detailroomfragment, container, false);
		// The color bar stays visible only when the show_color_bar string is exactly "YES".
		if (!getText(R.string.show_color_bar).equals("YES"))
			v.findViewById(R.id.color_bar).setVisibility(View.GONE);

		ViewGroup pagerLayout = (ViewGroup) v.findViewById(R.id.detail_room_view_pager_container);
		ViewPager pager = new ViewPager(context);
		pager.setBackgroundColor(Color.BLACK);
		pager.setAdapter(new ViewPagerAdapter(context, image, ViewPagerAdapter.TYPE_ROOM));
		// Index 0 keeps the pager beneath the container's other children, including the indicator
		// added after it.
		pagerLayout.addView(pager, 0);
		// With one image or none, no indicator is added.
		if (image.getCount() > 1) {
			CirclePageIndicator indicator = new CirclePageIndicator(context);
			indicator.setViewPager(pager);
			RelativeLayout.LayoutParams indicatorparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			indicatorparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			indicatorparams.bottomMargin = 5;
			pagerLayout.addView(indicator, indicatorparams);
		}

		// the searched total, whole euros; else the starting price with its conditions
		if (price != null && price.intValue() > 0) {
			TrentinoFacilitiesFragment.setText(v, R.id.detail_room_starting_price_label, null, getString(R.string.totale_soggiorno), null);
			// For example, a price of 349.9 shows as a bold 349€. A price of 0.5 has intValue 0
			// and falls through to the starting price.
			TrentinoFacilitiesFragment.setText(v, R.id.detail_room_starting_price, "<b>", String.valueOf(price.intValue()), "\u20AC</b>");
			// In this case the conditions line gets a null value.
			TrentinoFacilitiesFragment.setText(v, R.id.detail_room_price_conditions, null, null, null);
		} else if (room.a_partire_da_prezzo != null && !room.a_partire_da_prezzo.equals("")) {
			String euro = room.a_partire_da_prezzo;
			// Everything from the last dot onward is cut: "45.50" becomes "45" and "1.200.00"
			// becomes "1.200"; "45" is left as it is.
			if (euro.contains("."))
				euro = euro.substring(0, euro.lastIndexOf("."));
			TrentinoFacilitiesFragment.setText(v, R.id.detail_room_starting_price_label, null, getString(R.string.da), null);
			TrentinoFacilitiesFragment.setText(v, R.id.detail_room_starting_price, "<b>", euro, "\u20AC</b>");
			String conditions = null;
			// The conditions, written as "person / time", are built only when the per-person text
			// is non-empty; otherwise that line gets null.
			if (room.a_partire_da_persona != null && !room.a_partire_da_persona.equals(""))
				conditions = room.a_partire_da_persona + " / " + room.a_partire_da_tempo;
			TrentinoFacilitiesFragment.setText(v, R.id.detail_room_price_conditions, null, conditions, null);
		} else
			v.findViewById(R.id.detail_room_price_box).setVisibility(View.GONE);

		TrentinoFacilitiesFragment.setText(v, R.id.detail_room_name, null, room.name, null);

		String periodo = null, persone = null;
		if (adults != -1 && children != -1 && checkIn != null && checkOut != null) {
			// Dates are written day first, for example 05/08/2013, in the device's default locale.
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			periodo = getString(R.string.dal) + " " + formatter.format(checkIn) + " " + getString(R.string.al) + " "
					+ formatter.format(checkOut);
			persone = adults + " " + getString(R.string.adulti);
			// For example, 2 adults and no children give only "2" and the adults label; with 1
			// child, " - 1" and the children label follow.
			if (children > 0)
				persone += " - " + children + " " + getString(R.string.bambini);
		}
		// With no search, periodo, persone and meal are null, and these rows get a null value
		// after their bold label.
		TrentinoFacilitiesFragment.setText(v, R.id.detail_room_periodo, "<b>" + getString(R.string.periodo) + ":</b> ", periodo, null);
		TrentinoFacilitiesFragment.setText(v, R.id.detail_room_persone, "<b>" + getString(R.string.persone) + ":</b> ", persone, null);
		TrentinoFacilitiesFragment.setText(v, R.id.detail_room_trattamento, "<b>" + getString(R.string.trattamento_doubledot) + "</b> ", meal,
				null);

		TrentinoFacilitiesFragment.setText(v, R.id.detail_room_descr, null, room.description, null);
		TrentinoFacilitiesFragment.setText(v, R.id.detail_room_type, "<b>" + getString(R.string.tipoalloggio) + "</b> ", room.accommodationtype,
				null);
		// The value is written as minimum-maximum, for example 1-3.
		TrentinoFacilitiesFragment.setText(v, R.id.detail_room_occupation, "<b>" + getString(R.string.occupazione) + "</b> ", room.occupancy_min
				+ "-" + room.occupancy_max, null);

		ViewGroup fPlaceholder = (ViewGroup) v.findViewById(R.id.detail_room_facilities_placeholder);
		// With facilities present, the bold title is set and each view from the factory is
		// appended after the placeholder's existing children. With facilities empty, the whole
		// placeholder is hidden.
		if (room.facilities != null && !room.facilities.equals("")) {
			TrentinoFacilitiesFragment.setText(fPlaceholder, R.id.detail_room_facilities_title, "<b>", getString(R.string.servizi), "</b>");
			FacilitiesViewFactory factory = new FacilitiesViewFactory(inflater, room.facilities);
			while (factory.hasNext())
				fPlaceholder.addView(factory.next());
		} else
			fPlaceholder.setVisibility(View.GONE);

		return v;
	}
}
