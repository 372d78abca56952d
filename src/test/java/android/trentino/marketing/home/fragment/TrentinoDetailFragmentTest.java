/*
 * Opens the detail of each kind of place through TrentinoDetailActivity's intent and checks the
 * texts, icons and map it shows and what each tap leads to. Before each test the update with
 * itineraries is installed and area ids 1 to 7 are stored under the home's keys, so the area
 * argument of open() picks the kind of detail. The assertions compare the visible texts joined in
 * view order, so a layout change that reorders views breaks them. Taps climb to the nearest
 * clickable parent. Started intents are read from the application's shadow, and private methods
 * are reached by reflection.
 */
package android.trentino.marketing.home.fragment;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.trentino.marketing.LedroTestRunner;
import android.trentino.marketing.R;
import android.trentino.marketing.activity.TrentinoCercaActivity;
import android.trentino.marketing.activity.TrentinoDetailActivity;
import android.trentino.marketing.activity.TrentinoFragmentActivity;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.fileutils.DBManagerTest;
import android.trentino.marketing.sharing.TrentinoSharingItem;
import android.trentino.marketing.sharing.TrentinoSocialSharingActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail of each kind, built from the content server stand-in's data, and every screen and
 * action it opens.
 */
@RunWith(LedroTestRunner.class)
public class TrentinoDetailFragmentTest {

