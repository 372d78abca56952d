/*
 * Builds, entirely in code, the scrolling detail screen for one hotel or one catalogue item, which
 * DBManager loads by guid and area id. onCreateView turns the area id into a detail type from 1 to
 * 5 through getAreaID, which compares it with ids kept in shared preferences. It then loads either
 * the hotel or the item together with an image cursor. It stacks a header (image pager, price
 * badge, title, season row, stars, event dates, webcam button) and then the addBox… sections that
 * suit that type. The map section builds its MapView only when the fragment stack's animation
 * ends, or at once when showMap is set, and spreads nearby points apart with esplodeOverPoint
 * before placing markers. Note, MyTrentino, call and email actions write back through DBManager or
 * start other activities, and most of them log an analytics event; the MyTrentino flag is carried
 * in the button's view id.
 */
package android.trentino.marketing.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils.TruncateAt;
import android.text.method.LinkMovementMethod;
import android.trentino.marketing.R;
import android.trentino.marketing.activity.TrentinoAroundMeActivity;
import android.trentino.marketing.activity.TrentinoCercaActivity;
import android.trentino.marketing.activity.TrentinoDetailActivity;
import android.trentino.marketing.activity.TrentinoFragmentActivity;
import android.trentino.marketing.activity.TrentinoHomeActivity;
import android.trentino.marketing.activity.TrentinoMyTrentinoActivity;
import android.trentino.marketing.adapter.ViewPagerAdapter;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.flurry.TrentinoAndroidFlurry;
import android.trentino.marketing.objects.Hotel;
import android.trentino.marketing.objects.Item;
import android.trentino.marketing.objects.Room;
import android.trentino.marketing.objects.Stage;
import android.trentino.marketing.sharing.TrentinoSharingItem;
import android.trentino.marketing.sharing.TrentinoSharingItemFactory;
import android.trentino.marketing.sharing.TrentinoSocialSharingActivity;
import android.trentino.marketing.utils.FragmentStack;
import android.trentino.marketing.utils.SafeParsing;
import android.trentino.marketing.utils.ThumbnailDownloader;
import android.trentino.marketing.utils.VerticalScrollView;
import android.trentino.marketing.utils.pages.CirclePageIndicator;
import android.trentino.marketing.view.JellyBeanSpanFixTextView;
import android.trentino.marketing.view.LinearLayoutPreIme;
import android.trentino.marketing.view.SimpleOKDialog;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements the back-handling contract: while the note dialog is showing,
 * isRequestingBackManagement reports true and onBackPressed closes the dialog, which runs its save
 * listener.
 */
public class TrentinoDetailFragment extends Fragment implements TrentinoBackableFragment {

	/**
	 * Only one of hotel and item is loaded: hotel when the detail type is doveStare, item for
	 * every other type, including the unknown type 0.
	 */
	private Hotel hotel;
	private Item item;
	/**
	 * guid and area_id identify the record. They are the only identity kept in the saved state,
	 * together with showPrice.
	 */
	private String guid;
	private String area_id;

	/**
	 * Detail-type codes. getAreaID returns the same literal numbers 1 to 5, and returns 0 for an
	 * area id it does not know, which matches none of these constants.
	 */
	private final int doveStare = 1, trovaUnEvento = 2, doveMangiare = 3, cosaVedere = 4, cosaFare = 5;

	/**
	 * Text of the note last saved in this session. When not empty it is preferred over the nota
	 * value read when the screen was built, because that value is never refreshed after a save.
	 */
	private String notetext = "";
	/**
	 * Non-null from the moment the note dialog is created until a non-empty note is saved.
	 * isRequestingBackManagement relies on it.
	 */
	private Dialog noteDialog = null;

	/**
	 * Gates the hotel's "from" price badge. It only takes effect when no remote-search price was
	 * passed in.
	 */
	private boolean showPrice = true;
	/**
	 * True only through the two-argument constructor. It makes addBoxGeoInfo build the map at once
	 * instead of waiting for the stack animation to end.
	 */
	private boolean showMap = false;
	/**
	 * Created lazily inside the animation listener and torn down at the next animation start. Null
	 * whenever no map is on screen.
	 */
	private MapView map;
	/**
	 * Maps each marker id to the index of its point in the coordinate list. When stages are shown,
	 * that index doubles as the stage order passed to getStageByOrder.
	 */
	private HashMap<String, Integer> markers = new HashMap<String, Integer>();
	/**
	 * The value -1 means no search data was passed. The period-and-persons box appears only when
	 * both counts and both dates are set.
	 */
	private int adults = -1, children = -1;
	private Date checkIn = null, checkOut = null;
	private String[] childrenAge = null;
	/**
	 * Total price from a remote search. When non-null it replaces the hotel's own "from" badge,
	 * and it is shown only if its integer part is above 0.
	 */
	private Float hotelPriceFromRemoteSearch = null;
	private boolean isFromSearchAndBook = false;
	/**
	 * The view id of this button holds the MyTrentino flag (0 means not added, 1 means added).
	 * addToMyTrentino flips it and the note dialog reads it.
	 */
	private ImageView myrtrentinoButton;

	/**
	 * Taken from the hosting activity in addBoxGeoInfo. Its animation listener drives when the map
	 * is built and destroyed.
	 */
	private FragmentStack stack;
	/**
	 * When true, the next animation end may build the map. It is set to false after a build
	 * attempt and back to true when the map is torn down at the next animation start.
	 */
	private boolean firstStrike = true;
	private Context context;
	/**
	 * Collects every marker position and is never reset. On the first camera change it is used to
	 * fit all markers on screen.
	 */
	private LatLngBounds.Builder bounds = new LatLngBounds.Builder();
	/**
	 * Search-result prices keyed by room guid. When non-null, the rooms box switches to search
	 * cells, lists only rooms that have a price, and moves up to sit after the period box.
	 */
	private HashMap<String, Float> roomPrices;
	/**
	 * Meal codes keyed by room guid. getTrattamentoText turns a code into a readable name through
	 * DBManager.
	 */
	private HashMap<String, String> meals;
	/**
	 * The single confirmation dialog in use. showSimpleDialog dismisses any earlier one before
	 * opening a new one.
	 */
	private SimpleOKDialog mDialog = null;

	/**
	 * Constructor Method without GUID
	 * 
	 * guid, area_id and showPrice are then restored from the saved instance
	 * state
	 * */
	public TrentinoDetailFragment() {

	}

	/**
	 * Constructor Method with the item GUID
	 * 
	 * @param guid
	 * */

	public TrentinoDetailFragment(String guid) {
		this.guid = guid;
	}

	/**
	 * Only this constructor sets showMap, so details opened this way show the map as soon as the
	 * view is built.
	 */
	public TrentinoDetailFragment(String guid, String areaID) {
		this.guid = guid;
		this.area_id = areaID;
		showMap = true;
	}

	/**
	 * Same as the two-argument form, but lets the caller hide the hotel price badge. The map still
	 * waits for the stack animation.
	 */
	public TrentinoDetailFragment(String guid, String areaID, boolean showPrice) {
		this.guid = guid;
		this.area_id = areaID;
		this.showPrice = showPrice;
	}

	/**
	 * Used when the detail is opened from a search with a booking request. roomPrices, meals, the
	 * dates, the counts and childrenAge live only in this instance, because onSaveInstanceState
	 * writes just guid, area_id and showPrice.
	 */
	public TrentinoDetailFragment(String guid, String areaID, boolean showPrice, HashMap<String, Float> roomprices,
			HashMap<String, String> meals, int adults, int children, Date CheckIn, Date CheckOut,
			String[] childrenAge, Float price, boolean isFromSnB) {
		this.guid = guid;
		this.area_id = areaID;
		this.showPrice = showPrice;
		this.roomPrices = roomprices;
		this.meals = meals;
		this.adults = adults;
		this.children = children;
		this.checkIn = CheckIn;
		this.checkOut = CheckOut;
		this.childrenAge = childrenAge;
		this.hotelPriceFromRemoteSearch = price;
		this.isFromSearchAndBook = isFromSnB;
	}

	/**
	 * Bounding box of parsed coordinates. The start values are inverted, so the first point in
	 * range replaces both the min and the max. calculateLatLonRect widens it and nothing resets
	 * it, so repeated map builds share the same box.
	 */
	double minLat = 180;
	double maxLat = -180;
	double minLon = 90;
	double maxLon = -90;

	/**
	 * Method to check if email or telephone are correct
	 * 
	 * @param email
	 * 
	 * @return boolean
	 * */

	private boolean checkEmail(String email) {
		// The match must cover the whole string, so an address with extra text around it fails.
		// The result only decides whether the availability button is shown.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	private boolean checkTelephone(String telephone) {
		// Uses the platform's loose phone pattern. It only decides whether the hotel's
		// call-for-info button appears; the number is cleaned later, in showCalling.
		return Patterns.PHONE.matcher(telephone).matches();
	}

	/**
	 * Method which builds the detail view of the hotel or item
	 * 
	 * @param savedInstanceState
	 * 
	 * @param inflater
	 * 
	 * @param container
	 * 
	 * @return FrameLayout View
	 * */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		// context must be set before getAreaID runs, because that method reads shared preferences
		// through it. Every builder and listener below also uses it.
		context = getActivity();
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// After the fragment is recreated, the three saved values replace whatever the constructor
		// left. All other fields keep their instance values.
		if (savedInstanceState != null) {
			guid = savedInstanceState.getString("guid");
			area_id = savedInstanceState.getString("area_id");
			showPrice = savedInstanceState.getBoolean("showPrice");
		}

		// Gives 0 when area_id is null or matches no stored area id. In that case the item branch
		// is loaded, but every type-specific box below is skipped.
		int thisDetailViewType = getAreaID(area_id);

		DBManager manager = null;

		// A failed lookup is only printed. hotel or item then stays null, and the first access to
		// its fields below throws.
		try {
			manager = DBManager.getInstance(context);

			if (thisDetailViewType == doveStare)
				hotel = manager.getHotel(guid);
			else
				item = manager.getItem(guid, area_id);

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		manager = null;
		Cursor image = null;
		// A second lookup fetches the image cursor. The pager adapter, the page-indicator check on
		// its count and the description box all use the same cursor, so it is not closed here.
		try {
			manager = DBManager.getInstance(context);

			if (thisDetailViewType == doveStare)
				image = manager.getImagesForHotel(guid);
			else
				image = manager.getImagesForItem(guid, area_id);

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		Cursor img = image;

		// Root column. The first child is an empty view as tall as actionbar_height, which pushes
		// the content down by that height.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		View empy = new View(context);
		empy.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources()
				.getDimension(R.dimen.actionbar_height)));
		layout.addView(empy);

		// The optional colour strip is driven by a string resource that must read exactly "YES".
		if (getText(R.string.show_color_bar).equals("YES")) {

			ImageView topColorBar = new ImageView(context);
			topColorBar.setImageResource(R.drawable.color_bar);
			topColorBar.setScaleType(ScaleType.CENTER_CROP);

			LinearLayout.LayoutParams topbarparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			topColorBar.setLayoutParams(topbarparams);

			layout.addView(topColorBar);
		}

		// scroll is a field declared at the end of the class. It holds one vertical column,
		// sublayout, that carries everything below the header.
		scroll = new VerticalScrollView(context);
		scroll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		scroll.setBackgroundColor(Color.parseColor("#F3F3F3"));
		layout.addView(scroll);

		LinearLayout sublayout = new LinearLayout(context);
		sublayout.setOrientation(LinearLayout.VERTICAL);
		sublayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		scroll.addView(sublayout);

		// A RelativeLayout that overlays the pager, the price badge, the title block and the
		// webcam icon. The title block is placed below the pager and the webcam icon is aligned to
		// the pager's bottom.
		RelativeLayout webcamlayout = new RelativeLayout(context);
		webcamlayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		sublayout.addView(webcamlayout);