	private static ContentServer server;
	/**
	 * JUnit makes a new instance for every test, so the field is read afresh each time.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by open(), or by the tests that build a search activity; top() and the Back calls always
	 * use the latest one.
	 */
	private TrentinoFragmentActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		server = DBManagerTest.server();
	}

	/** The update with the itineraries, and the area ids as the home stores them. */
	@Before
	public void installData() throws Exception {
		DBManagerTest.install(app, server, true);
		SharedPreferences.Editor e = app.getSharedPreferences(DBManager.SHARED_APP, 0).edit();
		String[] areas = { "doveStare", "trovaUnEvento", "doveMangiare", "cosaVedere", "cosaFare", "itinerari",
				"galleryMedia" };
		// Ids follow the array's order, doveStare getting 1 and galleryMedia 7, which is why
		// open("101", "1") shows a hotel and open("209", "6") an itinerary.
		for (int i = 0; i < areas.length; i++)
			e.putString(areas[i], String.valueOf(i + 1));
		e.commit();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The detail as TrentinoDetailActivity shows it for its intent; returns its texts. */
	private String open(String guid, String area) {
		Intent intent = new Intent(app, TrentinoDetailActivity.class).putExtra("guid", guid).putExtra("area_id", area);
		activity = Robolectric.buildActivity(TrentinoDetailActivity.class, intent).setup().get();
		// Idling runs the loading work posted during creation before the texts are read.
		idle();
		return texts(top().getView());
	}

	private Fragment top() {
		return activity.stack.top();
	}

	private static String texts(View v) {
		// A view that is not VISIBLE adds nothing, and neither does its subtree. A TextView adds
		// its text and a newline even when the text is empty, which is where the blank lines after
		// headings in the expected strings come from.
		if (v.getVisibility() != View.VISIBLE)
			return "";
		if (v instanceof TextView)
			return ((TextView) v).getText() + "\n";
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				s.append(texts(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	/** The views under v that are of the type and, for images, show the drawable res (0: any). */
	private static <T extends View> List<T> views(View v, Class<T> type, int res, List<T> found) {
		// res 0 accepts any view of the type. Any other value casts the view to ImageView, so a
		// nonzero res only makes sense with ImageView as the type. Images without a drawable never
		// match.
		if (type.isInstance(v) && (res == 0 || ((ImageView) v).getDrawable() != null
				&& shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == res))
			found.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				views(((ViewGroup) v).getChildAt(i), type, res, found);
		return found;
	}

	private List<ImageView> images(int res) {
		return views(top().getView(), ImageView.class, res, new ArrayList<ImageView>());
	}

	/**
	 * Returns the first TextView, in tree order, whose text contains the string, and fails the
	 * test when there is none.
	 */
	private TextView text(String text) {
		for (TextView tv : views(top().getView(), TextView.class, 0, new ArrayList<TextView>()))
			if (tv.getText().toString().contains(text))
				return tv;
		throw new AssertionError("no text " + text);
	}

	/** Taps the view, or the nearest parent that listens to taps. */
	private static void tap(View v) {
		// Climbs parents until one has a click listener, so a tap on a label reaches the box that
		// handles it.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	private MapView map() {
		return views(top().getView(), MapView.class, 0, new ArrayList<MapView>()).get(0);
	}

	private Intent started() {
		// Takes the next started intent off the record, or returns null when nothing was started,
		// which is what assertNull(started()) relies on.
		return shadowOf(app).getNextStartedActivity();
	}

	private void ok() {
		// Presses OK on the most recently shown dialog, then runs what that click posted.
		ShadowDialog.getLatestDialog().findViewById(R.id.simple_ok_dialog_button).performClick();
		idle();
	}

	@Test
	public void aHotelShowsItsDataRoomsFacilitiesRatingsAndCards() {
		// Each block must appear word for word in the joined texts; the message carries the whole
		// text so a failure shows what was there.
		String t = open("101", "1");
		for (String s : new String[] { "Hotel Lago Azzurro\nPieve di Ledro\n", "da 55€\npersona /\nnotte\n",
				"Descrizione\n\nAlbergo sulla riva del lago", "Camere\nDoppia vista lago\nTipo di alloggio: Camera\n"
						+ "Occupazione: 1-2\nda 55€\npersona notte\nSuite famiglia",
				"Servizi\nServizi, Sport\n", "Informazioni\n\nHotel Lago Azzurro\nFamily Hotel\n"
						+ "Bike Hotel\nSig. Anna Rossi\nVia del Lago 12\n38067 Pieve di Ledro \n+39 0464 591001\n"
						+ "+39 333 1234567\n+39 0464 591002\ninfo@lagoazzurro.example\nwww.lagoazzurro.example\n",
				"Valutazioni\n3 valutazioni degli ospiti\n4.5 su 5\nLeggi le recensioni\n", "Carte di credito\n" })
			assertTrue(s + " in " + t, t.contains(s));
		assertEquals(3, images(R.drawable.star_detail).size());
		assertEquals(5, images(R.drawable.rating_on).size());
		assertEquals(1, images(R.drawable.call_for_info).size());
		assertEquals(1, images(R.drawable.check_availability).size());
		assertEquals(1, images(R.drawable.webcam).size());
		// A hotel has no share button, while the event opened next has exactly one.
		assertEquals(0, images(R.drawable.button_share).size());
		assertEquals(1, images(R.drawable.button_mytrentino_aggiungi).size());
		assertFalse(t.contains("Estate"));

		// offline the cards are named, the hotel's own only
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		t = open("101", "1");
		assertTrue(t, t.contains("Carte di credito\n\nVisa\nMastercard\n"));
		assertFalse(t.contains("American Express"));
	}

	@Test
	public void itemsShowTheirDatesSeasonPlaceInfoTimesAndStages() {
		String t = open("201", "2");
		assertTrue(t, t.startsWith("Palio del lago\nLedro\n15/07/2027 - 16/07/2027\nDescrizione\n\nRegata"));
		assertTrue(t, t.contains("Informazioni\n\nPro Loco Ledro\nVia Vittoria 1\n38067 Pieve di Ledro (Ledro)\n"
				+ "+39 0464 591222\nproloco@ledro.example\nledro.example/palio\n"));
		assertEquals(1, images(R.drawable.button_share).size());

		t = open("203", "3");
		assertTrue(t, t.contains("Segnalato da\n"));
		assertTrue(t, t.contains("Orario\n12-14.30, 19-22\nPrezzo\nmenu da 25 euro\n"));
		assertEquals(1, images(R.drawable.chiama).size());
		assertEquals(0, images(R.drawable.webcam).size());

		t = open("207", "5");
		assertTrue(t, t.startsWith("Vela sul lago\nLedro\nDescrizione\n\nCorsi di vela per tutti."));
		assertTrue(t, t.contains("Circolo Vela Ledro\n"));

		t = open("209", "6");
		assertTrue(t, t.contains("Tappe\n1 - Pieve di Ledro\nPartenza dal lungolago di Pieve.\n2 - Molina di Ledro\n"));
		assertTrue(t, t.startsWith("Giro del lago\nLedro\nEstate\nDescrizione\n\nIl sentiero che fa il giro del lago.\n"));
		// The itinerary's map carries one marker view per stage: three.
		assertEquals(3, map().getChildCount());
	}

	@Test
	public void theHotelsBoxesOpenTheRoomFacilitiesAndReviewsUnderEachActivity() {
		open("101", "1");
		// Tapping a room's name pushes its detail. Back then pops it, and the idle lets the pop
		// finish before the next box is tapped.
		tap(text("Suite famiglia"));
		assertTrue(top() instanceof TrentinoRoomDetailFragment);
		String t = texts(top().getView());
		assertTrue(t, t.contains("da\n80€\npersona / notte\nSuite famiglia\nDue stanze comunicanti.\n"
				+ "Tipo di alloggio: Suite\nOccupazione: 2-4\nServizi\nServizi\nAngolo cottura\n"));
		activity.onBackPressed();
		idle();

		tap(text("Servizi, Sport"));
		assertTrue(top() instanceof TrentinoFacilitiesFragment);
		t = texts(top().getView());
		assertTrue(t, t.contains("Hotel Lago Azzurro\nPieve di Ledro\nServizi\nServizi\nParcheggio, Wi-Fi\nSport\n"
				+ "Piscina, Noleggio bici\n"));
		activity.onBackPressed();
		idle();

		tap(text("Leggi le recensioni"));
		assertTrue(top() instanceof TrentinoRankingFragment);
		t = texts(top().getView());
		assertTrue(t, t.contains("Numero di recensioni\n3 valutazioni degli ospiti\nOspiti che consigliano: 2\n"
				+ "Pulizia\n4.5 su 5\nPosizione\n4.8 su 5\nServizio\n4.2 su 5\nMedia \n4.5 su 5\nCommenti\n"));
		assertTrue(t, t.contains("giulia\n2026-05-02\nCoppia\n4.6 su 5\nVista splendida e colazione ottima.\n"));

		// pushed over another screen, the detail builds its map when the transition ends
		activity = Robolectric.buildActivity(TrentinoCercaActivity.class).setup().get();
		// Two details are pushed onto a search activity. The second second's idle lets the
		// transition end, and only then does the detail build its map, with a single marker.
		activity.pushStack(new TrentinoDetailFragment("203", "3", true));
		activity.pushStack(new TrentinoDetailFragment("101", "1", true));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, map().getChildCount());
		tap(text("Servizi, Sport"));
		assertTrue(top() instanceof TrentinoFacilitiesFragment);
	}

	@Test
	public void aSearchedStayListsItsFreeRoomsWithTheirPrices() {
		HashMap<String, Float> prices = new HashMap<String, Float>();
		prices.put("402", 249.9f);
		HashMap<String, String> meals = new HashMap<String, String>();
		meals.put("402", "HB");
		activity = Robolectric.buildActivity(TrentinoCercaActivity.class).setup().get();
		// The deprecated Date constructor counts years from 1900 and months from zero, so these
		// arguments appear one month later in the period line.
		activity.pushStack(new TrentinoDetailFragment("101", "1", true, prices, meals, 2, 1, new Date(127, 7, 5),
				new Date(127, 7, 10), new String[] { "8" }, 530.5f, true));
		idle();
		String t = texts(top().getView());
		// The stay total 530.5 shows as 530€ and the room price 249.9 as €249: the fraction is cut
		// off, not rounded, as the getEuro cases at the end show.
		assertTrue(t, t.contains("Totale soggiorno\n530€\nHotel Lago Azzurro"));
		assertTrue(t, t.contains("Periodo: dal 05/08/2027 al 10/08/2027\nPersone: 2 adulti - 1 bambini\n"
				+ "Prenota online (serve una connessione a internet)\nSuite famiglia\nTipo di alloggio: Suite\n"
				+ "Occupazione: 2-4\nTrattamento: Mezza pensione\nTotale soggiorno\n€249\nPRENOTA ORA\nDescrizione"));
		tap(text("Suite famiglia"));
		t = texts(top().getView());
		assertTrue(t, t.contains("Totale soggiorno\n249€\nSuite famiglia\nPeriodo: dal 05/08/2027 al 10/08/2027\n"
				+ "Persone: 2 adulti - 1 bambini\nTrattamento: Mezza pensione\nDue stanze"));
	}

	@Test
	public void anItemsBoxesOpenTheDescriptionWebcamsAndStages() {
		// a link written without quotes
		DBManager db = DBManager.getInstance(app);
		// Reflection reaches DBManager's private db field and runs SQL on it directly, appending
		// to item 205's description an anchor whose href has no quotes. The description screen
		// must still turn it into a clickable link.
		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(db, "db"), "execSQL", ClassParameter.from(String.class,
				"UPDATE items SET descrbig = descrbig || ' <a href=http://ledro.example/palafitte>Il sito</a>' WHERE guid = '205'"));
		open("205", "4");
		tap(text("Il villaggio preistorico"));
		assertTrue(top() instanceof TrentinoDescriptionFragment);
		String t = texts(top().getView());
		assertTrue(t, t.contains("Museo delle Palafitte\nLedro\nReperti e ricostruzioni"));
		assertTrue(text("Il sito").getMovementMethod() instanceof LinkMovementMethod);
		activity.onBackPressed();
		idle();

		// With one camera, the webcam icon opens the camera's image. After the update below gives
		// the item two cameras, the same tap opens a list instead.
		tap(images(R.drawable.webcam).get(0));
		assertTrue(top() instanceof TrentinoWebcamImageFragment);

		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(db, "db"), "execSQL",
				ClassParameter.from(String.class, "UPDATE items SET cam = 'cam1,cam2' WHERE guid = '205'"));
		open("205", "4");
		tap(images(R.drawable.webcam).get(0));
		assertTrue(top() instanceof TrentinoListFragment);

		// Tapping a stage's row in the itinerary opens the stages screen at that stage.
		open("209", "6");
		tap(text("2 - Molina di Ledro"));
		assertTrue(top() instanceof TrentinoStagesFragment);
		t = texts(top().getView());
		assertTrue(t, t.contains("2 - Molina di Ledro\nMolina di Ledro\nDescrizione\n\nSosta alle palafitte."));
	}

	@Test
	public void callsMailsLinksAndSharingStartTheirIntents() {
		open("203", "3");
		// The call icon first shows a dialog, so nothing is started until OK is pressed. The
		// number is then dialled with its spaces removed.
		tap(images(R.drawable.chiama).get(0));
		assertNull(started());
		ok();
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("+390464591333", call.getData().getSchemeSpecificPart());

		tap(text("porto@ledro.example"));
		Intent mail = started();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("porto@ledro.example", mail.getData().getSchemeSpecificPart());

		tap(images(R.drawable.button_share).get(0));
		Intent share = started();
		assertEquals(TrentinoSocialSharingActivity.class.getName(), share.getComponent().getClassName());
		TrentinoSharingItem item = share.getParcelableExtra(TrentinoSocialSharingActivity.SHARING_ITEM_EXTRA);
		assertEquals("Trattoria al Porto", item.getItemName());

		TextView link = text("ledro.example/porto");
		((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class)[0].onClick(link);
		assertEquals("http://ledro.example/porto", started().getDataString());

		open("101", "1");
		// Check availability sends an e-mail to the hotel's address, with a subject built from its
		// name and town.
		tap(images(R.drawable.check_availability).get(0));
		Intent avail = started();
		assertEquals(Intent.ACTION_SEND, avail.getAction());
		assertEquals("info@lagoazzurro.example", avail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Richiesta di disponibilità: Hotel Lago Azzurro (Pieve di Ledro)",
				avail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void myTrentinoToggleAndNotesAreStored() {
		DBManager db = DBManager.getInstance(app);
		open("203", "3");
		// The add icon saves the item and swaps itself for the remove icon, which unsaves it
		// again.
		tap(images(R.drawable.button_mytrentino_aggiungi).get(0));
		assertEquals(1, db.getItem("203", "3").mytrentino);
		tap(images(R.drawable.button_mytrentino_rimuovi).get(0));
		assertEquals(0, db.getItem("203", "3").mytrentino);

		// Dismissing the note dialog stores the note at once but leaves the saved flag at 0. The
		// flag is set only when OK is pressed on the dialog that follows, and the remove icon then
		// shows.
		tap(images(R.drawable.button_note).get(0));
		Dialog note = ShadowDialog.getLatestDialog();
		views(note.getWindow().getDecorView(), EditText.class, 0, new ArrayList<EditText>()).get(0).setText("trota!");
		note.dismiss();
		idle();
		assertEquals("trota!", db.getItem("203", "3").nota);
		assertEquals(0, db.getItem("203", "3").mytrentino);
		ok();
		assertEquals(1, db.getItem("203", "3").mytrentino);
		assertEquals(1, images(R.drawable.button_mytrentino_rimuovi).size());
		// an emptied note leaves the stored one, which the dialog shows again
		tap(images(R.drawable.button_note).get(0));
		note = ShadowDialog.getLatestDialog();
		views(note.getWindow().getDecorView(), EditText.class, 0, new ArrayList<EditText>()).get(0).setText("");
		note.dismiss();
		idle();
		assertEquals("trota!", db.getItem("203", "3").nota);
		tap(images(R.drawable.button_note).get(0));
		note = ShadowDialog.getLatestDialog();
		assertEquals("trota!", views(note.getWindow().getDecorView(), EditText.class, 0, new ArrayList<EditText>()).get(0)
				.getText().toString());
		note.dismiss();
		idle();

		open("101", "1");
		tap(images(R.drawable.button_note).get(0));
		note = ShadowDialog.getLatestDialog();
		views(note.getWindow().getDecorView(), EditText.class, 0, new ArrayList<EditText>()).get(0).setText("lago");
		// While the note dialog is open the detail claims Back; Back then stores what was typed,
		// just as dismissing does.
		assertTrue(((TrentinoDetailFragment) top()).isRequestingBackManagement());
		activity.onBackPressed();
		idle();
		assertEquals("lago", db.getHotel("101").nota);
	}

	@Test
	public void theMapsMarkersOpenTheMapAppOrTheStage() {
		open("101", "1");
		MapView map = map();
		// A hotel's map opens at zoom 15.
		assertEquals(15f, map.getMap().getCameraPosition().zoom, 0.001);
		// The marker's click starts a geo: intent with zoom 16 and the hotel's name as label; a
		// tap on the map itself, down then up at one point, starts the same intent.
		map.getChildAt(0).performClick();
		String geo = "geo:45.8790,10.7330?z=16&q=45.8790,10.7330(Hotel Lago Azzurro)";
		assertEquals(geo, started().getDataString());
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 2, 0));
		assertEquals(geo, started().getDataString());

		open("209", "6");
		// On an itinerary, the third marker opens the stages screen at the third stage instead of
		// starting another app.
		map().getChildAt(2).performClick();
		idle();
		assertNull(started());
		assertTrue(top() instanceof TrentinoStagesFragment);
		assertTrue(texts(top().getView()).contains("3 - Mezzolago\n"));
	}

	private static Object call(String method, Object... args) {
		// Each argument is passed with its runtime class, except a boxed Float, which is passed as
		// float. A Vector argument therefore only matches a parameter declared as Vector. The
		// method is called on a new TrentinoDetailFragment, which is never shown.
		ClassParameter<?>[] params = new ClassParameter<?>[args.length];
		for (int i = 0; i < args.length; i++)
			params[i] = ClassParameter.from(args[i] instanceof Float ? float.class : args[i].getClass(), args[i]);
		return ReflectionHelpers.callInstanceMethod(new TrentinoDetailFragment(), method, params);
	}

	/**
	 * The arguments alternate latitude and longitude; they are split into two vectors and passed
	 * to esplodeOverPoint with 50f.
	 */
	@SuppressWarnings("unchecked")
	private static Vector<LatLng> explode(String... latlon) {
		Vector<String> lat = new Vector<String>(), lon = new Vector<String>();
		for (int i = 0; i < latlon.length; i += 2) {
			lat.add(latlon[i]);
			lon.add(latlon[i + 1]);
		}
		return (Vector<LatLng>) call("esplodeOverPoint", 50f, lat, lon);
	}

	@Test
	public void closePointsMoveApartInTheirOwnPlacesAndPricesLoseTheirDecimals() {
		// a point far from the others stays; two close ones move a sixth of the span in opposite directions
		Vector<LatLng> p = explode("46.0", "11.0", "46.6", "11.3", "46.0001", "11.0");
		// The latitudes span 46.0 to 46.6, so d = 0.1. Point 0 moves by sin and cos of 5π/4, about
		// −0.0707 each, to about 45.9293, 10.9293. Point 2 moves by 9π/4, π further on, to about
		// 46.0708, 11.0707.
		double d = 0.6 / 6;
		assertEquals(46.6, p.get(1).latitude, 1e-9);
		assertEquals(11.3, p.get(1).longitude, 1e-9);
		assertEquals(46.0 + Math.sin(5 * Math.PI / 4) * d, p.get(0).latitude, 1e-9);
		assertEquals(11.0 + Math.cos(5 * Math.PI / 4) * d, p.get(0).longitude, 1e-9);
		assertEquals(46.0001 + Math.sin(9 * Math.PI / 4) * d, p.get(2).latitude, 1e-9);
		assertEquals(11.0 + Math.cos(9 * Math.PI / 4) * d, p.get(2).longitude, 1e-9);

		// the same point four times: 0.00015 a point apart from it, each elsewhere
		p = explode("46", "11", "46", "11", "46", "11", "46", "11");
		// 0.0006 is four times 0.00015; every copy must end up at that distance and no two at the
		// same position.
		List<String> seen = new ArrayList<String>();
		for (LatLng l : p) {
			assertEquals(0.0006, Math.hypot(l.latitude - 46, l.longitude - 11), 1e-9);
			assertFalse(seen.contains(l.toString()));
			seen.add(l.toString());
		}
		// A single point comes back as it was, in a vector of one.
		assertEquals(1, explode("46", "11").size());
		assertEquals(46.0, explode("46", "11").get(0).latitude, 0);

		// getEuro drops everything from the last dot on: "85.90" gives "85" and "1.200.50" gives
		// "1.200". Text without a dot stays as it is, and ".5" gives an empty string.
		for (String[] c : Arrays.asList(new String[] { "85.90", "85" }, new String[] { "1.200.50", "1.200" },
				new String[] { "85", "85" }, new String[] { ".5", "" }))
			assertEquals(c[1], call("getEuro", c[0]));
	}
}