		RelativeLayout pagerLayout = new RelativeLayout(context);
		// The fixed id lets the title block (BELOW) and the webcam icon (ALIGN_BOTTOM) refer to
		// this pager container.
		pagerLayout.setId(110011);
		RelativeLayout.LayoutParams pagerparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.view_pager_height));
		pagerLayout.setLayoutParams(pagerparams);

		webcamlayout.addView(pagerLayout);


		ViewPager pager = new ViewPager(context);
		pager.setBackgroundColor(Color.BLACK);

		// The adapter is told whether the cursor holds hotel images or item images, because the
		// two come from different DBManager queries.
		ViewPagerAdapter adapter = new ViewPagerAdapter(context, img, thisDetailViewType == doveStare ? ViewPagerAdapter.TYPE_HOTEL
				: ViewPagerAdapter.TYPE_ITEM);
		pager.setAdapter(adapter);

		pagerLayout.addView(pager);

		// The dot indicator is only added when there is more than one image. With a single image
		// the pager shows alone.
		if (img.getCount() > 1) {
			CirclePageIndicator indicator = new CirclePageIndicator(context);
			indicator.setViewPager(pager);
			RelativeLayout.LayoutParams indicatorparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			indicatorparams.alignWithParent = true;
			indicatorparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			indicatorparams.addRule(RelativeLayout.ALIGN_BOTTOM);
			indicatorparams.bottomMargin = 5;
			indicator.setLayoutParams(indicatorparams);
			pagerLayout.addView(indicator);
		}

		// The remote-search price takes precedence over the hotel's own price. For example 184.6f
		// becomes intValue 184 and shows "184€", while 0.4f becomes 0 and shows no badge at all.
		if (hotelPriceFromRemoteSearch != null) {
			int price = hotelPriceFromRemoteSearch.intValue();

			if (price > 0) {

				LinearLayout prezzolayout = new LinearLayout(context);
				RelativeLayout.LayoutParams prezzoparams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				prezzoparams.alignWithParent = true;
				prezzoparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				prezzoparams.addRule(RelativeLayout.ALIGN_TOP);
				prezzoparams.topMargin = 15;
				prezzolayout.setLayoutParams(prezzoparams);
				prezzolayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				prezzolayout.setBackgroundResource(R.drawable.a_partire_da);
				prezzolayout.setOrientation(LinearLayout.VERTICAL);

				LinearLayout.LayoutParams prezzoparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				prezzoparam.setMargins(15, 0, 15, 0);

				TextView prezzoLabel = new TextView(context);
				prezzoLabel.setLayoutParams(prezzoparam);
				prezzoLabel.setGravity(Gravity.RIGHT);

				prezzoLabel.setTextColor(Color.BLACK);
				prezzoLabel.setText(Html.fromHtml("<b>" + getString(R.string.totale_soggiorno) + "</b>"));
				prezzoLabel.setTextSize(12);
				prezzolayout.addView(prezzoLabel);

				TextView aPartireDa = new TextView(context);
				aPartireDa.setLayoutParams(prezzoparam);
				aPartireDa.setGravity(Gravity.RIGHT);
				aPartireDa.setTextColor(Color.BLACK);
				aPartireDa.setText(Html.fromHtml("<b>" + price + "\u20AC</b>"));
				aPartireDa.setTextSize(20);
				prezzolayout.addView(aPartireDa);

				pagerLayout.addView(prezzolayout);

			}

		} else if (thisDetailViewType == doveStare) {

			// Without a search price, a hotel shows its own "from" price, but only when showPrice
			// allows it. getEuro drops the decimals, so "85.00" displays as "da 85€".
			if (hotel.a_partire_da_prezzo != null && !hotel.a_partire_da_prezzo.equals("") && showPrice) {

				LinearLayout prezzolayout = new LinearLayout(context);
				RelativeLayout.LayoutParams prezzoparams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				prezzoparams.alignWithParent = true;
				prezzoparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				prezzoparams.addRule(RelativeLayout.ALIGN_TOP);
				prezzoparams.topMargin = 15;
				prezzolayout.setLayoutParams(prezzoparams);
				prezzolayout.setBackgroundResource(R.drawable.a_partire_da);
				prezzolayout.setOrientation(LinearLayout.VERTICAL);

				LinearLayout.LayoutParams partiredaparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				partiredaparam.setMargins(15, 5, 15, 5);
				partiredaparam.gravity = Gravity.CENTER_HORIZONTAL;

				TextView aPartireDa = new TextView(context);
				aPartireDa.setLayoutParams(partiredaparam);
				aPartireDa.setGravity(Gravity.RIGHT);

				aPartireDa.setTextColor(Color.BLACK);
				aPartireDa.setText(Html.fromHtml(getText(R.string.da) + " <b>" + getEuro(hotel.a_partire_da_prezzo)
						+ "\u20AC</b>"));

				prezzolayout.addView(aPartireDa);

				// The per-person line joins a_partire_da_persona and a_partire_da_tempo with " /"
				// and a line break. Only the persona value is checked, so the tempo part may print
				// as "null".
				if (hotel.a_partire_da_persona != null && !hotel.a_partire_da_persona.equals("")) {

					TextView personaNotte = new TextView(context);
					personaNotte.setLayoutParams(partiredaparam);

					personaNotte.setTextColor(Color.BLACK);
					personaNotte.setGravity(Gravity.RIGHT);
					personaNotte.setText(Html.fromHtml("<b>" + hotel.a_partire_da_persona + " /<br />"
							+ hotel.a_partire_da_tempo + "</b>"));

					prezzolayout.addView(personaNotte);
				}

				pagerLayout.addView(prezzolayout);

			}
		}

		// The title block sits under the pager inside webcamlayout, so the webcam icon and the
		// price badge overlay the pager and not the title.
		RelativeLayout.LayoutParams titoloLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titoloLayoutParams.addRule(RelativeLayout.BELOW, pagerLayout.getId());
		LinearLayout titololayout = new LinearLayout(context);
		titololayout.setLayoutParams(titoloLayoutParams);
		titololayout.setBackgroundResource(R.drawable.back_titolo_dettaglio);
		titololayout.setOrientation(LinearLayout.VERTICAL);
		webcamlayout.addView(titololayout);

		TextView nome = new TextView(context);
		nome.setGravity(Gravity.CENTER_HORIZONTAL);
		nome.setTextColor(Color.WHITE);
		nome.setTextSize(20);

		String nomestr;
		if (thisDetailViewType == doveStare)
			nomestr = hotel.name;
		else
			nomestr = item.name;

		nome.setText(nomestr);
		LinearLayout.LayoutParams nomeparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		nomeparam.setMargins(10, 5, 10, 5);
		nome.setLayoutParams(nomeparam);
		titololayout.addView(nome);

		TextView sottotitolo = new TextView(context);
		sottotitolo.setGravity(Gravity.CENTER_HORIZONTAL);
		sottotitolo.setTextSize(16);
		sottotitolo.setLayoutParams(nomeparam);

		String subtitlestr;
		// A hotel uses its town. An item joins info_place and location_place as "A - B" only when
		// both are non-empty and differ ignoring case. Otherwise location_place is taken and then
		// overwritten by info_place if that one is set, so two equal values give info_place alone.
		if (thisDetailViewType == doveStare) {
			subtitlestr = hotel.address_town;
		} else {
			String loc1 = item.info_place;
			String loc2 = item.location_place;
			String loc = "";
			if (loc1 != null && loc2 != null && !loc1.equals("") && !loc2.equals("") && !loc1.equalsIgnoreCase(loc2)) {
				loc = loc1 + " - " + loc2;
			} else {
				if (loc2 != null && !loc2.equals(""))
					loc = loc2;
				if (loc1 != null && !loc1.equals(""))
					loc = loc1;
			}
			subtitlestr = loc;
		}

		sottotitolo.setText(subtitlestr);
		titololayout.addView(sottotitolo);

		// The season row appears only for items with a stages value, that is items shown as
		// itineraries.
		if (item != null && item.stages != null && !item.stages.equals("")) {
			LinearLayout seasonLayout = new LinearLayout(context);
			LinearLayout.LayoutParams seasonParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			seasonParam.setMargins(getDip(5), getDip(5), getDip(5), getDip(5));
			seasonLayout.setGravity(Gravity.CENTER);
			seasonLayout.setLayoutParams(seasonParam);
			seasonLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					getDip(21));

			ImageView summer = new ImageView(context);
			summer.setImageResource(R.drawable.estate_dettaglio);
			summer.setScaleType(ScaleType.CENTER_INSIDE);
			summer.setLayoutParams(imageParam);

			ImageView sep = new ImageView(context);
			sep.setImageResource(R.drawable.inverno_estate_separator);
			sep.setScaleType(ScaleType.CENTER_INSIDE);
			sep.setLayoutParams(imageParam);

			ImageView winter = new ImageView(context);
			winter.setImageResource(R.drawable.inverno_dettaglio);
			winter.setScaleType(ScaleType.CENTER_INSIDE);
			winter.setLayoutParams(imageParam);

			TextView seasonDesc = new TextView(context);
			LinearLayout.LayoutParams descParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			seasonDesc.setLayoutParams(descParam);
			seasonDesc.setGravity(Gravity.CENTER);
			seasonDesc.setEllipsize(TruncateAt.END);
			seasonDesc.setLines(1);
			seasonDesc.setSingleLine();
			seasonDesc.setTextColor(getResources().getColor(android.R.color.darker_gray));
			// This call shrinks the subtitle set above from 16 to 14 whenever a season row is
			// added; seasonDesc keeps its default size.
			sottotitolo.setTextSize(14);

			// "E" shows the summer icon, "I" the winter icon, and an empty season shows both with
			// a separator. Any other non-empty value leaves the icon row empty and the description
			// without text.
			if (item.season != null && !item.season.equals("")) {
				if (item.season.equals("E")) {
					seasonLayout.addView(summer);
					seasonDesc.setText(R.string.season_estate);
				} else if (item.season.equals("I")) {
					seasonLayout.addView(winter);
					seasonDesc.setText(R.string.season_inverno);
				}
			} else {
				seasonLayout.addView(summer);
				seasonLayout.addView(sep);
				seasonLayout.addView(winter);
				seasonDesc.setText(R.string.season_entrambe);
			}

			titololayout.addView(seasonLayout);
			titololayout.addView(seasonDesc);

		}

		if (thisDetailViewType == doveStare) {

			// The star count is parsed as an integer and one star is added per unit. A non-numeric
			// value throws before the row is attached, and the empty catch then leaves out the
			// stars.
			if (hotel.stars_value != null && !hotel.stars_value.equals("")) {

				try {

					LinearLayout starlayout = new LinearLayout(context);
					LinearLayout.LayoutParams starparam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					starparam.gravity = Gravity.CENTER_HORIZONTAL;
					starlayout.setLayoutParams(starparam);

					int stars = Integer.valueOf(hotel.stars_value);

					for (int i = 0; i < stars; i++) {
						ImageView star = new ImageView(context);
						star.setImageResource(R.drawable.star_detail);
						star.setPadding(3, 0, 3, 0);
						starlayout.addView(star);
					}

					titololayout.addView(starlayout);

				} catch (Exception e) {

				}
			}
		}

		String eventdate = "";

		// Builds the event's date span. Start "12/05" with end "14/05" gives "12/05 - 14/05". An
		// end equal to the start, ignoring case, is dropped, and an end with no start is shown
		// alone.
		if (thisDetailViewType == trovaUnEvento) {
			if (item.event_startd_txt != null && !item.event_startd_txt.equals(""))
				eventdate = item.event_startd_txt;
			if (item.event_endd_txt != null && !item.event_endd_txt.equals("")
					&& !eventdate.equalsIgnoreCase(item.event_endd_txt))
				if (eventdate.equals(""))
					eventdate = item.event_endd_txt;
				else
					eventdate += " - " + item.event_endd_txt;
			if (!eventdate.equals("")) {
				TextView event = new TextView(context);
				event.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
				event.setGravity(Gravity.CENTER);
				event.setTextSize(13);
				event.setText(eventdate);

				titololayout.addView(event);
			}
		}

		// cam is a comma-separated list of webcam ids. When both objects carry one, the hotel's
		// value wins here, although only one of them is loaded in practice.
		String cam = "";
		if (item != null && item.cam != null && !item.cam.equals(""))
			cam = item.cam;
		if (hotel != null && hotel.cam != null && !hotel.cam.equals(""))
			cam = hotel.cam;
		if (!cam.equals("")) {

			RelativeLayout.LayoutParams webcamparam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			webcamparam.addRule(RelativeLayout.ALIGN_BOTTOM, pagerLayout.getId());
			webcamparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			webcamparam.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.webcams_bottom_margin));

			ImageView webcam = new ImageView(context);
			webcam.setLayoutParams(webcamparam);
			webcam.setImageResource(R.drawable.webcam);
			// The tap reads the cam list again from whichever object is loaded, checking item
			// first. It splits the list on commas and counts the ids.
			webcam.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						StringTokenizer pipeTokenizer;

						ArrayList<String> cam = new ArrayList<String>();

						String father;

						if (item != null) {
							pipeTokenizer = new StringTokenizer(item.cam, ",");
							father = item.name;
						} else {
							pipeTokenizer = new StringTokenizer(hotel.cam, ",");
							father = hotel.name;
						}

						father = getText(R.string.webcam) + " - " + father;

						while (pipeTokenizer.hasMoreTokens()) {
							cam.add(pipeTokenizer.nextToken());
						}

						// With one id, DBManager turns it into a URL for a single image fragment.
						// With several ids, a list fragment opens with the raw ids, the
						// galleryMedia preference and a title such as "Webcam - <name>".
						if (cam.size() <= 0)
							return;

						if (cam.size() == 1) {
							String url = DBManager.getInstance(context).getWebcamURL(cam.get(0));

							TrentinoWebcamImageFragment twif = new TrentinoWebcamImageFragment(url);
							TrentinoFragmentActivity tfa = (TrentinoFragmentActivity) getActivity();
							tfa.pushStack(twif);
							return;
						}

						String[] cams;
						cams = new String[cam.size()];
						for (int i = 0; i < cam.size(); i++) {
							cams[i] = cam.get(i);
						}

						String galleryMedia = context.getSharedPreferences(DBManager.SHARED_APP, 0).getString(
								"galleryMedia", "");
						TrentinoListFragment tlf = new TrentinoListFragment(context, cams, galleryMedia, true, "",
								father);
						TrentinoFragmentActivity tfa = (TrentinoFragmentActivity) getActivity();
						tfa.pushStack(tlf);
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			webcamlayout.addView(webcam);
		}

		// A stretched shadow image sits under the header, then the data area follows, with a
		// background logo placed top-right and added before the content column so it draws
		// underneath.
		ImageView ombra = new ImageView(context);
		LinearLayout.LayoutParams ombraParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		ombraParams.gravity = Gravity.CENTER_HORIZONTAL;
		ombra.setLayoutParams(ombraParams);
		ombra.setImageResource(R.drawable.ombra_titolo);
		ombra.setScaleType(ScaleType.FIT_XY);
		sublayout.addView(ombra);

		RelativeLayout bottomDataLayout = new RelativeLayout(context);
		bottomDataLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		sublayout.addView(bottomDataLayout);

		ImageView belen = new ImageView(context);
		belen.setImageResource(R.drawable.logo_sfondo);
		belen.setScaleType(ScaleType.CENTER_INSIDE);
		RelativeLayout.LayoutParams belenparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		belenparam.alignWithParent = true;
		belenparam.addRule(RelativeLayout.ALIGN_TOP);
		belenparam.addRule(RelativeLayout.ALIGN_RIGHT);
		belenparam.setMargins(10, 10, 10, 10);
		belen.setLayoutParams(belenparam);
		bottomDataLayout.addView(belen);

		LinearLayout innerlayout = new LinearLayout(context);
		innerlayout.setOrientation(LinearLayout.VERTICAL);
		innerlayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		bottomDataLayout.addView(innerlayout);

		if (thisDetailViewType == doveMangiare) {

			// For doveMangiare, the first phone number is preferred and the second is used only when the
			// first is empty. Only one call button is shown.
			if (item.contact_phonenumber1 != null && !item.contact_phonenumber1.equals("")) {
				innerlayout.addView(addBoxCallForInfoButton(item.contact_phonenumber1));
			} else if (item.contact_phonenumber2 != null && !item.contact_phonenumber2.equals("")) {
				innerlayout.addView(addBoxCallForInfoButton(item.contact_phonenumber2));
			}

		}

		// For hotels, one row holds the call and availability buttons. Either button is left out
		// when its phone number or email fails validation, so the row may be empty.
		if (thisDetailViewType == doveStare) {

			innerlayout.addView(addBoxCallForInfoAndCheckAvailabilityButtons(hotel.address_phone, hotel.address_email,
					hotel.name, hotel.address_town));
		}

		// Hotel::Persone&Periodo

		if (thisDetailViewType == doveStare && adults != -1 && children != -1 && checkIn != null && checkOut != null) {
			// Shown only when all four search values were passed in, which happens through the
			// full constructor.
			innerlayout.addView(addPeriodoEpersone(adults, children, checkIn, checkOut));
		}

		// With search prices the rooms box comes right after the period box. Without them it is
		// added later, after the timetable area, so a hotel gets the rooms box in exactly one of
		// two places.
		if (thisDetailViewType == doveStare && roomPrices != null) {
			innerlayout.addView(addBoxRooms(hotel.guid));
		}

		// A hotel passes only description_text, so it never gets the arrow or the tap to the long
		// description. Items pass both texts plus the title, subtitle and event date for that
		// fragment.
		if (thisDetailViewType == cosaVedere || thisDetailViewType == cosaFare || thisDetailViewType == doveMangiare
				|| thisDetailViewType == trovaUnEvento || thisDetailViewType == doveStare) {
			if (thisDetailViewType == doveStare)
				innerlayout.addView(addBoxShortDescription(hotel.description_text, null, null, null,
						thisDetailViewType, img, null));
			else
				innerlayout.addView(addBoxShortDescription(item.descrshort, item.descrbig, nomestr, subtitlestr,
						thisDetailViewType, img, eventdate));
		}

		if (thisDetailViewType == doveMangiare) {
			innerlayout.addView(addBoxSegnalatoDa(item.segnalatoda));
		}

		// Collects coordinate strings for the map box. A hotel adds its own point. An itinerary
		// item adds one point per stage. Any other item adds the points DBManager lists for it.
		// Rows with a null or empty latitude or longitude are skipped.
		if (thisDetailViewType == cosaVedere || thisDetailViewType == cosaFare || thisDetailViewType == doveMangiare
				|| thisDetailViewType == trovaUnEvento || thisDetailViewType == doveStare) {

			Vector<String> lat = new Vector<String>();
			Vector<String> lon = new Vector<String>();
			String indirizzo = "";
			String name = "";

			if (thisDetailViewType == doveStare) {
				if (hotel.latitude != null && hotel.longitude != null && !hotel.latitude.equals("")
						&& !hotel.longitude.equals("")) {
					lat.add(hotel.latitude);
					lon.add(hotel.longitude);
					name = hotel.name;
				}
			} else {

				name = item.name;
				if (item.stages != null && item.stages.length() > 0) {

					// The stage points come in cursor order, which is the order in which markers
					// are numbered 1, 2, 3…. The stage cursor is closed after reading; the image
					// cursor is not.
					Cursor stageCursor = manager.getLatLonOfStages(item.guid);

					for (int i = 0; i < stageCursor.getCount(); i++) {

						stageCursor.moveToPosition(i);

						String latitude = stageCursor.getString(stageCursor.getColumnIndex("lat"));
						String longitude = stageCursor.getString(stageCursor.getColumnIndex("lon"));

						if (latitude != null && longitude != null && !latitude.equals("") && !longitude.equals("")) {
							lat.add(latitude);
							lon.add(longitude);
						}

					}
					stageCursor.close();

				} else {
					Cursor poscursor = manager.getLatLonOfItems(item.guid, area_id);
					for (int i = 0; i < poscursor.getCount(); i++) {
						poscursor.moveToPosition(i);
						String latitude = poscursor.getString(poscursor.getColumnIndex("lat"));
						String longitude = poscursor.getString(poscursor.getColumnIndex("lon"));
						if (latitude != null && longitude != null && !latitude.equals("") && !longitude.equals("")) {
							lat.add(latitude);
							lon.add(longitude);
						}
					}
					poscursor.close();
				}

				// Builds a multi-line address. For example street "Via Roma", number "3", zip
				// "38100", village "Povo" and place "Trento" give "Via Roma, 3\n38100, Povo
				// Trento". A number is added only after a street, and a line break is inserted
				// once before the first of zip, village or place.
				if (item.location_street != null && !item.location_street.equals(""))
					indirizzo = item.location_street;
				if (!indirizzo.equals("") && item.location_number != null && !item.location_number.equals(""))
					indirizzo += ", " + item.location_number;
				boolean newline = false;
				if (item.location_zipcode != null && !item.location_zipcode.equals("")) {
					newline = true;
					indirizzo += "\n" + item.location_zipcode;
				}
				if (item.location_village != null && !item.location_village.equals("")) {
					if (newline)
						indirizzo += ", " + item.location_village;
					else {
						indirizzo += "\n" + item.location_village;
						newline = true;
					}
				}
				if (item.location_place != null && !item.location_place.equals("")) {
					if (newline)
						indirizzo += " " + item.location_place;
					else
						indirizzo += "\n" + item.location_place;
				}
			}

			// When stages is true, addBoxGeoInfo draws numbered group pins and opens a stage on
			// marker tap instead of sending the location to a maps app.
			boolean stages = false;

			if (item != null && item.stages != null && item.stages.length() > 0) {
				stages = true;
			}

			innerlayout.addView(addBoxGeoInfo(lat, lon, thisDetailViewType, indirizzo, name, showMap, stages));
		}

		// The stage list follows the map for items that have stages. The inner check repeats the
		// length test in another form.
		if (item != null && item.stages != null && item.stages.length() > 0) {
			if (item.stages != null && !item.stages.equalsIgnoreCase(""))
				innerlayout.addView(addBoxStages(item.guid));
		}

		// Only non-hotel types get the contact box. Hotels use addBoxInfoHotel further down.
		if (thisDetailViewType == cosaVedere || thisDetailViewType == cosaFare || thisDetailViewType == doveMangiare
				|| thisDetailViewType == trovaUnEvento) {
			innerlayout.addView(addBoxInfo(item.info_companyname, item.info_firstname, item.info_lastname,
					item.info_number, item.info_zipcode, item.info_village, item.info_place, item.info_street,
					item.contact_phonenumber1, item.contact_phonenumber2, item.contact_fax, item.contact_mailinfo,
					item.contact_mailbooking, item.contact_msn, item.contact_skype, item.urls));
		}

		// Null fields are replaced with empty strings, because addBoxOrarioPrezzo calls equals on
		// both arguments without a null check.
		if (thisDetailViewType == cosaVedere || thisDetailViewType == cosaFare || thisDetailViewType == doveMangiare
				|| thisDetailViewType == trovaUnEvento) {
			String timetable = "";
			String prices = "";

			if (item.timetable != null && !item.timetable.equals(""))
				timetable = item.timetable;
			if (item.prices != null && !item.prices.equals(""))
				prices = item.prices;

			innerlayout.addView(addBoxOrarioPrezzo(timetable, prices));
		}

		if (thisDetailViewType == doveStare && roomPrices == null)
			innerlayout.addView(addBoxRooms(hotel.guid));

		if (thisDetailViewType == doveStare)
			innerlayout.addView(addBoxFaclities(hotel.facilities));

		if (thisDetailViewType == doveStare)
			innerlayout.addView(addBoxInfoHotel(hotel.name, hotel.marketinggroups, hotel.address_firstname,
					hotel.address_lastname, hotel.address_title, hotel.address_addressline1, hotel.address_addressline2,
					hotel.address_zipcode, hotel.address_town, hotel.address_phone, hotel.address_mobile,
					hotel.address_fax, hotel.address_email, hotel.address_url));

		// SafeParsing turns the count into an int. A blank or non-numeric count is taken as not
		// above 0 here, so no ratings box is added.
		if (thisDetailViewType == doveStare && SafeParsing.safeParseInt(hotel.rating_count) > 0) {
			innerlayout.addView(addBoxRatings(hotel.rating_count, hotel.rating_average));
		}

		if (thisDetailViewType == doveStare)
			innerlayout.addView(addBoxCreditCards(hotel.cc));

		// The last section is the share, MyTrentino and note bar. Items get a thumbnail URL built
		// from the image_base_url preference plus "items/iphone/" and the thumbnail reference, or
		// a fixed placeholder URL when there is no reference.
		if (thisDetailViewType == cosaVedere || thisDetailViewType == cosaFare || thisDetailViewType == doveMangiare
				|| thisDetailViewType == trovaUnEvento || thisDetailViewType == doveStare) {

			if (thisDetailViewType != doveStare) {

				String img_ref = manager.getThumbImageForItem(item.guid, item.area_id);

				String imgurl;

				if (img_ref == null || img_ref.equals(""))
					imgurl = "http://images.example/get_image/placeholder/iphone/fiorellini_144x144.jpg";
				else {
					SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
					imgurl = settings.getString("image_base_url", "") + "items/iphone/" + img_ref;
				}

				final String sharingGUID = item.guid;
				final String sharingAreaID = item.area_id;
				final String sharingName = item.name;
				final String sharingLink = item.link;
				final String sharingImgUrl = imgurl;
				final String sharingNote = item.nota;
				final int mytrentino = item.mytrentino;

				innerlayout.addView(addBoxSharing(sharingGUID, sharingAreaID, sharingName, sharingLink, sharingImgUrl,
						mytrentino, false, sharingNote));
			} else {

				// A hotel passes no name, link or thumbnail. addBoxSharing adds the share button
				// only when there is a link, so hotels get just the MyTrentino and note buttons.
				final String sharingGUID = hotel.guid;
				final String sharingAreaID = hotel.area_id;
				final String sharingName = null;
				final String sharingLink = null;
				final String sharingImgUrl = null;
				final String sharingNote = hotel.nota;
				final int mytrentino = hotel.mytrentino;

				innerlayout.addView(addBoxSharing(sharingGUID, sharingAreaID, sharingName, sharingLink, sharingImgUrl,
						mytrentino, true, sharingNote));
			}
		}

		// The returned root is a FrameLayout holding the screen and, added last, an empty
		// transparent frame, so the frame sits above the content in drawing order.
		FrameLayout superContainer = new FrameLayout(context);
		superContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		superContainer.addView(layout);

		addTransparentFrame(superContainer);
		return superContainer;

	}

	/**
	 * Overridden method set Retain Instance at true
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// With setRetainInstance(true) the same instance, including the fields only constructors
		// set, is kept when the activity is recreated for a configuration change.
		setRetainInstance(true);
	}

	/**
	 * Method to get the detail type (1 to 5) of an area id, 0 if unknown
	 * 
	 * @param sec
	 * 
	 * @return detail type
	 * */
	private int getAreaID(String sec) {

		// Returns 0 for a null area id or one that matches no stored id.
		int i = 0;

		if (sec != null) {

			// Compares the id, ignoring case, with the area ids stored under fixed preference
			// keys. The first match wins in the order event, stay, eat, see, do, itinerary. A
			// missing key reads as "", which can only match an empty id.
			SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
			String cosaFare = settings.getString("cosaFare", "");
			String cosaVedere = settings.getString("cosaVedere", "");
			String doveMangiare = settings.getString("doveMangiare", "");
			String doveStare = settings.getString("doveStare", "");
			String trovaUnEvento = settings.getString("trovaUnEvento", "");

			if (sec.equalsIgnoreCase(trovaUnEvento))
				i = 2;
			else if (sec.equalsIgnoreCase(doveStare))
				i = 1;
			else if (sec.equalsIgnoreCase(doveMangiare))
				i = 3;
			else if (sec.equalsIgnoreCase(cosaVedere))
				i = 4;
			else if (sec.equalsIgnoreCase(cosaFare))
				i = 5;
			// an itinerary is shown as a thing to do, as its list and map pins show it
			else if (sec.equalsIgnoreCase(settings.getString("itinerari", "")))
				i = 5;

		}

		return i;
	}

	/**
	 * Method to create a phone button and to call a phone.
	 * 
	 * @param itemPhone
	 * 
	 * @return ImageButton View
	 * */
	private View addBoxCallForInfoButton(final String itemPhone) {

		// A full-width image button for doveMangiare items. A tap logs a call-for-info action and
		// then asks for confirmation through showCalling before dialling.
		LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		buttonparams.setMargins(10, 5, 10, 5);
		buttonparams.gravity = Gravity.CENTER_HORIZONTAL;
		ImageButton callButton = new ImageButton(context);
		callButton.setLayoutParams(buttonparams);
		callButton.setImageResource(R.drawable.chiama);
		callButton.setBackgroundColor(Color.TRANSPARENT);
		callButton.setScaleType(ScaleType.CENTER_INSIDE);
		callButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				logPhoneCallFlurry(true);

				showCalling(itemPhone);
			}
		});

		return callButton;

	}

	/**
	 * Method to create a phone button to call a phone and to create an email
	 * 
	 * @param telephone
	 * 
	 * @param email
	 * 
	 * @param nome
	 * 
	 * @param location
	 * 
	 * @return LinearLayout View
	 * */

	private View addBoxCallForInfoAndCheckAvailabilityButtons(final String telephone, final String email,
			final String nome, final String location) {

		// Both buttons share one params object with weight 1, so when both are present they split
		// the row equally.
		LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonparams.setMargins(10, 5, 5, 10);
		buttonparams.weight = 1;
		buttonparams.gravity = Gravity.CENTER_HORIZONTAL;

		LinearLayout buttonlayout = new LinearLayout(context);
		buttonlayout.setOrientation(LinearLayout.HORIZONTAL);

		// The call button appears only for a number that passes Patterns.PHONE. The availability
		// button appears only for an email that passes Patterns.EMAIL_ADDRESS.
		if (telephone != null && !telephone.equals("") && checkTelephone(telephone)) {
			ImageButton callButton = new ImageButton(context);
			callButton.setLayoutParams(buttonparams);
			callButton.setImageResource(R.drawable.call_for_info);
			callButton.setBackgroundColor(Color.TRANSPARENT);
			callButton.setScaleType(ScaleType.CENTER_INSIDE);
			callButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					logPhoneCallFlurry(true);

					showCalling(telephone);
				}
			});

			buttonlayout.addView(callButton);
		}

		if (email != null && !email.equals("") && checkEmail(email)) {

			ImageButton emailButton = new ImageButton(context);
			emailButton.setLayoutParams(buttonparams);
			emailButton.setImageResource(R.drawable.check_availability);
			emailButton.setBackgroundColor(Color.TRANSPARENT);
			emailButton.setScaleType(ScaleType.CENTER_INSIDE);
			emailButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Opens a chooser-style ACTION_SEND with the hotel's address as recipient. The
					// subject is the availability-request text plus "name (town)" and the body is
					// a fixed app signature.
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.setType("plain/text");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { email });
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							getText(R.string.richiesta_disponibilita) + " " + nome + " (" + location + ")");
					String msg = getText(R.string.inviato_con) + " " + getText(R.string.app_name) + " "
							+ getText(R.string.da_android);
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);

					startActivity(emailIntent);

					// The analytics event is logged after startActivity returns, so it is recorded
					// even if the user then cancels the email.
					Map<String, String> params = new HashMap<String, String>();

					params.put(TrentinoAndroidFlurry.PARAM_ACTION, TrentinoAndroidFlurry.ACTION_CHECK_AVAILABILITY);
					TrentinoAndroidFlurry.logEventWithParameter(getActivity(), TrentinoAndroidFlurry.EVENT_TO_SLEEP_ACTION,
							params);

				}
			});

			buttonlayout.addView(emailButton);
		}

		return buttonlayout;

	}

	/**
	 * Method to create the description box; when both the short and the long
	 * description are present, tapping it opens the long description.
	 * 
	 * @param descrshort
	 * 
	 * @param descrbig
	 * 
	 * @param nome
	 * 
	 * @param subnome
	 * 
	 * @param type
	 * 
	 * @param img
	 * 
	 * @return RelativeLayout View
	 * */

	public View addBoxShortDescription(final String descrshort, final String descrbig, final String nome,
			final String subnome, final int type, Cursor img, final String eventdate) {

		LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonparams.setMargins(10, 10, 10, 10);
		RelativeLayout buttonlayout = new RelativeLayout(context);
		buttonlayout.setLayoutParams(buttonparams);
		buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);

		RelativeLayout.LayoutParams descrparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		descrparams.setMargins(5, 0, 5, 0);

		// The short description is preferred and the long one is the fallback. If both are empty,
		// the returned container has no children.
		String desc = "";

		if (descrshort != null && !descrshort.equals("")) {

			desc = descrshort;

		} else if (descrbig != null && !descrbig.equals("")) {

			desc = descrbig;
		}

		if (!desc.equals("")) {

			TextView descr = new TextView(context);
			descr.setGravity(Gravity.LEFT);
			descr.setTextColor(Color.BLACK);
			// Ids 9 and 10 only need to be unique inside this RelativeLayout, so that the LEFT_OF
			// rule can find the arrow. The same ids are reused in other boxes.
			descr.setId(9);
			descr.setText(Html.fromHtml("<b>" + getText(R.string.descrizione) + "</b><br /><br />" + desc));
			descr.setLayoutParams(descrparams);
			buttonlayout.addView(descr);

			// The arrow and the tap target are added only when both texts exist, since the tap
			// opens a fragment showing the long text.
			if (descrshort != null && !descrshort.equals("") && descrbig != null && !descrbig.equals("")) {

				RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				arrowparams.alignWithParent = true;
				arrowparams.addRule(RelativeLayout.CENTER_VERTICAL);
				arrowparams.addRule(RelativeLayout.ALIGN_RIGHT);
				ImageView arrow = new ImageView(context);
				arrow.setImageResource(R.drawable.arrow_list);
				arrow.setLayoutParams(arrowparams);
				arrow.setId(10);
				buttonlayout.addView(arrow);

				// The rule is added to the params object already given to descr. It still takes
				// effect because the layout is measured later.
				descrparams.addRule(RelativeLayout.LEFT_OF, arrow.getId());

				buttonlayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						TrentinoDescriptionFragment tdf = new TrentinoDescriptionFragment(nome, subnome, descrbig, type,
								guid, area_id, eventdate);

						TrentinoFragmentActivity tfa = (TrentinoFragmentActivity) getActivity();
						tfa.pushStack(tdf);

						// The type is worked out again at tap time from area_id to choose the
						// analytics event name. Type 0 logs nothing.
						int thisDetailViewType = getAreaID(area_id);

						Map<String, String> params = new HashMap<String, String>();

						params.put(TrentinoAndroidFlurry.PARAM_ACTION, TrentinoAndroidFlurry.ACTION_VIEW_DESCRIPTION);

						String event = null;
						if (thisDetailViewType == cosaVedere) {
							event = TrentinoAndroidFlurry.EVENT_TO_SEE_ACTION;
						} else if (thisDetailViewType == cosaFare) {
							event = TrentinoAndroidFlurry.EVENT_TO_DO_ACTION;
						} else if (thisDetailViewType == doveMangiare) {
							event = TrentinoAndroidFlurry.EVENT_TO_EAT_ACTION;
						} else if (thisDetailViewType == trovaUnEvento) {
							event = TrentinoAndroidFlurry.EVENT_EVENT_ACTION;
						} else if (thisDetailViewType == doveStare) {
							event = TrentinoAndroidFlurry.EVENT_TO_SLEEP_ACTION;
						}

						if (event != null)
							TrentinoAndroidFlurry.logEventWithParameter(getActivity(), event, params);

					}
				});
			}
		}

		return buttonlayout;
	}

	/**
	 * Method which creates the box with the images of who recommends the item
	 * 
	 * @param segnalatoda
	 * 
	 * @return LinearLayout View
	 * */

	public View addBoxSegnalatoDa(String segnalatoda) {

		// Builds the "recommended by" badges from a comma-separated list of keys. Each key is
		// resolved through DBManager.getRaccImage, whose array value holds an image name in its
		// first element.
		LinearLayout layout1;

		DBManager manager;

		try {
			manager = DBManager.getInstance(context);
		} catch (Exception e) {
			e.printStackTrace();
			return new View(context);
		}

		// Returns a bare View when DBManager is unavailable, when the input is empty, or when the
		// lookup table is null. When no key resolves, it returns an empty, margined container.
		if (segnalatoda == null || segnalatoda.equals(""))
			return new View(context);

		layout1 = new LinearLayout(context);
		layout1.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparams.setMargins(10, 10, 10, 10);
		layout1.setLayoutParams(layoutparams);

		ArrayList<String> segnalato = new ArrayList<String>();
		HashMap<String, String[]> lookup = manager.getRaccImage();

		if (lookup == null)
			return new View(context);

		StringTokenizer pipeTokenizer = new StringTokenizer(segnalatoda, ",");
		while (pipeTokenizer.hasMoreTokens()) {
			String key = pipeTokenizer.nextToken();

			if (key == null || key.equals(""))
				continue;

			if (lookup.get(key) == null)
				continue;

			// Keys with no entry, or whose first element is null or empty, are skipped silently,
			// so "a,,b" with only "b" known yields a single badge.
			if (lookup.get(key)[0] == null || lookup.get(key)[0].equals(""))
				continue;

			segnalato.add(lookup.get(key)[0]);
		}

		if (segnalato.size() <= 0)
			return layout1;

		final TextView segnalatotitle = new TextView(context);
		segnalatotitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		segnalatotitle.setTextColor(Color.BLACK);
		segnalatotitle.setText(Html.fromHtml("<b>" + getText(R.string.segnalato) + "</b><br />"));
		layout1.addView(segnalatotitle);

		LinearLayout sublayout = new LinearLayout(context);
		sublayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		layout1.addView(sublayout);

		// Online, each badge image is downloaded from image_base_url plus "app/iphone/" plus the
		// name. Offline, the images are replaced by a single "information not available" line.
		if (isOnline()) {

			sublayout.setOrientation(LinearLayout.HORIZONTAL);

			for (int i = 0; i < segnalato.size(); i++) {

				ImageView img = new ImageView(context);
				LinearLayout.LayoutParams imgparam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				imgparam.setMargins(3, 3, 3, 3);
				imgparam.weight = 1;
				imgparam.gravity = Gravity.CENTER_VERTICAL;
				img.setLayoutParams(imgparam);

				ThumbnailDownloader thumbdownloader = new ThumbnailDownloader(context);
				SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
				String url = settings.getString("image_base_url", "") + "app/iphone/" + segnalato.get(i);
				thumbdownloader.download(url, img);
				sublayout.addView(img);
			}

		} else {

			sublayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams txtparam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			txtparam.setMargins(3, 3, 3, 3);
			txtparam.weight = 1;
			txtparam.gravity = Gravity.CENTER_VERTICAL;

			TextView txt = new TextView(context);
			txt.setLayoutParams(txtparam);
			txt.setTextColor(Color.BLACK);
			txt.setText(R.string.info_non_disponibile);
			sublayout.addView(txt);
		}

		return layout1;
	}

	/**
	 * Method get and store map's position and create an intent to Google Maps to
	 * see the position of the item
	 * 
	 * @param lat
	 * 
	 * @param lon
	 * 
	 * @param detailType
	 * 
	 * @param indirizzo
	 * 
	 * @param name
	 * 
	 * @param showMap
	 * 
	 * @param stages
	 * 
	 * @return FrameLayout View
	 * */

	public View addBoxGeoInfo(final Vector<String> lat, final Vector<String> lon, final int detailType,
			final String indirizzo, final String name, final boolean showMap, final boolean stages) {

		// The host must be a TrentinoFragmentActivity, because its stack is read here and the cast
		// would fail otherwise. The stack is stored in a field so the listener can detach itself
		// later.
		TrentinoFragmentActivity tfa = (TrentinoFragmentActivity) getActivity();
		stack = tfa.stack;

		FrameLayout layout1;

		// Without coordinates an empty View is returned and no animation listener is installed, so
		// no map is ever created for this screen.
		if (lat.size() == 0 || lon.size() == 0) {
			return new View(context);
		}

		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparams.setMargins(10, 10, 10, 10);

		layout1 = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.layout_box_geo_info, null, false);
		layout1.setLayoutParams(layoutparams);

		// The map is added into this placeholder inside the inflated layout. The address text goes
		// into geoinfo_indirizzo.
		final FrameLayout frame = (FrameLayout) layout1.findViewById(R.id.geoinfo_map_placeholder);

		TextView indir = (TextView) layout1.findViewById(R.id.geoinfo_indirizzo);

		// Ties the map's lifetime to the stack's transition animations. At an animation end, a map
		// is built if none exists yet. At the next animation start, the map is paused, destroyed
		// and removed, and the listener detaches itself.
		AnimationListener listener = new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				Log.i("Animation", "Start");

				// Only runs after a build attempt (firstStrike false). Resetting firstStrike and
				// dropping the listener prevents a later animation from rebuilding the map.
				if (firstStrike == false && map != null) {
					map.onPause();
					map.onDestroy();
					frame.removeView(map);
					map = null;
					stack.setAnimationListener(null);
					firstStrike = true;
				}

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				Log.i("Animation", "End");

				// Builds the map once: firstStrike must be true and no map may exist. showMap
				// calls this directly with a null animation.
				if (firstStrike == true && map == null) {

					String latlongforGmaps = "";

					try {

						// The maps library must be initialised before MapView and
						// BitmapDescriptorFactory are used. Any failure in this block is caught
						// and leaves map null or partly set up.
						MapsInitializer.initialize(getActivity());

						GoogleMapOptions options = new GoogleMapOptions();

						map = new MapView(getActivity(), options);

						map.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));
						// This MapView is created in code and gets no lifecycle calls from the
						// fragment, so onCreate and onResume are called by hand here, and onPause
						// and onDestroy in onAnimationStart.
						map.onCreate(null);
						map.onResume();

						// Gestures and zoom controls are disabled, so the map is a static preview.
						// Taps reach only the click listeners set below.
						map.getMap().getUiSettings().setAllGesturesEnabled(false);
						map.getMap().getUiSettings().setZoomControlsEnabled(false);

						// Points within 50 m of a group's first point are spread apart, so their
						// markers do not sit on top of each other. The result keeps the input
						// order, so index i still matches lat.get(i).
						final Vector<LatLng> latlong = esplodeOverPoint(50, lat, lon);

						for (int i = 0; i < latlong.size(); i++) {

							bounds.include(latlong.elementAt(i));

							MarkerOptions marker = new MarkerOptions();
							marker.position(latlong.elementAt(i));

							// Adds one "&q=lat,lon(name)" query per point, built from the original
							// strings and not from the moved points. For two points this gives
							// "&q=46.1,11.1(Name)&q=46.2,11.2(Name)".
							latlongforGmaps += "&q=" + lat.get(i) + "," + lon.get(i) + "(" + name + ")";

							// The marker icon comes from the fragment's real area id, not from the
							// detailType parameter. An id that matches no preference gives 0.
							int markerIcon = getTypeForAreaID(TrentinoDetailFragment.this.area_id);

							// Stages force the group pin whatever the area gives, and the group
							// pin is the only icon that is drawn with a number (i + 1).
							if (stages) {
								markerIcon = R.drawable.pin_fare_group;
							}

							if (markerIcon == R.drawable.pin_fare_group) {
								marker.icon(BitmapDescriptorFactory.fromBitmap(getNumberedMarker(i + 1, markerIcon)));
							} else {
								marker.icon(BitmapDescriptorFactory.fromResource(markerIcon));
							}

							// The id that the maps library assigns to the marker is mapped to the
							// point index, so a marker tap can find which stage it shows.
							String markerId = map.getMap().addMarker(marker).getId();
							markers.put(markerId, i);
						}

						// The first camera change fits all markers with 100 dp of padding; at
						// density 2.0 that is 200 px. The zoom is capped at 15 so a single point
						// is not magnified too far. The listener then removes itself, so this runs
						// only once.
						map.getMap().setOnCameraChangeListener(new OnCameraChangeListener() {

							@Override
							public void onCameraChange(CameraPosition arg0) {

								try {

									if (map != null) {
										if (bounds != null) {
											final float density = getResources().getDisplayMetrics().density;
											int padding = (int) (100.0f * density);
											Log.i("Padding", "" + padding);
											map.getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), padding));

											if (map.getMap().getCameraPosition().zoom > 15) {
												map.getMap().moveCamera(CameraUpdateFactory.zoomTo(15));
											}

											map.getMap().setOnCameraChangeListener(null);
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
									// If fitting the bounds throws, the fallback centres on the
									// first moved point at zoom 15 and also removes the listener.
									try {
										map.getMap().moveCamera(CameraUpdateFactory.newLatLng(latlong.elementAt(0)));

										map.getMap().moveCamera(CameraUpdateFactory.zoomTo(15));

										map.getMap().setOnCameraChangeListener(null);

									} catch (Exception ee) {
										ee.printStackTrace();
									}

								}

							}
						});

						final String finallatlongforGmaps = latlongforGmaps;

						// Without stages, both a map tap and a marker tap open a geo: URI centred
						// on the first point at zoom 16, carrying every point's query. For example
						// "geo:46.1,11.1?z=16&q=46.1,11.1(Name)".
						if (!stages) {
							map.getMap().setOnMapClickListener(new OnMapClickListener() {

								@Override
								public void onMapClick(LatLng point) {
									String uri = "geo:" + lat.get(0) + "," + lon.get(0) + "?z=16" + finallatlongforGmaps;

									Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));

									startActivity(intent);

									int thisDetailViewType = getAreaID(TrentinoDetailFragment.this.area_id);

									Map<String, String> params = new HashMap<String, String>();

									params.put(TrentinoAndroidFlurry.PARAM_ACTION, TrentinoAndroidFlurry.ACTION_VIEW_POSITION);

									String event = null;
									if (thisDetailViewType == cosaVedere) {
										event = TrentinoAndroidFlurry.EVENT_TO_SEE_ACTION;
									} else if (thisDetailViewType == cosaFare) {
										event = TrentinoAndroidFlurry.EVENT_TO_DO_ACTION;
									} else if (thisDetailViewType == doveMangiare) {
										event = TrentinoAndroidFlurry.EVENT_TO_EAT_ACTION;
									} else if (thisDetailViewType == trovaUnEvento) {
										event = TrentinoAndroidFlurry.EVENT_EVENT_ACTION;
									} else if (thisDetailViewType == doveStare) {
										event = TrentinoAndroidFlurry.EVENT_TO_SLEEP_ACTION;
									}

									if (event != null)
										TrentinoAndroidFlurry.logEventWithParameter(getActivity(), event, params);

								}
							});

							map.getMap().setOnMarkerClickListener(new OnMarkerClickListener() {

								@Override
								public boolean onMarkerClick(Marker marker) {
									if (markers != null) {
										if (markers.size() > 0) {

											String uri = "geo:" + lat.get(0) + "," + lon.get(0) + "?z=16"
													+ finallatlongforGmaps;

											Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
													.parse(uri));

											startActivity(intent);

											int thisDetailViewType = getAreaID(TrentinoDetailFragment.this.area_id);

											Map<String, String> params = new HashMap<String, String>();

											params.put(TrentinoAndroidFlurry.PARAM_ACTION, TrentinoAndroidFlurry.ACTION_VIEW_POSITION);

											String event = null;
											if (thisDetailViewType == cosaVedere) {
												event = TrentinoAndroidFlurry.EVENT_TO_SEE_ACTION;
											} else if (thisDetailViewType == cosaFare) {
												event = TrentinoAndroidFlurry.EVENT_TO_DO_ACTION;
											} else if (thisDetailViewType == doveMangiare) {
												event = TrentinoAndroidFlurry.EVENT_TO_EAT_ACTION;
											} else if (thisDetailViewType == trovaUnEvento) {
												event = TrentinoAndroidFlurry.EVENT_EVENT_ACTION;
											} else if (thisDetailViewType == doveStare) {
												event = TrentinoAndroidFlurry.EVENT_TO_SLEEP_ACTION;
											}

											if (event != null)
												TrentinoAndroidFlurry.logEventWithParameter(getActivity(), event,
														params);
										}
									}

									// Returning true consumes the tap, so the library's default
									// reaction (centring the camera and showing an info window)
									// does not happen.
									return true;
								}
							});

						} else {
							// With stages, a marker tap looks up the marker's index and opens the
							// stage with that order. For example the marker labelled "1" has index
							// 0 and asks for order "0".
							map.getMap().setOnMarkerClickListener(new OnMarkerClickListener() {

								@Override
								public boolean onMarkerClick(Marker marker) {

									if (markers != null) {
										if (markers.size() > 0) {

											// Unboxes the Integer stored for this marker id. Every
											// marker placed above has an entry in the map.
											int i = markers.get(marker.getId());

											try {

												DBManager manager = DBManager.getInstance(context);
												Stage stage = manager.getStageByOrder(guid, String.valueOf(i));

												Map<String, String> params = new HashMap<String, String>();
												params.put(TrentinoAndroidFlurry.PARAM_ITEM_ID, guid);
												params.put(TrentinoAndroidFlurry.PARAM_STAGE_ID, stage.guid);

												TrentinoAndroidFlurry.logEventWithParameter(getActivity(),
														"Open Stage From Itinerary", params);

												TrentinoStagesFragment tsf = new TrentinoStagesFragment(guid,
														TrentinoDetailFragment.this.area_id, stage.guid, i);
												TrentinoFragmentActivity tfa = (TrentinoFragmentActivity) getActivity();
												tfa.pushStack(tsf);
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									}

									if (!stages) {
										String uri = "geo:" + lat.get(0) + "," + lon.get(0) + "?z=16"
												+ finallatlongforGmaps;

										Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
												.parse(uri));

										startActivity(intent);

										int thisDetailViewType = getAreaID(TrentinoDetailFragment.this.area_id);

										Map<String, String> params = new HashMap<String, String>();

										params.put(TrentinoAndroidFlurry.PARAM_ACTION, TrentinoAndroidFlurry.ACTION_VIEW_POSITION);

										String event = null;
										if (thisDetailViewType == cosaVedere) {
											event = TrentinoAndroidFlurry.EVENT_TO_SEE_ACTION;
										} else if (thisDetailViewType == cosaFare) {
											event = TrentinoAndroidFlurry.EVENT_TO_DO_ACTION;
										} else if (thisDetailViewType == doveMangiare) {
											event = TrentinoAndroidFlurry.EVENT_TO_EAT_ACTION;
										} else if (thisDetailViewType == trovaUnEvento) {
											event = TrentinoAndroidFlurry.EVENT_EVENT_ACTION;
										} else if (thisDetailViewType == doveStare) {
											event = TrentinoAndroidFlurry.EVENT_TO_SLEEP_ACTION;
										}

										if (event != null)
											TrentinoAndroidFlurry.logEventWithParameter(getActivity(), event, params);
									}

									return true;
								}
							});
						}


					} catch (Exception e) {
						e.printStackTrace();
					}

					// The map is added to the placeholder only if it was created. firstStrike
					// becomes false after any attempt, so a failed build is not retried until the
					// next animation start resets the flag.
					if (frame != null)
						if (map != null) {
							frame.addView(map);

						}
						
					firstStrike = false;

				}

			}
		};

		// Registering on the stack means the map appears after the push transition ends, not while
		// the fragment is still sliding in.
		if (stack != null)
			stack.setAnimationListener(listener);

		// With showMap, the build runs now. At this point firstStrike is true and map is null, so
		// the guard passes.
		if (showMap == true) {
			listener.onAnimationEnd(null);
		}

		if (indirizzo != null && !indirizzo.equals("")) {
			// The leading line break adds a blank line above the address assembled in
			// onCreateView.
			indir.setText("\n" + indirizzo);
		}

		return layout1;
	}

	/**
	 * Method to show the period and the number of persons of the stay
	 * 
	 * @param adults
	 * 
	 * @param children
	 * 
	 * @param checkIn
	 * 
	 * @param checkOut
	 * 
	 * @return LinearLayout View
	 * */

	private View addPeriodoEpersone(int adults, int children, Date checkIn, Date checkOut) {
		// Shows the search period and party size. For example adults 2, children 1 gives "2 adulti
		// - 1 bambini", and with children 0 only the adults are listed.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutparams.setMargins(10, 10, 10, 10);
		layout.setLayoutParams(layoutparams);

		// Dates are formatted as day/month/year with the default locale, for example 05/07/2024
		// style values.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

		TextView periodo = new TextView(context);
		periodo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		periodo.setTextColor(Color.BLACK);
		periodo.setText(Html.fromHtml(getText(R.string.periodo) + ": <b>" + getText(R.string.dal) + " "
				+ formatter.format(checkIn) + " " + getString(R.string.al) + " " + formatter.format(checkOut) + "</b>"));
		layout.addView(periodo);

		TextView persone = new TextView(context);
		persone.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		persone.setTextColor(Color.BLACK);

		String persons = adults + " " + getString(R.string.adulti);

		if (children > 0) {
			persons += " - " + children + " " + getString(R.string.bambini);
		}

		persone.setText(Html.fromHtml(getText(R.string.persone) + ": <b>" + persons + "</b>"));
		layout.addView(persone);

		return layout;

	}

	/**
	 * Method shows item's data inside a text field
	 * 
	 * @param info_companyname
	 * 
	 * @param info_firstname
	 * 
	 * @param info_lastname
	 * 
	 * @param info_number
	 * 
	 * @param info_zipcode
	 * 
	 * @param info_village
	 * 
	 * @param info_place
	 * 
	 * @param info_street
	 * 
	 * @param contact_phonenumber1
	 * 
	 * @param contact_phonenumber2
	 * 
	 * @param contact_fax
	 * 
	 * @param contact_mailinfo
	 * 
	 * @param contact_mailbooking
	 * 
	 * @param contact_msn
	 * 
	 * @param contact_skype
	 * 
	 * @param urls
	 * 
	 * @return LinearLayout View
	 * */

	private View addBoxInfo(final String info_companyname, final String info_firstname, final String info_lastname,
			final String info_number, final String info_zipcode, final String info_village, final String info_place,
			final String info_street, final String contact_phonenumber1, final String contact_phonenumber2,
			final String contact_fax, final String contact_mailinfo, final String contact_mailbooking,
			final String contact_msn, final String contact_skype, final String urls) {
		// The contact box for non-hotel items. A title, then the name, street and town lines, a 30
		// px spacer, and one icon-plus-text row for each contact value present.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutparams.setMargins(10, 10, 10, 10);
		layout.setLayoutParams(layoutparams);

		TextView posizione = new TextView(context);
		posizione.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		posizione.setTextColor(Color.BLACK);
		posizione.setText(Html.fromHtml("<b>" + getText(R.string.informazioni) + "</b><br />"));
		layout.addView(posizione);

		if (info_companyname != null && !info_companyname.equals("")) {

			TextView info = new TextView(context);
			info.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			info.setTextColor(Color.BLACK);
			info.setText(Html.fromHtml("<b>" + info_companyname + "</b>"));
			layout.addView(info);
		}

		// The person line appears only when both first and last name are present. A lone first or
		// last name is not shown.
		if (info_firstname != null && !info_firstname.equals("") && info_lastname != null
				&& !info_lastname.equals("")) {
			TextView info = new TextView(context);
			info.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			info.setTextColor(Color.BLACK);
			info.setText(info_firstname + " " + info_lastname);
			layout.addView(info);
		}

		if (info_street != null && !info_street.equals("")) {

			TextView info = new TextView(context);
			info.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			info.setTextColor(Color.BLACK);
			if (info_number != null && !info_number.equals("")) {
				info.setText(info_street + " " + info_number);
			} else {
				info.setText(info_street);
			}
			layout.addView(info);
		}

		// Builds a line such as "38100 Povo (Trento)". Each part is added only when non-empty, so
		// a place alone gives "(Trento)".
		String indirizzo = "";

		if (info_zipcode != null && !info_zipcode.equals(""))
			indirizzo = info_zipcode + " ";

		if (info_village != null && !info_village.equals(""))
			indirizzo = indirizzo + info_village + " ";

		if (info_place != null && !info_place.equals(""))
			indirizzo = indirizzo + "(" + info_place + ")";

		if (!indirizzo.equals("")) {
			TextView info = new TextView(context);
			info.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			info.setTextColor(Color.BLACK);
			info.setText(indirizzo);
			layout.addView(info);
		}

		View empy = new View(context);
		// The spacer height is 30 raw pixels, not dp, so it looks smaller on dense screens.
		empy.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 30));
		layout.addView(empy);

		// Each contact row is a RelativeLayout with the icon (id 10) on the left and the text (id
		// 11) to its right. The RIGHT_OF rule is added after both views are attached, which still
		// applies at layout time.
		if (contact_phonenumber1 != null && !contact_phonenumber1.equals("")) {

			LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			buttonparams.setMargins(10, 10, 10, 10);
			RelativeLayout buttonlayout = new RelativeLayout(context);
			buttonlayout.setLayoutParams(buttonparams);
			buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams descrparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			descrparams.setMargins(5, 0, 5, 0);

			TextView descr = new TextView(context);
			descr.setGravity(Gravity.RIGHT);
			descr.setTextColor(Color.BLACK);
			descr.setId(11);
			// The number is wrapped in a link tag only to look like a link. The tap is handled by
			// the click listener, which logs a plain call action and asks for confirmation.
			descr.setText(Html.fromHtml("<a href=\"#\">" + contact_phonenumber1 + "</a>"));
			descr.setLayoutParams(descrparams);

			descr.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					logPhoneCallFlurry(false);

					showCalling(contact_phonenumber1);
				}
			});

			buttonlayout.addView(descr);

			RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowparams.alignWithParent = true;
			arrowparams.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowparams.addRule(RelativeLayout.ALIGN_LEFT);
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.phone);
			arrow.setLayoutParams(arrowparams);
			arrow.setId(10);
			buttonlayout.addView(arrow);

			descrparams.addRule(RelativeLayout.RIGHT_OF, arrow.getId());

			layout.addView(buttonlayout);

		}

		if (contact_phonenumber2 != null && !contact_phonenumber2.equals("")) {

			LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			buttonparams.setMargins(10, 10, 10, 10);
			RelativeLayout buttonlayout = new RelativeLayout(context);
			buttonlayout.setLayoutParams(buttonparams);
			buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams descrparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			descrparams.setMargins(5, 0, 5, 0);

			TextView descr = new TextView(context);
			descr.setGravity(Gravity.RIGHT);
			descr.setTextColor(Color.BLACK);
			descr.setId(11);
			descr.setText(Html.fromHtml("<a href=\"#\">" + contact_phonenumber2 + "</a>"));
			descr.setLayoutParams(descrparams);

			descr.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					logPhoneCallFlurry(false);

					showCalling(contact_phonenumber2);
				}
			});

			buttonlayout.addView(descr);

			RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowparams.alignWithParent = true;
			arrowparams.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowparams.addRule(RelativeLayout.ALIGN_LEFT);
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.phone);
			arrow.setLayoutParams(arrowparams);
			arrow.setId(10);
			buttonlayout.addView(arrow);

			descrparams.addRule(RelativeLayout.RIGHT_OF, arrow.getId());

			layout.addView(buttonlayout);

		}

		// Fax, MSN and Skype rows show their text only and react to no taps.
		if (contact_fax != null && !contact_fax.equals("")) {

			LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			buttonparams.setMargins(10, 10, 10, 10);
			RelativeLayout buttonlayout = new RelativeLayout(context);
			buttonlayout.setLayoutParams(buttonparams);
			buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams descrparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			descrparams.setMargins(5, 0, 5, 0);

			TextView descr = new TextView(context);
			descr.setGravity(Gravity.RIGHT);
			descr.setTextColor(Color.BLACK);
			descr.setId(11);
			descr.setText(contact_fax);
			descr.setLayoutParams(descrparams);
			buttonlayout.addView(descr);

			RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowparams.alignWithParent = true;
			arrowparams.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowparams.addRule(RelativeLayout.ALIGN_LEFT);
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.fax);
			arrow.setLayoutParams(arrowparams);
			arrow.setId(10);
			buttonlayout.addView(arrow);

			descrparams.addRule(RelativeLayout.RIGHT_OF, arrow.getId());

			layout.addView(buttonlayout);

		}

		// The email row lists the info address and then the booking address, each with its own tap
		// target. The booking address is shown only when an info address exists, because the whole
		// row depends on it.
		if (contact_mailinfo != null && !contact_mailinfo.equals("")) {

			LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			buttonparams.setMargins(10, 10, 10, 10);
			RelativeLayout buttonlayout = new RelativeLayout(context);
			buttonlayout.setLayoutParams(buttonparams);
			buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams descrparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			descrparams.setMargins(5, 0, 5, 0);

			LinearLayout descr = new LinearLayout(context);
			descr.setLayoutParams(descrparams);
			descr.setOrientation(LinearLayout.VERTICAL);
			descr.setId(11);

			List<String> addresses = new ArrayList<String>();

			if (contact_mailinfo != null && !contact_mailinfo.equals(""))
				addresses.add(contact_mailinfo);
			if (contact_mailbooking != null && !contact_mailbooking.equals(""))
				addresses.add(contact_mailbooking);

			for (String address : addresses) {
				TextView tv = new TextView(context);
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				tv.setGravity(Gravity.LEFT);
				tv.setTextColor(Color.BLACK);
				// The address is stored as the view's tag so that one listener can read it back
				// when tapped and open a new mail through sendEmail.
				tv.setTag(address);
				tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String to = (String) v.getTag();
						logSendEmailFlurry();
						sendEmail(to);
					}
				});

				tv.setText(Html.fromHtml("<a href=\"mailto:" + address + "\">" + address + "</a>"));

				descr.addView(tv);
			}

			buttonlayout.addView(descr);

			RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowparams.alignWithParent = true;
			arrowparams.addRule(RelativeLayout.ALIGN_TOP);
			arrowparams.addRule(RelativeLayout.ALIGN_LEFT);
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.mail);
			arrow.setLayoutParams(arrowparams);
			arrow.setId(10);
			buttonlayout.addView(arrow);

			descrparams.addRule(RelativeLayout.RIGHT_OF, arrow.getId());

			layout.addView(buttonlayout);

		}

		if (contact_msn != null && !contact_msn.equals("")) {

			LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			buttonparams.setMargins(10, 10, 10, 10);
			RelativeLayout buttonlayout = new RelativeLayout(context);
			buttonlayout.setLayoutParams(buttonparams);
			buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams descrparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			descrparams.setMargins(5, 0, 5, 0);

			TextView descr = new TextView(context);
			descr.setGravity(Gravity.RIGHT);
			descr.setTextColor(Color.BLACK);
			descr.setId(11);
			descr.setText(contact_msn);
			descr.setLayoutParams(descrparams);
			buttonlayout.addView(descr);

			RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowparams.alignWithParent = true;
			arrowparams.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowparams.addRule(RelativeLayout.ALIGN_LEFT);
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.msn);
			arrow.setLayoutParams(arrowparams);
			arrow.setId(10);
			buttonlayout.addView(arrow);

			descrparams.addRule(RelativeLayout.RIGHT_OF, arrow.getId());

			layout.addView(buttonlayout);

		}

		if (contact_skype != null && !contact_skype.equals("")) {

			LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			buttonparams.setMargins(10, 10, 10, 10);
			RelativeLayout buttonlayout = new RelativeLayout(context);
			buttonlayout.setLayoutParams(buttonparams);
			buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams descrparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			descrparams.setMargins(5, 0, 5, 0);

			TextView descr = new TextView(context);
			descr.setGravity(Gravity.RIGHT);
			descr.setTextColor(Color.BLACK);
			descr.setId(11);
			descr.setText(contact_skype);
			descr.setLayoutParams(descrparams);
			buttonlayout.addView(descr);

			RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowparams.alignWithParent = true;
			arrowparams.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowparams.addRule(RelativeLayout.ALIGN_LEFT);
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.skype);
			arrow.setLayoutParams(arrowparams);
			arrow.setId(10);
			buttonlayout.addView(arrow);

			descrparams.addRule(RelativeLayout.RIGHT_OF, arrow.getId());

			layout.addView(buttonlayout);

		}

		// urls is comma-separated. Each comma becomes a line break, and LinkMovementMethod makes
		// any anchor in the HTML tappable, while the click listener only logs a browse action.
		if (urls != null && !urls.equals("")) {

			LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			buttonparams.setMargins(10, 10, 10, 10);
			RelativeLayout buttonlayout = new RelativeLayout(context);
			buttonlayout.setLayoutParams(buttonparams);
			buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams descrparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			descrparams.setMargins(5, 0, 5, 0);

			TextView descr = new TextView(context);
			descr.setGravity(Gravity.LEFT);
			descr.setTextColor(Color.BLACK);
			descr.setId(11);
			String s = urls.replace(",", "<br />");
			descr.setMovementMethod(LinkMovementMethod.getInstance());
			descr.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					logOpenBrowserFlurry();

				}
			});
			descr.setText(Html.fromHtml(s));
			descr.setLayoutParams(descrparams);
			buttonlayout.addView(descr);

			RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowparams.alignWithParent = true;
			arrowparams.addRule(RelativeLayout.ALIGN_TOP);
			arrowparams.addRule(RelativeLayout.ALIGN_LEFT);
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.homepage);
			arrow.setLayoutParams(arrowparams);
			arrow.setId(10);
			buttonlayout.addView(arrow);

			descrparams.addRule(RelativeLayout.RIGHT_OF, arrow.getId());

			layout.addView(buttonlayout);

		}

		return layout;
	}

	/**
	 * Method to create time and price of the item
	 * 
	 * @param timetable
	 * 
	 * @param prices
	 * 
	 * @return JellyBeanSpanFixTextView View
	 * */

	private View addBoxOrarioPrezzo(String timetable, String prices) {

		// Returns an empty View when both strings are empty. Both arguments must be non-null,
		// which onCreateView ensures by passing "". The timetable block comes first, then the
		// price block.
		JellyBeanSpanFixTextView view = new JellyBeanSpanFixTextView(context);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		param.setMargins(10, 5, 10, 5);
		view.setLayoutParams(param);
		view.setTextColor(Color.BLACK);

		String descrtxt = "";

		if (!timetable.equals("")) {
			descrtxt = "<b>" + getText(R.string.orario) + "</b><br />" + timetable;
		}

		if (!prices.equals("")) {

			descrtxt += "<b>" + getText(R.string.prezzo) + "</b><br />" + prices;
		}

		view.setText(Html.fromHtml(descrtxt));

		if (descrtxt.equals("")) {
			return new View(context);
		}

		return view;
	}

	/**
	 * Method which shows into the box all infomations about the Hotel
	 * 
	 * @param name
	 * 
	 * @param marketinggroups
	 * 
	 * @param address_firstname
	 * 
	 * @param address_lastname
	 * 
	 * @param address_title
	 * 
	 * @param address_addressline1
	 * 
	 * @param address_addressline2
	 * 
	 * @param address_zipcode
	 * 
	 * @param address_town
	 * 
	 * @param address_phone
	 * 
	 * @param address_mobile
	 * 
	 * @param address_fax
	 * 
	 * @param address_email
	 * 
	 * @param address_url
	 * 
	 * @return LinearLayout View
	 * */

	private View addBoxInfoHotel(String name, String marketinggroups, final String address_firstname,
			final String address_lastname, final String address_title, final String address_addressline1,
			final String address_addressline2, final String address_zipcode, final String address_town,
			final String address_phone, final String address_mobile, final String address_fax,
			final String address_email, final String address_url) {
		// The hotel counterpart of addBoxInfo. It adds name, marketing groups, contact person,
		// address lines, the zip and town line, then phone, mobile, fax, email and web rows.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutparams.setMargins(10, 10, 10, 10);
		layout.setLayoutParams(layoutparams);

		TextView posizione = new TextView(context);
		posizione.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		posizione.setTextColor(Color.BLACK);
		posizione.setText(Html.fromHtml("<b>" + getText(R.string.informazioni) + "</b><br />"));
		layout.addView(posizione);

		if (name != null && !name.equals("")) {

			TextView info = new TextView(context);
			info.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			info.setTextColor(Color.BLACK);
			info.setText(Html.fromHtml("<b>" + name + "</b>"));
			layout.addView(info);
		}

		// Each comma-separated marketing group gets its own line. An empty but non-null value
		// splits into one empty string and adds a blank line.
		if (marketinggroups != null) {
			String[] marketing = marketinggroups.split(",");
			for (int i = 0; i < marketing.length; i++) {
				TextView info = new TextView(context);
				info.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
				info.setTextColor(Color.BLACK);
				info.setText(marketing[i]);
				layout.addView(info);
			}
		}

		// The contact person appears only when title, first name and last name are all present,
		// printed as "title first last".
		if (address_title != null && !address_title.equals("") && address_firstname != null
				&& !address_firstname.equals("") && address_lastname != null && !address_lastname.equals("")) {
			TextView info = new TextView(context);
			info.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			info.setTextColor(Color.BLACK);
			info.setText(address_title + " " + address_firstname + " " + address_lastname);
			layout.addView(info);
		}

		if (address_addressline1 != null && !address_addressline1.equals("")) {

			TextView info = new TextView(context);
			info.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			info.setTextColor(Color.BLACK);
			info.setText(address_addressline1);
			layout.addView(info);
		}

		if (address_addressline2 != null && !address_addressline2.equals("")) {

			TextView info = new TextView(context);
			info.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			info.setTextColor(Color.BLACK);
			info.setText(address_addressline2);
			layout.addView(info);
		}

		// Zip and town are joined with trailing spaces, for example "38100 Trento ".
		String indirizzo = "";

		if (address_zipcode != null && !address_zipcode.equals(""))
			indirizzo = address_zipcode + " ";

		if (address_town != null && !address_town.equals(""))
			indirizzo = indirizzo + address_town + " ";

		if (!indirizzo.equals("")) {
			TextView info = new TextView(context);
			info.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			info.setTextColor(Color.BLACK);
			info.setText(indirizzo);
			layout.addView(info);
		}

		View empy = new View(context);
		empy.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 30));
		layout.addView(empy);

		// Phone and mobile rows are tappable and go through showCalling with a plain call action.
		// They differ only in their icons.
		if (address_phone != null && !address_phone.equals("")) {

			LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			buttonparams.setMargins(10, 10, 10, 10);
			RelativeLayout buttonlayout = new RelativeLayout(context);
			buttonlayout.setLayoutParams(buttonparams);
			buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams descrparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			descrparams.setMargins(5, 0, 5, 0);

			TextView descr = new TextView(context);
			descr.setGravity(Gravity.RIGHT);
			descr.setTextColor(Color.BLACK);
			descr.setId(11);
			descr.setText(Html.fromHtml("<a href=\"#\">" + address_phone + "</a>"));
			descr.setLayoutParams(descrparams);

			descr.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					logPhoneCallFlurry(false);

					showCalling(address_phone);
				}
			});

			buttonlayout.addView(descr);

			RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowparams.alignWithParent = true;
			arrowparams.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowparams.addRule(RelativeLayout.ALIGN_LEFT);
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.phone);
			arrow.setLayoutParams(arrowparams);
			arrow.setId(10);
			buttonlayout.addView(arrow);

			descrparams.addRule(RelativeLayout.RIGHT_OF, arrow.getId());

			layout.addView(buttonlayout);

		}

		if (address_mobile != null && !address_mobile.equals("")) {

			LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			buttonparams.setMargins(10, 10, 10, 10);
			RelativeLayout buttonlayout = new RelativeLayout(context);
			buttonlayout.setLayoutParams(buttonparams);
			buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams descrparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			descrparams.setMargins(5, 0, 5, 0);

			TextView descr = new TextView(context);
			descr.setGravity(Gravity.RIGHT);
			descr.setTextColor(Color.BLACK);
			descr.setId(11);
			descr.setText(Html.fromHtml("<a href=\"#\">" + address_mobile + "</a>"));
			descr.setLayoutParams(descrparams);

			descr.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					logPhoneCallFlurry(false);

					showCalling(address_mobile);
				}
			});

			buttonlayout.addView(descr);

			RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowparams.alignWithParent = true;
			arrowparams.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowparams.addRule(RelativeLayout.ALIGN_LEFT);
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.mobile);
			arrow.setLayoutParams(arrowparams);
			arrow.setId(10);
			buttonlayout.addView(arrow);

			descrparams.addRule(RelativeLayout.RIGHT_OF, arrow.getId());

			layout.addView(buttonlayout);

		}

		if (address_fax != null && !address_fax.equals("")) {

			LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			buttonparams.setMargins(10, 10, 10, 10);
			RelativeLayout buttonlayout = new RelativeLayout(context);
			buttonlayout.setLayoutParams(buttonparams);
			buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams descrparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			descrparams.setMargins(5, 0, 5, 0);

			TextView descr = new TextView(context);
			descr.setGravity(Gravity.RIGHT);
			descr.setTextColor(Color.BLACK);
			descr.setId(11);
			descr.setText(address_fax);
			descr.setLayoutParams(descrparams);
			buttonlayout.addView(descr);

			RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowparams.alignWithParent = true;
			arrowparams.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowparams.addRule(RelativeLayout.ALIGN_LEFT);
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.fax);
			arrow.setLayoutParams(arrowparams);
			arrow.setId(10);
			buttonlayout.addView(arrow);

			descrparams.addRule(RelativeLayout.RIGHT_OF, arrow.getId());

			layout.addView(buttonlayout);

		}

		// The email row keeps the address in the view tag and opens a new mail on tap, like the
		// item email rows.
		if (address_email != null && !address_email.equals("")) {

			LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			buttonparams.setMargins(10, 10, 10, 10);
			RelativeLayout buttonlayout = new RelativeLayout(context);
			buttonlayout.setLayoutParams(buttonparams);
			buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams descrparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			descrparams.setMargins(5, 0, 5, 0);

			TextView descr = new TextView(context);
			descr.setGravity(Gravity.LEFT);
			descr.setTextColor(Color.BLACK);
			descr.setId(11);
			descr.setTag(address_email);
			descr.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String to = (String) v.getTag();
					logSendEmailFlurry();
					sendEmail(to);
				}
			});

			descr.setText(Html.fromHtml("<a href=\"mailto:" + address_email + "\">" + address_email + "</a>"));
			descr.setLayoutParams(descrparams);

			buttonlayout.addView(descr);

			RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowparams.alignWithParent = true;
			arrowparams.addRule(RelativeLayout.ALIGN_TOP);
			arrowparams.addRule(RelativeLayout.ALIGN_LEFT);
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.mail);
			arrow.setLayoutParams(arrowparams);
			arrow.setId(10);
			buttonlayout.addView(arrow);

			descrparams.addRule(RelativeLayout.RIGHT_OF, arrow.getId());

			layout.addView(buttonlayout);

		}

		// Commas in address_url become line breaks. LinkMovementMethod lets anchors inside the
		// HTML open, and the click listener logs a browse action.
		if (address_url != null && !address_url.equals("")) {

			LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			buttonparams.setMargins(10, 10, 10, 10);
			RelativeLayout buttonlayout = new RelativeLayout(context);
			buttonlayout.setLayoutParams(buttonparams);
			buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams descrparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			descrparams.setMargins(5, 0, 5, 0);

			TextView descr = new TextView(context);
			descr.setGravity(Gravity.LEFT);
			descr.setTextColor(Color.BLACK);
			descr.setId(11);
			descr.setText(Html.fromHtml(address_url.replace(",", "<br />")));
			descr.setLayoutParams(descrparams);

			buttonlayout.addView(descr);

			descr.setMovementMethod(LinkMovementMethod.getInstance());

			descr.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					logOpenBrowserFlurry();
				}
			});

			RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowparams.alignWithParent = true;
			arrowparams.addRule(RelativeLayout.ALIGN_TOP);
			arrowparams.addRule(RelativeLayout.ALIGN_LEFT);
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.homepage);
			arrow.setLayoutParams(arrowparams);
			arrow.setId(10);
			buttonlayout.addView(arrow);

			descrparams.addRule(RelativeLayout.RIGHT_OF, arrow.getId());

			layout.addView(buttonlayout);

		}

		return layout;
	}

	/**
	 * Method which create a box and initialize a listener to show rooms.
	 * 
	 * @param guid
	 * 
	 * @return LinearLayout View
	 * */

	private View addBoxRooms(final String guid) {
		// Lists the hotel's rooms. Without search prices, each room is a card with its "from"
		// price. With search prices, only rooms that have a price appear, as inflated search
		// cells.
		Room[] rooms;
		LinearLayout layout1;

		try {
			DBManager manager = DBManager.getInstance(context);

			rooms = manager.getRoom(guid);

		} catch (Exception e1) {

			return new View(context);
		}

		// Returns an empty View when the lookup throws or no rooms exist, so the rooms header is
		// then left out too.
		if (rooms == null || rooms.length == 0)
			return new View(context);

		layout1 = new LinearLayout(context);
		layout1.setOrientation(LinearLayout.VERTICAL);
		layout1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams descrparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		descrparams.setMargins(10, 10, 10, 10);

		TextView descr = new TextView(context);
		descr.setGravity(Gravity.LEFT);
		descr.setTextColor(Color.BLACK);
		descr.setId(9);
		descr.setMaxLines(5);
		descr.setLayoutParams(descrparams);

		// The header reads "rooms" in the plain listing, and "book online" with a note about
		// needing a connection when search prices are present.
		if (roomPrices == null) {
			descr.setText(Html.fromHtml("<b>" + getText(R.string.camere) + "</b>"));
		} else {
			descr.setText(Html.fromHtml("<b>" + getText(R.string.prenota_online) + " <small>"
					+ getText(R.string.necessaria_connessione_internet) + "</small></b>"));
		}

		layout1.addView(descr);

		// Index i is the room's position in the array from getRoom. Priced mode skips rooms but
		// does not renumber, so the index passed on still matches that array.
		for (int i = 0; i < rooms.length; i++) {

			if (roomPrices == null) {

				// DETAIL
				LinearLayout layout2 = new LinearLayout(context);
				layout2.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutparams.setMargins(10, 10, 10, 10);
				layout2.setLayoutParams(layoutparams);
				layout2.setBackgroundResource(R.drawable.rounder_white_border);

				LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				buttonparams.setMargins(10, 10, 10, 10);
				RelativeLayout buttonlayout = new RelativeLayout(context);
				buttonlayout.setLayoutParams(buttonparams);
				buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);
				layout2.addView(buttonlayout);

				RelativeLayout.LayoutParams sublayoutparams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				sublayoutparams.setMargins(5, 0, 5, 0);

				LinearLayout sublayout = new LinearLayout(context);
				sublayout.setOrientation(LinearLayout.VERTICAL);
				sublayout.setLayoutParams(sublayoutparams);
				buttonlayout.addView(sublayout);

				TextView name = new TextView(context);
				name.setTextColor(Color.rgb(22, 121, 195));
				name.setText(Html.fromHtml("<b>" + rooms[i].name + "</b>"));
				sublayout.addView(name);

				TextView tipoAlloggio = new TextView(context);
				tipoAlloggio.setTextColor(Color.BLACK);
				tipoAlloggio
						.setText(Html.fromHtml("<b>" + getText(R.string.tipoalloggio) + "</b> " + rooms[i].accommodationtype));
				sublayout.addView(tipoAlloggio);

				TextView occupazione = new TextView(context);
				occupazione.setTextColor(Color.BLACK);
				occupazione.setText(Html.fromHtml("<b>" + getText(R.string.occupazione) + "</b> " + rooms[i].occupancy_min
						+ "-" + rooms[i].occupancy_max));
				sublayout.addView(occupazione);

				// The card price passes through getEuro, so "120.50" shows as "da 120€". The
				// per-person line needs both the persona and the tempo text.
				if (rooms[i].a_partire_da_prezzo != null && !rooms[i].a_partire_da_prezzo.equals("")) {

					TextView prezzo = new TextView(context);
					prezzo.setTextColor(Color.BLACK);
					prezzo.setGravity(Gravity.RIGHT);

					prezzo.setText(Html.fromHtml("<font color=#000000>" + getText(R.string.da)
							+ "</font> <font color=#1564b6>" + getEuro(rooms[i].a_partire_da_prezzo) + "\u20AC</font>"));

					sublayout.addView(prezzo);
				}

				if (rooms[i].a_partire_da_persona != null && !rooms[i].a_partire_da_persona.equals("")
						&& rooms[i].a_partire_da_tempo != null && !rooms[i].a_partire_da_tempo.equals("")) {

					TextView prezzo = new TextView(context);
					prezzo.setTextColor(Color.BLACK);
					prezzo.setGravity(Gravity.RIGHT);
					prezzo.setText(Html.fromHtml("<b>" + rooms[i].a_partire_da_persona + " " + rooms[i].a_partire_da_tempo
							+ "</b>"));
					sublayout.addView(prezzo);

				}

				RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				arrowparams.alignWithParent = true;
				arrowparams.addRule(RelativeLayout.CENTER_VERTICAL);
				arrowparams.addRule(RelativeLayout.ALIGN_RIGHT);
				ImageView arrow = new ImageView(context);
				arrow.setImageResource(R.drawable.arrow_list);
				arrow.setLayoutParams(arrowparams);
				arrow.setId(10);
				buttonlayout.addView(arrow);

				sublayoutparams.addRule(RelativeLayout.LEFT_OF, arrow.getId());

				layout1.addView(layout2);

				// guidforroom is the hotel guid passed in, not the room's guid. The room detail
				// fragment gets the hotel guid plus the room's position instead.
				final String guidforroom = guid;
				final int roomnumber = i;

				Float roomPrice = null;

				if (roomPrices != null) {
					roomPrice = roomPrices.get(rooms[i].guid);
				}

				final Float roomprice = roomPrice;

				// Resolved once while the box is built, so the card and the room detail screen
				// show the same meal text, or none when null.
				final String trattamentoText = getTrattamentoText(rooms[i].guid);

				layout2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						TrentinoRoomDetailFragment tdf = new TrentinoRoomDetailFragment(guidforroom, roomnumber, adults,
								children, checkIn, checkOut, childrenAge, roomprice, trattamentoText);
						TrentinoFragmentActivity tfa = (TrentinoFragmentActivity) getActivity();
						tfa.pushStack(tdf);

						Map<String, String> params = new HashMap<String, String>();

						params.put(TrentinoAndroidFlurry.PARAM_HOTEL_ID, hotel.guid);
						params.put(TrentinoAndroidFlurry.PARAM_ROOM_ID, guidforroom);
						params.put(TrentinoAndroidFlurry.PARAM_FROM_SNB, String.valueOf(isFromSearchAndBook));

						TrentinoAndroidFlurry.logEventWithParameter(getActivity(), TrentinoAndroidFlurry.EVENT_SHOW_ROOM, params);

					}
				});

			} else if (roomPrices != null) {

				// Rooms missing from roomPrices are left out of the search listing entirely.
				if (roomPrices.get(rooms[i].guid) == null)
					continue;

				final String guidforroom = guid;
				final int roomnumber = i;

				final String trattamentoText = getTrattamentoText(rooms[i].guid);

				Float roomPrice = null;

				if (roomPrices != null) {
					roomPrice = roomPrices.get(rooms[i].guid);
				}

				final Float roomprice = roomPrice;

				// The cell layout holds fixed ids for title, type, occupancy, price, the "book
				// now" label and the meal line. The meal line is hidden when there is no meal
				// text.
				View cell = getActivity().getLayoutInflater().inflate(R.layout.search_room_detail_cell, null, false);

				TextView name = (TextView) cell.findViewById(R.id.search_room_cell_title);
				name.setTextColor(Color.rgb(22, 121, 195));
				name.setText(Html.fromHtml("<b>" + rooms[i].name + "</b>"));

				TextView tipoAlloggio = (TextView) cell.findViewById(R.id.search_room_cell_alloggio);
				tipoAlloggio.setText(Html.fromHtml("<b>" + getText(R.string.tipoalloggio) + "</b> " + rooms[i].accommodationtype));

				TextView occupazione = (TextView) cell.findViewById(R.id.search_room_cell_occupazione);
				occupazione.setText(Html.fromHtml("<b>" + getText(R.string.occupazione) + "</b> " + rooms[i].occupancy_min
						+ "-" + rooms[i].occupancy_max));

				TextView prezzo = (TextView) cell.findViewById(R.id.search_room_cell_prezzo);
				// The search price is cut to its integer part, so 212.9f shows as "€212". This is
				// reached only after a non-null price was found.
				prezzo.setText(Html.fromHtml("<font color=#1564b6>\u20AC" + roomPrice.intValue() + "</font>"));

				TextView prenotaora = (TextView) cell.findViewById(R.id.search_room_cell_prenota_ora);
				// The "book now" label from the layout is uppercased at run time, whatever
				// language the resource is in.
				prenotaora.setText(prenotaora.getText().toString().toUpperCase());

				TextView trattamento = (TextView) cell.findViewById(R.id.search_room_cell_trattamento);
				if (trattamentoText != null) {
					trattamento.setVisibility(View.VISIBLE);
					trattamento.setText(Html.fromHtml("<b>" + getText(R.string.trattamento_doubledot) + "</b> "
							+ trattamentoText));
				} else {
					trattamento.setVisibility(View.GONE);
				}

				cell.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						TrentinoRoomDetailFragment tdf = new TrentinoRoomDetailFragment(guidforroom, roomnumber, adults,
								children, checkIn, checkOut, childrenAge, roomprice, trattamentoText);
						TrentinoFragmentActivity tfa = (TrentinoFragmentActivity) getActivity();
						tfa.pushStack(tdf);

						Map<String, String> params = new HashMap<String, String>();

						params.put(TrentinoAndroidFlurry.PARAM_HOTEL_ID, hotel.guid);
						params.put(TrentinoAndroidFlurry.PARAM_ROOM_ID, guidforroom);
						params.put(TrentinoAndroidFlurry.PARAM_FROM_SNB, String.valueOf(isFromSearchAndBook));

						TrentinoAndroidFlurry.logEventWithParameter(getActivity(), TrentinoAndroidFlurry.EVENT_SHOW_ROOM, params);

					}
				});

				layout1.addView(cell);
			}

		}

		return layout1;
	}

	/**
	 * Returns null when no meals map was passed, when the room has no meal code, or when the name
	 * lookup throws. Callers treat null as "no meal line".
	 */
	private String getTrattamentoText(String guid) {

		String meal;

		if (meals == null) {
			return null;
		}

		meal = meals.get(guid);

		if (meal == null) {
			return null;
		}

		try {
			return DBManager.getInstance(getActivity()).getTrattamentoName(meal);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Method to create the list of stages; tapping a stage pushes its Stage
	 * Fragment to the Stack
	 * 
	 * @param guid
	 * 
	 * @return LinearLayout View
	 * */

	private View addBoxStages(String guid) {
		// Lists an itinerary's stages as cards. Each card opens that stage's fragment and logs the
		// item and stage guids.
		Stage[] stages;
		LinearLayout layout1;

		try {
			DBManager manager = DBManager.getInstance(context);
			stages = manager.getStages(guid);
		} catch (Exception e1) {
			return new View(context);
		}

		if (stages == null || stages.length == 0)
			return new View(context);

		layout1 = new LinearLayout(context);
		layout1.setOrientation(LinearLayout.VERTICAL);
		layout1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams posizioneparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		posizioneparams.setMargins(10, 10, 10, 10);
		TextView posizione = new TextView(context);
		posizione.setLayoutParams(posizioneparams);
		posizione.setTextColor(Color.BLACK);
		posizione.setText(Html.fromHtml("<b>" + getText(R.string.stages) + "</b>"));
		layout1.addView(posizione);

		for (int i = 0; i < stages.length; i++) {

			LinearLayout layout2 = new LinearLayout(context);
			layout2.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutparams.setMargins(10, 10, 10, 10);
			layout2.setLayoutParams(layoutparams);
			layout2.setBackgroundResource(R.drawable.rounder_white_border);

			LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonparams.setMargins(10, 10, 10, 10);
			RelativeLayout buttonlayout = new RelativeLayout(context);
			buttonlayout.setLayoutParams(buttonparams);
			buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout2.addView(buttonlayout);

			RelativeLayout.LayoutParams sublayoutparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			sublayoutparams.setMargins(5, 0, 5, 0);

			LinearLayout sublayout = new LinearLayout(context);
			sublayout.setOrientation(LinearLayout.VERTICAL);
			sublayout.setLayoutParams(sublayoutparams);
			buttonlayout.addView(sublayout);

			TextView name = new TextView(context);
			name.setTextColor(Color.rgb(22, 121, 195));
			try {
				// Stage order is zero-based, so ordine "0" is shown as "1 - name". A non-numeric
				// ordine prints the stack trace and shows the name alone.
				int index = Integer.parseInt(stages[i].ordine) + 1;
				name.setText(Html.fromHtml("<b>" + index + " - " + stages[i].nome + "</b>"));
			} catch (Exception e) {
				e.printStackTrace();
				name.setText(Html.fromHtml("<b>" + stages[i].nome + "</b>"));
			}

			sublayout.addView(name);

			TextView descrizione = new TextView(context);
			descrizione.setTextColor(Color.BLACK);
			descrizione.setMaxLines(2);
			// The description is fixed at two lines, which keeps every card the same height
			// whatever the text length.
			descrizione.setLines(2);
			descrizione.setText(Html.fromHtml(stages[i].descrizione));
			sublayout.addView(descrizione);

			RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowparams.alignWithParent = true;
			arrowparams.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowparams.addRule(RelativeLayout.ALIGN_RIGHT);
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.arrow_list);
			arrow.setLayoutParams(arrowparams);
			arrow.setId(10);
			buttonlayout.addView(arrow);

			sublayoutparams.addRule(RelativeLayout.LEFT_OF, arrow.getId());

			layout1.addView(layout2);

			// The item guid comes from the fragment field, not the parameter. The index passed is
			// the card's position in the array, matching the numbering used on the map markers.
			final String itemGuid = this.guid;
			final int index = i;
			final Stage selectedStage = stages[i];

			layout2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					TrentinoStagesFragment tsf = new TrentinoStagesFragment(itemGuid, area_id, selectedStage.guid, index);
					TrentinoFragmentActivity tfa = (TrentinoFragmentActivity) getActivity();
					tfa.pushStack(tsf);

					Map<String, String> params = new HashMap<String, String>();
					params.put(TrentinoAndroidFlurry.PARAM_ITEM_ID, itemGuid);
					params.put(TrentinoAndroidFlurry.PARAM_STAGE_ID, selectedStage.guid);

					TrentinoAndroidFlurry.logEventWithParameter(getActivity(), "Open Stage From Itinerary",
							params);

				}
			});

		}

		return layout1;
	}

	/**
	 * Method which creates the share, MyTrentino and note buttons
	 * 
	 * @param guid
	 * 
	 * @param area_id
	 * 
	 * @param name
	 * 
	 * @param link
	 * 
	 * @param thumb
	 * 
	 * @param mytrentino
	 * 
	 * @param isHotel
	 * 
	 * @param nota
	 * 
	 * @return LinearLayout View
	 * */

	private View addBoxSharing(final String guid, final String area_id, final String name, final String link,
			final String thumb, final int mytrentino, final boolean isHotel, final String nota) {

		// Weight 1 on the shared params lets the two or three buttons present split the bar's
		// width equally.
		LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		buttonparams.weight = 1;

		LinearLayout superlayout = new LinearLayout(context);
		LinearLayout.LayoutParams superparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		superlayout.setLayoutParams(superparams);
		superlayout.setOrientation(LinearLayout.VERTICAL);

		ImageView ombra = new ImageView(context);
		ombra.setImageResource(R.drawable.ombra_rovesciata);
		LinearLayout.LayoutParams ombraparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		ombraparam.gravity = Gravity.CENTER_HORIZONTAL;
		ombra.setLayoutParams(ombraparam);
		ombra.setScaleType(ScaleType.FIT_XY);
		superlayout.addView(ombra);

		LinearLayout buttonlayout = new LinearLayout(context);

		buttonlayout.setBackgroundResource(R.drawable.back_titolo_dettaglio);

		buttonlayout.setOrientation(LinearLayout.VERTICAL);
		superlayout.addView(buttonlayout);

		LinearLayout subbuttonlayout = new LinearLayout(context);
		subbuttonlayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams subbuttonlayoutparam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		subbuttonlayoutparam.gravity = Gravity.CENTER;
		subbuttonlayout.setLayoutParams(subbuttonlayoutparam);
		buttonlayout.addView(subbuttonlayout);

		if (link != null && !link.equals("")) {

			ImageView condividiButton = new ImageView(context);
			condividiButton.setLayoutParams(buttonparams);
			condividiButton.setImageResource(R.drawable.button_share);
			condividiButton.setBackgroundColor(Color.TRANSPARENT);
			condividiButton.setScaleType(ScaleType.CENTER_INSIDE);

			// The sharing payload is built once, while the box is built, and kept as the button's
			// tag. The listener reads it back and passes it to TrentinoSocialSharingActivity under
			// the extra key "FornarinaSharingItem".
			final TrentinoSharingItem sh = TrentinoSharingItemFactory.getGenericSharingItem(context, guid, name, link, thumb);

			condividiButton.setTag(sh);

			condividiButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					final TrentinoSharingItem sh = (TrentinoSharingItem) v.getTag();

					Intent intent = new Intent(context, TrentinoSocialSharingActivity.class);
					intent.putExtra("FornarinaSharingItem", sh);
					startActivity(intent);

					Map<String, String> params = new HashMap<String, String>();
					params.put(TrentinoAndroidFlurry.PARAM_ITEM_ID, guid);

					TrentinoAndroidFlurry.logEventWithParameter(getActivity(), TrentinoAndroidFlurry.EVENT_SHARE_ITEM, params);

				}
			});

			subbuttonlayout.addView(condividiButton);

		}

		// Stored in a field so that the note dialog can check the MyTrentino state and offer to
		// add the item after a note is saved.
		myrtrentinoButton = new ImageView(context);
		myrtrentinoButton.setLayoutParams(buttonparams);

		if (mytrentino == 0)
			myrtrentinoButton.setImageResource(R.drawable.button_mytrentino_aggiungi);
		else
			myrtrentinoButton.setImageResource(R.drawable.button_mytrentino_rimuovi);

		// The 0 or 1 flag is kept as the view id. Id 0 is View.NO_ID, so a button not yet added
		// has no id, and addToMyTrentino changes the id on each toggle.
		myrtrentinoButton.setId(mytrentino);
		myrtrentinoButton.setBackgroundColor(Color.TRANSPARENT);
		myrtrentinoButton.setScaleType(ScaleType.FIT_CENTER);
		myrtrentinoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				addToMyTrentino(v, isHotel);
			}
		});
		subbuttonlayout.addView(myrtrentinoButton);

		ImageView noteButton = new ImageView(context);
		noteButton.setLayoutParams(buttonparams);
		noteButton.setImageResource(R.drawable.button_note);
		noteButton.setBackgroundColor(Color.TRANSPARENT);
		noteButton.setScaleType(ScaleType.FIT_CENTER);

		noteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog opens with the note saved in this session if there is one, otherwise
				// with the note read from the database when the screen was built.
				if (!notetext.equals(""))
					createInsertNote(notetext, isHotel);
				else
					createInsertNote(nota, isHotel);
			}
		});
		subbuttonlayout.addView(noteButton);

		return superlayout;
	}

	/**
	 * Method to get from the item which facilities shows. Is called too
	 * TrentinoFacilitiesFragment to show them. Also is provided the listener,
	 * which put, with the detected Activity, the Facilities Fragment inside the
	 * correct Stack.
	 * 
	 * @param facilities
	 * 
	 * @return RelativeLayout View
	 * */

	private View addBoxFaclities(String facilities) {

		// Builds a summary of the hotel's facilities from a value of the form
		// "key:value|key:value" by taking each key. For example "Wifi:1|Parking:2" shows "Wifi,
		// Parking".
		LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		buttonparams.setMargins(10, 10, 10, 10);
		RelativeLayout buttonlayout = new RelativeLayout(context);
		buttonlayout.setLayoutParams(buttonparams);
		buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);

		RelativeLayout.LayoutParams descrparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		descrparams.setMargins(5, 0, 5, 0);

		String fac = "";

		if (facilities != null && !facilities.equals("")) {

			StringTokenizer pipeTokenizer = new StringTokenizer(facilities, "|");
			while (pipeTokenizer.hasMoreTokens()) {
				String token = pipeTokenizer.nextToken();

				StringTokenizer colonTokenizer = new StringTokenizer(token, ":");
				String key = colonTokenizer.nextToken();

				if (key == null || key.equals(""))
					continue;

				fac += key + ", ";

			}

			// Removes the final ", " left by the loop. When facilities is null or empty, the
			// method returns an empty, margined RelativeLayout.
			fac = fac.substring(0, fac.length() - 2);

			TextView descr = new TextView(context);
			descr.setGravity(Gravity.LEFT);
			descr.setTextColor(Color.BLACK);
			descr.setId(9);
			// Up to five lines of keys are shown. The arrow and the tap lead to the full
			// facilities fragment.
			descr.setMaxLines(5);
			descr.setText(Html.fromHtml("<b>" + getText(R.string.servizi) + "</b><br />" + fac));
			descr.setLayoutParams(descrparams);
			buttonlayout.addView(descr);

			RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowparams.alignWithParent = true;
			arrowparams.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowparams.addRule(RelativeLayout.ALIGN_RIGHT);
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.arrow_list);
			arrow.setLayoutParams(arrowparams);
			arrow.setId(10);
			buttonlayout.addView(arrow);

			descrparams.addRule(RelativeLayout.LEFT_OF, arrow.getId());

			buttonlayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					TrentinoFacilitiesFragment tdf = new TrentinoFacilitiesFragment(guid);

					// Picks the host by exact class, so a subclass of these activities would match
					// none of the checks and the fragment would not be pushed.
					if (getActivity().getClass() == TrentinoHomeActivity.class) {
						TrentinoHomeActivity tha = (TrentinoHomeActivity) getActivity();
						tha.pushStack(tdf);
					}

					if (getActivity().getClass() == TrentinoCercaActivity.class) {
						TrentinoCercaActivity tca = (TrentinoCercaActivity) getActivity();
						tca.pushStack(tdf);
					}

					if (getActivity().getClass() == TrentinoAroundMeActivity.class) {
						TrentinoAroundMeActivity tama = (TrentinoAroundMeActivity) getActivity();
						tama.pushStack(tdf);
					}

					if (getActivity().getClass() == TrentinoMyTrentinoActivity.class) {
						TrentinoMyTrentinoActivity tmta = (TrentinoMyTrentinoActivity) getActivity();
						tmta.pushStack(tdf);
					}

					if (getActivity().getClass() == TrentinoDetailActivity.class) {
						TrentinoDetailActivity tmta = (TrentinoDetailActivity) getActivity();
						tmta.pushStack(tdf);
					}

				}
			});

			return buttonlayout;
		}

		return buttonlayout;
	}

	/**
	 * Method Initialize for one note with the specific layout and paramethers
	 * 
	 * @param Nota
	 * 
	 * @param isHotel
	 * */
	private void createInsertNote(String nota, final boolean isHotel) {

		// Builds the note editor as a yellow-bordered card with an EditText prefilled with the
		// given text, and logs an open-note event.
		LinearLayout insertNote = new LinearLayoutPreIme(getActivity());
		insertNote.setOrientation(LinearLayout.VERTICAL);
		final FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutparams.gravity = Gravity.CENTER;
		layoutparams.setMargins(10, 0, 10, 0);
		insertNote.setLayoutParams(layoutparams);
		insertNote.setBackgroundResource(R.drawable.rounder_yellow_border);
		FrameLayout sublayout = new FrameLayout(context);
		LinearLayout.LayoutParams sublayoutparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		sublayoutparams.setMargins(7, 7, 7, 7);
		sublayout.setLayoutParams(sublayoutparams);
		sublayout.setBackgroundResource(R.drawable.note_bg);
		insertNote.addView(sublayout);
		final EditText note = new EditText(context);
		note.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		note.setBackgroundColor(Color.TRANSPARENT);
		note.setTextColor(Color.BLACK);
		if (note != null)
			note.setText(nota);
		sublayout.addView(note);

		Map<String, String> params = new HashMap<String, String>();
		params.put(TrentinoAndroidFlurry.PARAM_ITEM_ID, guid);

		TrentinoAndroidFlurry.logEventWithParameter(getActivity(), TrentinoAndroidFlurry.EVENT_OPEN_NOTE, params);

		// The dismiss listener is attached after show(). That is enough, because it runs only when
		// the dialog later closes, whether through back handling or otherwise.
		noteDialog = new Dialog(getActivity(), R.style.NoteDialogTheme);

		noteDialog.setContentView(insertNote);
		noteDialog.show();
		noteDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				try {
					DBManager manager = DBManager.getInstance(context);

					String text = note.getText().toString();

					// An empty note is not saved, and noteDialog stays set in that case. A
					// non-empty note updates the hotel or item row and is kept in notetext for the
					// next time the dialog opens.
					if (!text.equalsIgnoreCase("")) {
						notetext = text;
						if (isHotel)
							manager.updateNoteHotel(guid, area_id, notetext);
						else
							manager.updateNoteItem(guid, area_id, notetext);

						// Saving a note on an item not yet in MyTrentino (button id 0) opens a
						// confirmation that can add it.
						if (myrtrentinoButton.getId() == 0)
							createAddMyTrentino(isHotel);

						dialog.dismiss();

						getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

						Toast.makeText(context, getText(R.string.nota_savata), Toast.LENGTH_SHORT).show();
						noteDialog = null;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		note.requestFocus();

		// The keyboard is forced visible for the dialog. The dismiss path hides it again in the
		// host window.
		noteDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * Method which shows rating's infos if rating_count exceeds the number 0
	 * 
	 * @param rating_count
	 * 
	 * @param rating_average
	 * 
	 * @return LinearLayout View
	 * */

	private View addBoxRatings(String rating_count, String rating_average) {

		// Builds the ratings box: a titled icon row, the count, the average "of five points", then
		// five dots and a reviews link. An empty count returns the bare margined container.
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutparam.setMargins(10, 10, 10, 10);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(layoutparam);

		if (rating_count == null || rating_count.equals("")) {
			return layout;
		}

		LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		buttonparams.setMargins(10, 10, 10, 10);
		RelativeLayout buttonlayout = new RelativeLayout(context);
		buttonlayout.setLayoutParams(buttonparams);
		buttonlayout.setGravity(Gravity.CENTER_HORIZONTAL);

		RelativeLayout.LayoutParams descrparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		descrparams.setMargins(5, 0, 5, 0);

		TextView descr = new TextView(context);
		descr.setGravity(Gravity.LEFT);
		descr.setTextColor(Color.BLACK);

		descr.setText(Html.fromHtml("<b>" + getText(R.string.valutazioni) + "</b>"));
		descr.setLayoutParams(descrparams);
		buttonlayout.addView(descr);

		RelativeLayout.LayoutParams arrowparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		arrowparams.alignWithParent = true;
		arrowparams.addRule(RelativeLayout.ALIGN_TOP);
		arrowparams.addRule(RelativeLayout.ALIGN_LEFT);
		ImageView arrow = new ImageView(context);
		arrow.setImageResource(R.drawable.rating_icon);
		arrow.setLayoutParams(arrowparams);
		arrow.setId(10);
		buttonlayout.addView(arrow);

		descrparams.addRule(RelativeLayout.RIGHT_OF, arrow.getId());

		layout.addView(buttonlayout);

		TextView valutaz = new TextView(context);
		valutaz.setGravity(Gravity.LEFT);
		valutaz.setTextColor(Color.BLACK);
		valutaz.setText(rating_count + " " + getText(R.string.valutazione_utente));
		layout.addView(valutaz);

		// Without an average, the box ends after the count line, so there are no dots and no
		// reviews link.
		if (rating_average == null || rating_average.equals(""))
			return layout;

		TextView punti = new TextView(context);
		punti.setGravity(Gravity.LEFT);
		punti.setTextColor(Color.BLACK);
		punti.setText(rating_average + " " + getText(R.string.di_cinque_punti));
		layout.addView(punti);

		try {

			Double ptdouble = Double.valueOf(rating_average);

			// Rounds to the nearest whole point, so "3.6" lights 4 dots and "2.4" lights 2. A
			// non-numeric average throws, and the dots and link are left out.
			long pt = Math.round(ptdouble);

			LinearLayout ptlayout = new LinearLayout(context);
			ptlayout.setOrientation(LinearLayout.HORIZONTAL);

			ImageView pallino;

			for (int i = 0; i < 5; i++) {

				pallino = new ImageView(context);
				LinearLayout.LayoutParams pallinoparam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				pallinoparam.setMargins(3, 0, 3, 0);
				pallino.setLayoutParams(pallinoparam);

				if (i < pt)
					pallino.setImageResource(R.drawable.rating_on);
				else
					pallino.setImageResource(R.drawable.rating_off);

				ptlayout.addView(pallino);
			}

			TextView leggi = new TextView(context);
			LinearLayout.LayoutParams leggiparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			leggiparam.gravity = Gravity.RIGHT;
			leggi.setText(R.string.leggi_recenzioni);
			leggi.setBackgroundColor(Color.TRANSPARENT);
			leggi.setMaxLines(1);
			leggi.setGravity(Gravity.RIGHT);
			leggi.setLayoutParams(leggiparam);
			leggi.setTextColor(Color.parseColor("#1564b6"));
			// The link opens the reviews fragment for this hotel guid, using the same exact-class
			// host checks as the facilities box.
			leggi.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					TrentinoRankingFragment tdf = new TrentinoRankingFragment(guid);

					if (getActivity().getClass() == TrentinoHomeActivity.class) {
						TrentinoHomeActivity tha = (TrentinoHomeActivity) getActivity();
						tha.pushStack(tdf);
					}

					if (getActivity().getClass() == TrentinoCercaActivity.class) {
						TrentinoCercaActivity tca = (TrentinoCercaActivity) getActivity();
						tca.pushStack(tdf);
					}

					if (getActivity().getClass() == TrentinoAroundMeActivity.class) {
						TrentinoAroundMeActivity tama = (TrentinoAroundMeActivity) getActivity();
						tama.pushStack(tdf);
					}

					if (getActivity().getClass() == TrentinoMyTrentinoActivity.class) {
						TrentinoMyTrentinoActivity tmta = (TrentinoMyTrentinoActivity) getActivity();
						tmta.pushStack(tdf);
					}

					if (getActivity().getClass() == TrentinoDetailActivity.class) {
						TrentinoDetailActivity tmta = (TrentinoDetailActivity) getActivity();
						tmta.pushStack(tdf);
					}

				}
			});

			ptlayout.addView(leggi);
			layout.addView(ptlayout);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return layout;
	}

	/**
	 * Method which set a box with the credit card inside.
	 * 
	 * @param cc
	 * 
	 * @return LinearLayout View
	 * */

	private View addBoxCreditCards(String cc) {

		// Shows the accepted credit cards from a comma-separated list of keys. Each key is
		// resolved to an image name through getCCImages. Keys with no image are skipped.
		LinearLayout layout1;
		DBManager manager;

		try {
			manager = DBManager.getInstance(context);
		} catch (Exception e) {
			e.printStackTrace();
			return new View(context);
		}

		// Returns an empty View when DBManager fails, when cc is empty, or when the table is null.
		// When no key resolves, it returns an empty, margined container.
		if (cc == null || cc.equals(""))
			return new View(context);

		layout1 = new LinearLayout(context);
		layout1.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparams.setMargins(10, 10, 10, 10);
		layout1.setLayoutParams(layoutparams);

		ArrayList<String> segnalato = new ArrayList<String>();
		ArrayList<String> ids = new ArrayList<String>();
		HashMap<String, String> lookup = manager.getCCImages();

		if (lookup == null)
			return new View(context);

		StringTokenizer pipeTokenizer = new StringTokenizer(cc, ",");
		while (pipeTokenizer.hasMoreTokens()) {
			String key = pipeTokenizer.nextToken();

			if (key == null || key.equals(""))
				continue;

			if (lookup.get(key) == null)
				continue;

			if (lookup.get(key) == null || lookup.get(key).equals(""))
				continue;

			segnalato.add(lookup.get(key));
			ids.add(key);
		}

		if (segnalato.size() <= 0)
			return layout1;

		final TextView segnalatotitle = new TextView(context);
		segnalatotitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		segnalatotitle.setTextColor(Color.BLACK);
		segnalatotitle.setText(Html.fromHtml("<b>" + getText(R.string.carte_di_credito) + "</b><br />"));
		layout1.addView(segnalatotitle);

		LinearLayout sublayout = new LinearLayout(context);
		sublayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		layout1.addView(sublayout);

		// Online, card logos are downloaded from image_base_url plus "app/iphone/". Offline, the
		// card names come from getLookupInfoName with the resolved keys, one per line.
		if (isOnline()) {

			sublayout.setOrientation(LinearLayout.HORIZONTAL);

			for (int i = 0; i < segnalato.size(); i++) {

				ImageView img = new ImageView(context);
				LinearLayout.LayoutParams imgparam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				imgparam.setMargins(3, 3, 3, 3);
				imgparam.weight = 1;
				imgparam.gravity = Gravity.CENTER_VERTICAL;
				img.setLayoutParams(imgparam);

				ThumbnailDownloader thumbdownloader = new ThumbnailDownloader(context);
				SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
				String url = settings.getString("image_base_url", "") + "app/iphone/" + segnalato.get(i);
				thumbdownloader.download(url, img);
				sublayout.addView(img);
			}

		} else {

			sublayout.setOrientation(LinearLayout.VERTICAL);

			Iterator<String> li = ids.iterator();

			LinearLayout.LayoutParams txtparam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			txtparam.setMargins(3, 3, 3, 3);
			txtparam.weight = 1;
			txtparam.gravity = Gravity.CENTER_VERTICAL;

			while (li.hasNext()) {

				String name = manager.getLookupInfoName(null, li.next());

				TextView txt = new TextView(context);
				txt.setLayoutParams(txtparam);
				txt.setTextColor(Color.BLACK);
				txt.setText(name);

				sublayout.addView(txt);

			}

		}

		return layout1;
	}

	/**
	 * Method which create a Dialog and initialize a Listener.
	 * 
	 * @param tel
	 * 
	 * @return Void
	 * */

	private void showCalling(final String tel) {

		// Shows a confirmation dialog with the raw number. Only the OK button dials, after the
		// dialog is dismissed and the keyboard is hidden.
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				dismissSimpleDialog();

				// Removes every non-digit and adds "+" when the result starts with 39. For example
				// "+39 000 1234" becomes "390001234" and then "+390001234", while "(000) 1234"
				// becomes "0001234" with no prefix.
				String phoneNumber = tel.replaceAll("\\D+", "");
				if (phoneNumber.startsWith("39")) {
					phoneNumber = "+" + phoneNumber;
				}

				getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				// ACTION_CALL dials straight away instead of opening the dialler, which needs the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL);
				Uri uri = Uri.fromParts("tel", phoneNumber, null);
				intent.setData(uri);
				getActivity().startActivity(intent);
			}

		};

		showSimpleDialog(getString(R.string.chiamare), "\n" + tel + "\n", R.string.telefona, R.string.annulla, listener);

	}

	/**
	 * Method to open the mail app with a new email to the given address
	 * 
	 * @param to
	 * 
	 * @return Void
	 * */

	private void sendEmail(final String to) {

		// ACTION_SENDTO with a mailto URI limits the choice to mail apps and fills in only the
		// recipient.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
		startActivity(emailIntent);

	}

	/**
	 * Method which confirm to add the item to myTrentino
	 * 
	 * @param isHotel
	 * 
	 * @return Void
	 * */

	private void createAddMyTrentino(final boolean isHotel) {

		// Asks for confirmation before adding. OK runs the same toggle as the MyTrentino button,
		// so the button image and stored flag stay in step.
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				dismissSimpleDialog();

				addToMyTrentino(myrtrentinoButton, isHotel);

				getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}

		};

		showSimpleDialog(getString(R.string.simple_ok_dialog_title_warning),
				getString(R.string.aggiungere_a_my_trentino), R.string.aggiungi, R.string.annulla, listener);

	}

	/**
	 * Method to add the item to myTrentino, or to remove it if already added
	 * 
	 * @param v
	 * 
	 * @param isHotel
	 * 
	 * @return Void
	 * */

	private void addToMyTrentino(View v, final boolean isHotel) {
		// Reads the current flag from the button's view id, flips it, swaps the image, shows a
		// toast and logs add or remove. It then writes the new flag to the hotel or item row for
		// the fragment's guid.
		try {
			DBManager manager = DBManager.getInstance(context);

			ImageView img = (ImageView) v;
			int mytrentinonew = img.getId();

			Map<String, String> params = new HashMap<String, String>();
			params.put(TrentinoAndroidFlurry.PARAM_ITEM_ID, guid);

			if (mytrentinonew == 0) {
				mytrentinonew = 1;
				img.setImageResource(R.drawable.button_mytrentino_rimuovi);
				Toast.makeText(context, getText(R.string.aggiunto_mytrentino), Toast.LENGTH_SHORT).show();

				TrentinoAndroidFlurry.logEventWithParameter(getActivity(), TrentinoAndroidFlurry.EVENT_MY_TRENTINO_ADD, params);
			} else {
				mytrentinonew = 0;
				img.setImageResource(R.drawable.button_mytrentino_aggiungi);
				Toast.makeText(context, getText(R.string.rimosso_mytrentino), Toast.LENGTH_SHORT).show();

				TrentinoAndroidFlurry.logEventWithParameter(getActivity(), TrentinoAndroidFlurry.EVENT_MY_TRENTINO_REMOVE,
						params);
			}
			// The view id is the only in-memory copy of the flag. The note dialog later reads it
			// from myrtrentinoButton.
			img.setId(mytrentinonew);

			if (isHotel)
				manager.updateMyTrentinoHotel(guid, area_id, mytrentinonew);
			else
				manager.updateMyTrentinoItem(guid, area_id, mytrentinonew);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The method returned a boolean which is true if the note Dialog is
	 * showed
	 * 
	 * @return Boolean
	 * */

	@Override
	public boolean isRequestingBackManagement() {

		// True only while the note dialog exists and is showing. Only in that case is
		// onBackPressed used.
		if (noteDialog != null)
			if (noteDialog.isShowing())
				return true;

		return false;
	}

	/**
	 * Method to dismiss the Note Dialog and return to the previous fragment
	 * 
	 * @return Boolean
	 */

	@Override
	public boolean onBackPressed() {

		// Closing the dialog runs its dismiss listener, which saves a non-empty note. Returning
		// true reports the back press as handled.
		noteDialog.dismiss();

		return true;
	}

	/**
	 * Method which return the status of the network
	 * 
	 * @return Boolean
	 * */

	private boolean isOnline() {

		// Counts a network that is still connecting as online, so the image rows may appear before
		// the connection is usable.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle icicle) {

		// Only these three values are saved. onCreateView reads the same keys back when the bundle
		// is non-null.
		icicle.putString("guid", guid);
		icicle.putString("area_id", area_id);
		icicle.putBoolean("showPrice", showPrice);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Method to strip the decimal part from a price
	 * 
	 * @param price
	 * 
	 * @return String price (euro)
	 * */

	private String getEuro(String euro) {
		// Cuts from the last dot onward. "85.50" becomes "85" and "1.200.00" becomes "1.200". A
		// value without a dot is returned unchanged. A null value throws, so callers check for
		// null first.
		String price = euro;
		if (price.contains(".")) {
			price = price.substring(0, price.lastIndexOf("."));
		}

		return price;
	}

	/**
	 * Method to get the map marker drawable for an area id
	 * 
	 * @param sec
	 * 
	 * @return int drawable resource, 0 if unknown
	 * */

	private int getTypeForAreaID(String sec) {

		// Matches the area id against the same preference values as getAreaID and returns a pin
		// drawable, with itineraries getting the group pin. An unmatched id gives 0. sec must be
		// non-null because there is no null check.
		int i = 0;

		SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
		String cosaFare = settings.getString("cosaFare", "");
		String cosaVedere = settings.getString("cosaVedere", "");
		String doveMangiare = settings.getString("doveMangiare", "");
		String doveStare = settings.getString("doveStare", "");
		String trovaUnEvento = settings.getString("trovaUnEvento", "");
		String itiner = settings.getString("itinerari", "");

		if (sec.equalsIgnoreCase(trovaUnEvento))
			i = R.drawable.pin_eventi;
		else if (sec.equalsIgnoreCase(doveStare))
			i = R.drawable.pin_dormire;
		else if (sec.equalsIgnoreCase(doveMangiare))
			i = R.drawable.pin_mangiare;
		else if (sec.equalsIgnoreCase(cosaVedere))
			i = R.drawable.pin_vedere;
		else if (sec.equalsIgnoreCase(cosaFare))
			i = R.drawable.pin_fare;
		else if (sec.equalsIgnoreCase(itiner))
			i = R.drawable.pin_fare_group;

		return i;
	}

	/**
	 * Method which draws a number onto the marker drawable
	 * 
	 * @param num
	 * 
	 * @param markerDrawable
	 * 
	 * @return Bitmap
	 * */

	private Bitmap getNumberedMarker(int num, int markerDrawable) {

		// Draws a number onto a copy of the pin bitmap. The label is num formatted with no
		// decimals, so 3 gives "3".
		int top = 0, left = 0;
		String label = new DecimalFormat("0").format(num);

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inInputShareable = true;
		opt.inPurgeable = true;

		Bitmap myRefBitmap = BitmapFactory.decodeResource(getResources(), markerDrawable, opt);
		Bitmap myWrittenBitmap = Bitmap.createBitmap(myRefBitmap.getWidth(), myRefBitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(myWrittenBitmap);

		// The rectangle is centred on the origin and shrunk by the four padding dimensions. For a
		// 40×60 pin with paddings 8, 6, 8 and 20, the padded area is 24 wide and 34 high.
		Rect bounds = new Rect(-myRefBitmap.getWidth() / 2, -myRefBitmap.getHeight() / 2, myRefBitmap.getWidth() / 2,
				myRefBitmap.getHeight() / 2);

		int padding_left = getResources().getDimensionPixelOffset(R.dimen.pin_group_padding_left);
		int padding_top = getResources().getDimensionPixelOffset(R.dimen.pin_group_padding_top);
		int padding_right = getResources().getDimensionPixelOffset(R.dimen.pin_group_padding_right);
		int padding_bottom = getResources().getDimensionPixelOffset(R.dimen.pin_group_padding_bottom);

		Rect padded_bounds = new Rect(bounds.left + padding_left, bounds.top + padding_top, bounds.right - padding_right,
				bounds.bottom - padding_bottom);

		// The offsets move both rectangles up by half the height. Only their widths and heights
		// are read afterwards, so the offsets do not change the result.
		bounds.offset(0, -myRefBitmap.getHeight() / 2);
		padded_bounds.offset(0, -myRefBitmap.getHeight() / 2);

		TextPaint mTextPaint = new TextPaint();
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.WHITE);
		Typeface tf = Typeface.create("fonts/new_century_schoolbook", Typeface.NORMAL);
		mTextPaint.setTypeface(tf);

		final int mViewWidth = padded_bounds.width();
		final int mViewHeight = padded_bounds.height();

		// The text size is scaled so the label fits the padded width and height.
		final Rect text_bounds = adjustTextSize(label, mTextPaint, mViewWidth, mViewHeight);

		canvas.drawBitmap(myRefBitmap, left, top, null);

		// The number is centred at half the bitmap width. Its baseline is placed at half the text
		// height plus padding_bottom, measured from the top of the pin.
		canvas.drawText(label, left + Math.round(myRefBitmap.getWidth() / 2), top + Math.round(text_bounds.height() / 2)
				+ padding_bottom, mTextPaint);

		return myWrittenBitmap;
	}

	/**
	 * Method which adjust text size
	 * 
	 * @param string
	 * 
	 * @param paint
	 * 
	 * @param aviableWidth
	 * 
	 * @param aviableHeight
	 * 
	 * @return Rect
	 * */

	private Rect adjustTextSize(String string, TextPaint paint, int aviableWidth, int aviableHeight) {

		// Measures the string at size 100, then scales linearly. With a 24×34 space and bounds of
		// 40×72 at size 100, height allows 47.2 and width allows 60, so size 47.2 is used.
		if (string.length() == 0) {
			return new Rect();
		}

		paint.setTextSize(100);
		paint.setTextScaleX(1.0f);

		Rect bounds = new Rect();

		paint.getTextBounds(string, 0, string.length(), bounds);

		int h = bounds.bottom - bounds.top;
		int w = bounds.right - bounds.left;

		final float size4Height = ((float) aviableHeight) / h * 100;
		final float size4Width = ((float) aviableWidth) / w * 100;

		final float size = Math.min(size4Height, size4Width);

		paint.setTextSize(size);

		final Rect ret = new Rect();

		// Returns the string's bounds measured again at the chosen size. An empty string returns
		// an empty Rect and leaves the paint unchanged.
		paint.getTextBounds(string, 0, string.length(), ret);

		return ret;
	}

	/**
	 * Method which returns the left position of the view relative to the root
	 * view
	 * 
	 * @param myView
	 * 
	 * @return Integer
	 * */

	private int getRelativeLeft(View myView) {
		// Adds up each ancestor's left offset until the parent is the root view. Every parent on
		// the way must be a View for the cast to hold.
		if (myView.getParent() == myView.getRootView())
			return myView.getLeft();
		else
			return myView.getLeft() + getRelativeLeft((View) myView.getParent());
	}

	/**
	 * Method which returns the top position of the view relative to the root
	 * view
	 * 
	 * @param myView
	 * 
	 * @return Integer
	 * */

	private int getRelativeTop(View myView) {
		// Same walk as getRelativeLeft, but it adds top offsets.
		if (myView.getParent() == myView.getRootView())
			return myView.getTop();
		else
			return myView.getTop() + getRelativeTop((View) myView.getParent());
	}

	/**
	 * Method which initialize a custom Dialog with a specified layout
	 * 
	 * @param title
	 * 
	 * @param content
	 * 
	 * @param textOK
	 * 
	 * @param textCancel
	 * 
	 * @param listener
	 * 
	 * @return Void
	 * */

	protected void showSimpleDialog(String title, String content, int textOK, int textCancel, OnClickListener listener) {
		// Any dialog still open is dismissed first, so at most one confirmation is tracked in
		// mDialog.
		dismissSimpleDialog();

		mDialog = new SimpleOKDialog(getActivity());
		mDialog.setTitle(title);
		mDialog.setText(content);
		mDialog.setOkButton(true);
		mDialog.setOkButtonText(textOK);
		mDialog.setCancelButton(true);
		mDialog.setCancelButtonText(textCancel);
		// Not cancelable, so only the two buttons close it. Cancel just dismisses and clears the
		// reference.
		mDialog.setCancelable(false);
		mDialog.setOnButtonOkClickListener(listener);
		mDialog.setOnButtonCancelClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissSimpleDialog();
			}
		});

		// An exception from show() is swallowed, which leaves mDialog set to a dialog that is not
		// visible.
		try {
			mDialog.show();
		} catch (Exception e) {

		}
	}

	/**
	 * Method which dismiss the custom Dialog
	 * 
	 * @return Void
	 * */

	protected void dismissSimpleDialog() {
		// Safe to call when no dialog exists. Clearing the reference lets the next
		// showSimpleDialog start fresh.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * Method which add a new transparent Frame
	 * 
	 * @param layout
	 * 
	 * @return Void
	 * */

	private void addTransparentFrame(FrameLayout layout) {
		// The frame is added after the content, so it lies on top in drawing order.
		FrameLayout frameLayout = new FrameLayout(getActivity());
		frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

		layout.addView(frameLayout);

	}

	/**
	 * Groups the points that are within meterDistance meters of each other and
	 * moves the points of each group apart, so that their markers do not
	 * overlap on the map.
	 * */
	private Vector<LatLng> esplodeOverPoint(final float meterDistance, Vector<String> lat,
            Vector<String> lon) {

		// Returns 0, meaning same group, when the two points are at most meterDistance metres
		// apart, and 1 otherwise. It is used only as a proximity test, not for sorting.
		final Comparator<LatLng> compare = new Comparator<LatLng>() {

			@Override
			public int compare(LatLng lhs, LatLng rhs) {
				float[] results = new float[3];
				Location.distanceBetween(lhs.latitude, lhs.longitude, rhs.latitude, rhs.longitude, results);
				return results[0] > meterDistance?1:0;
			}
		};
		
		Vector<LatLng> latlongs = new Vector<LatLng>();

		// Parses each coordinate pair and widens the shared bounding box. Both vectors must have
		// the same length, and the first element must exist, since the first bucket is seeded from
		// it.
		for (int i = 0; i < lat.size(); i++) {
			LatLng point = new LatLng(Double.parseDouble(lat.get(i)), Double.parseDouble(lon.get(i)));
			latlongs.add(point);
			calculateLatLonRect(point.latitude, point.longitude);
		}

		// The spread radius, in degrees, is a sixth of the larger span. For latitudes 46.00 to
		// 46.06 and longitudes 11.00 to 11.03, the spans are 0.06 and 0.03, giving a radius of
		// 0.01.
		double latDistance = Math.abs(Math.abs(maxLat) - Math.abs(minLat));
		double lonDistance = Math.abs(Math.abs(maxLon) - Math.abs(minLon));

		double distance = Math.max(latDistance, lonDistance) / 6;
		
		// When all points share a latitude or a longitude, for example a single point or three
		// identical ones, the span is 0. The radius then grows by 0.00015 per point, so 3 points
		// give 0.00045.
		if (maxLat == minLat || maxLon == minLon) {
			distance += 0.00015 * latlongs.size();
		}

		Vector<Vector<LatLng>> buckets = new Vector<Vector<LatLng>>();

		Vector<LatLng> vec = new Vector<LatLng>();
		vec.add(latlongs.elementAt(0));
		buckets.add(vec);

		// Greedy grouping: each point joins the first bucket whose first point is within range,
		// otherwise it starts a new bucket. A point is compared only with each bucket's first
		// point, never with later members.
		for(int i = 1; i < latlongs.size(); i ++){
			boolean found = false;
			for(int j = 0; j < buckets.size(); j ++){
				Vector<LatLng> bucketVec = buckets.elementAt(j);
				if(compare.compare(latlongs.elementAt(i), bucketVec.elementAt(0))==0){
					bucketVec.add(latlongs.elementAt(i));
					found = true;
					break;
				}
			}
			if(!found){
				vec = new Vector<LatLng>();
				vec.add(latlongs.elementAt(i));
				buckets.add(vec);
			}
		}

		// Each moved point goes back to the index of its input point, which the callers rely on.
		Vector<LatLng> ret = new Vector<LatLng>(latlongs);

		for(int i = 0; i < buckets.size(); i ++){
			Vector<LatLng> moved = divideEtImpera(distance, buckets.elementAt(i));
			// Points are matched by object identity, so two distinct points with equal coordinates
			// each get their own moved position.
			for(int j = 0; j < latlongs.size(); j ++)
				for(int k = 0; k < moved.size(); k ++)
					if(latlongs.elementAt(j) == buckets.elementAt(i).elementAt(k))
						ret.set(j, moved.elementAt(k));
		}

		return ret;
	}

	/**
	 * Spreads the points of one bucket evenly on a circle of the given radius around their own
	 * positions. A bucket of one is returned as it is.
	 */
	private Vector<LatLng> divideEtImpera(double distance, Vector<LatLng> latlon){
		if(latlon.size() == 1){
			return latlon;
		}

		Vector<LatLng> moved = new Vector<LatLng>();

		// The first angle is π/4 plus one step of 2π/n. With n = 2 and radius 0.001, the angles
		// are 5π/4 and 9π/4, so the two points move by about ∓0.000707 in both latitude and
		// longitude, apart along a diagonal.
		double angle = Math.PI/4D + 2D * Math.PI / latlon.size();

		for(int i = 0; i < latlon.size(); i ++){
			LatLng ll = latlon.elementAt(i);
			double latitude = ll.latitude + Math.sin(angle) * distance;
			double longitude = ll.longitude + Math.cos(angle) * distance;
			moved.add(new LatLng(latitude, longitude));
			angle += 2D * Math.PI / latlon.size();
		}

		return moved;
	}
	
	/**
	 * Widens the shared box by one point. Because the box is never reset, every later call adds to
	 * the same extremes.
	 */
	private void calculateLatLonRect(double latitude, double longitude){
		if(latitude < minLat){
			minLat = latitude;
		}
		
		if(latitude > maxLat){
			maxLat = latitude;
		}
		
		if(longitude < minLon){
			minLon = longitude;
		}
		
		if(longitude > maxLon){
			maxLon = longitude;
		}
	}

	/**
	 * Converts a value in dp to pixels
	 * @param dp value in dp
	 * @return pixels
	 */
	private int getDip(int dp) {
		// Converts with the display density and truncates toward zero. For example 21 dp at
		// density 1.5 gives 31.5, which becomes 31 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Logs a call action under the event name for the current detail type. True marks the large
	 * call-for-info buttons and false marks the tappable numbers in the info boxes. Type 0 logs
	 * nothing.
	 */
	private void logPhoneCallFlurry(boolean isCallForInfo) {

		int thisDetailViewType = getAreaID(area_id);

		Map<String, String> params = new HashMap<String, String>();

		params.put(TrentinoAndroidFlurry.PARAM_ACTION, isCallForInfo ? TrentinoAndroidFlurry.ACTION_CALL_INFO
				: TrentinoAndroidFlurry.ACTION_CALL_PHONE);

		String event = null;
		if (thisDetailViewType == cosaVedere) {
			event = TrentinoAndroidFlurry.EVENT_TO_SEE_ACTION;
		} else if (thisDetailViewType == cosaFare) {
			event = TrentinoAndroidFlurry.EVENT_TO_DO_ACTION;
		} else if (thisDetailViewType == doveMangiare) {
			event = TrentinoAndroidFlurry.EVENT_TO_EAT_ACTION;
		} else if (thisDetailViewType == trovaUnEvento) {
			event = TrentinoAndroidFlurry.EVENT_EVENT_ACTION;
		} else if (thisDetailViewType == doveStare) {
			event = TrentinoAndroidFlurry.EVENT_TO_SLEEP_ACTION;
		}

		if (event != null)
			TrentinoAndroidFlurry.logEventWithParameter(getActivity(), event, params);

	}

	/**
	 * Logs a send-email action under the event name for the current detail type, computed again
	 * from area_id at each tap. An unknown type logs nothing.
	 */
	private void logSendEmailFlurry() {

		int thisDetailViewType = getAreaID(area_id);

		Map<String, String> params = new HashMap<String, String>();

		params.put(TrentinoAndroidFlurry.PARAM_ACTION, TrentinoAndroidFlurry.ACTION_SEND_EMAIL);

		String event = null;
		if (thisDetailViewType == cosaVedere) {
			event = TrentinoAndroidFlurry.EVENT_TO_SEE_ACTION;
		} else if (thisDetailViewType == cosaFare) {
			event = TrentinoAndroidFlurry.EVENT_TO_DO_ACTION;
		} else if (thisDetailViewType == doveMangiare) {
			event = TrentinoAndroidFlurry.EVENT_TO_EAT_ACTION;
		} else if (thisDetailViewType == trovaUnEvento) {
			event = TrentinoAndroidFlurry.EVENT_EVENT_ACTION;
		} else if (thisDetailViewType == doveStare) {
			event = TrentinoAndroidFlurry.EVENT_TO_SLEEP_ACTION;
		}

		if (event != null)
			TrentinoAndroidFlurry.logEventWithParameter(getActivity(), event, params);

	}


	/**
	 * Logs a browse-link action when a URL row is tapped, using the same type-to-event mapping as
	 * the other log helpers.
	 */
	private void logOpenBrowserFlurry() {

		int thisDetailViewType = getAreaID(area_id);

		Map<String, String> params = new HashMap<String, String>();

		params.put(TrentinoAndroidFlurry.PARAM_ACTION, TrentinoAndroidFlurry.ACTION_BROWSE_LINK);

		String event = null;
		if (thisDetailViewType == cosaVedere) {
			event = TrentinoAndroidFlurry.EVENT_TO_SEE_ACTION;
		} else if (thisDetailViewType == cosaFare) {
			event = TrentinoAndroidFlurry.EVENT_TO_DO_ACTION;
		} else if (thisDetailViewType == doveMangiare) {
			event = TrentinoAndroidFlurry.EVENT_TO_EAT_ACTION;
		} else if (thisDetailViewType == trovaUnEvento) {
			event = TrentinoAndroidFlurry.EVENT_EVENT_ACTION;
		} else if (thisDetailViewType == doveStare) {
			event = TrentinoAndroidFlurry.EVENT_TO_SLEEP_ACTION;
		}

		if (event != null)
			TrentinoAndroidFlurry.logEventWithParameter(getActivity(), event, params);

	}



	/**
	 * Assigned in onCreateView. It wraps the single content column that holds every section below
	 * the header.
	 */
	private VerticalScrollView scroll;

}
