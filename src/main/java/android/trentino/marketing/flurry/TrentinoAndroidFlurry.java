/*
 * Sends analytics events to Flurry. Every public entry point funnels into _logEvent, which starts
 * or continues a session keyed by a string resource. It then adds the language stored under
 * "setLanguage" in the app's shared preferences, or the language resource as the fallback, logs
 * the event to Flurry and to logcat, and ends the session. The public constants are the event
 * names, parameter keys and parameter values that callers pass in. Any Throwable raised along the
 * way is caught and written to logcat, so an analytics failure does not reach the caller.
 */
package android.trentino.marketing.flurry;

import android.content.Context;
import android.content.SharedPreferences;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TrentinoAndroidFlurry
{
	// Actions
	public static final String ACTION_VIEW_DESCRIPTION = "viewDesc";
	/**
	 * Like every constant here, these strings are only labels that callers hand to logEvent or put
	 * in the map, and Flurry receives them unchanged, so renaming one makes reports appear under a
	 * new name.
	 */
	public static final String ACTION_VIEW_POSITION = "viewPos";
	public static final String ACTION_BROWSE_LINK = "browseLink";
	public static final String ACTION_CALL_PHONE = "callPhone";
	public static final String ACTION_SEND_EMAIL = "sendEmail";
	public static final String ACTION_CHECK_AVAILABILITY = "checkAvail";
	public static final String ACTION_CALL_INFO = "callInfo";

	// Params
	public static final String PARAM_GUIDE_NAME = "appName";
	/**
	 * Parameter keys for the values map passed to logEventWithParameter; the map is keyed by these
	 * strings.
	 */
	public static final String PARAM_SECTION_NAME = "sectionName";
	public static final String PARAM_CATEGORY_NAME = "categoryName";
	public static final String PARAM_TOWN = "town";
	public static final String PARAM_ITEM_ID = "itemID";
	public static final String PARAM_SEARCH_KEY = "key";
	public static final String PARAM_ORDER = "order";
	public static final String PARAM_IMAGE_ID = "imageID";
	public static final String PARAM_VIDEO_ID = "videoID";
	public static final String PARAM_WEBCAM_ID = "webcamID";
	/**
	 * _logEvent writes this key into every event map, so any value a caller puts under it is
	 * overwritten with the stored language.
	 */
	public static final String PARAM_LANGUAGE = "language";
	public static final String PARAM_NEW_LANGUAGE = "newLanguage";
	public static final String PARAM_CONFIRMED = "confirmed";
	public static final String PARAM_SHARE_METHOD = "method";
	public static final String PARAM_FROM_SNB = "fromSearchAndBook";
	public static final String PARAM_ACTION = "action";
	public static final String PARAM_HOTEL_ID = "hotelID";
	public static final String PARAM_ROOM_ID = "roomID";
	public static final String PARAM_STAGE_ID = "stageID";

	// Search and book params
	public static final String PARAM_SNB_DAYS = "days";
	/**
	 * Keys for the search-and-book parameter map; their values are whatever strings the caller
	 * builds.
	 */
	public static final String PARAM_SNB_ADULTS = "adults";
	public static final String PARAM_SNB_CHILDREN = "children";
	public static final String PARAM_SNB_MEAL_CODE = "mealCode";
	public static final String PARAM_SNB_STARS = "stars";
	public static final String PARAM_SNB_LOCATION = "location";
	public static final String PARAM_SNB_FACILITIES = "facilities";
	public static final String PARAM_SNB_CATEGORIES = "categories";
	public static final String PARAM_SNB_PRICE_RANGE = "priceRange";

	// Values
	public static final String SECTION_AROUND_ME = "aroundMe";
	/**
	 * Values for the section-name parameter, alongside aroundMe above.
	 */
	public static final String SECTION_TO_EAT = "toEat";
	public static final String SECTION_TO_SEE = "toSee";
	public static final String SECTION_TO_SLEEP = "toSleep";
	public static final String SECTION_TO_DO = "toDo";
	public static final String SECTION_MY_TRENTINO = "myTrentino";
	public static final String SECTION_INFO = "info";
	public static final String SECTION_MEDIA = "media";
	public static final String SECTION_FORECASTS = "forecasts";
	public static final String SECTION_EVENT = "event";
	public static final String SECTION_SEARCH = "search";
	public static final String ALL_SECTIONS = "allSections";

	/**
	 * Values for the order parameter; the same string set is used regardless of the section it is
	 * sent for.
	 */
	public static final String ORDER_CATEGORY_ASC = "categoryAsc";
	public static final String ORDER_CATEGORY_DESC = "categoryDesc";
	public static final String ORDER_NAME_ASC = "nameAsc";
	public static final String ORDER_NAME_DESC = "nameDesc";
	public static final String ORDER_RATING = "rating";
	public static final String ORDER_NEAREST = "nearest";
	public static final String ORDER_PRICE_ASC = "priceAsc";
	public static final String ORDER_PRICE_DESC = "priceDesc";
	public static final String ORDER_END_DATE = "endDate";
	public static final String ORDER_ALL_SEASONS = "allSeasons";
	public static final String ORDER_WINTER = "winter";
	public static final String ORDER_SUMMER = "summer";

	/**
	 * Values for the share-method parameter.
	 */
	public static final String SHARE_FACEBOOK = "facebook";
	public static final String SHARE_EMAIL = "email";
	public static final String SHARE_SMS = "sms";
	public static final String SHARE_TWITTER = "twitter";

	// Events
	public static final String EVENT_SELECT_SECTION = "Select Section";
	/**
	 * Event names: each is passed as the event argument and becomes the event title in Flurry
	 * exactly as written, spaces included.
	 */
	public static final String EVENT_EVENT_ACTION = "Perform Event Action";

	public static final String EVENT_OPEN_OUTDOOR = "Open Outdoor";
	public static final String EVENT_CHOOSE_GUIDE = "Choose Guide";
	public static final String EVENT_DOWNLOAD_GUIDE = "Download Guide";
	public static final String EVENT_OPEN_GUIDE = "Open Guide";
	public static final String EVENT_OPEN_SNB = "Open SearchAndBook";
	public static final String EVENT_SNB_SEARCH = "Search And Book Parameters";
	public static final String EVENT_SNB_BOOK = "Room Book";
	public static final String EVENT_OPEN_SKI = "Open Ski";
	public static final String EVENT_OPEN_ITINERARIES = "Open Itineraries";
	public static final String EVENT_OPEN_NOTE = "Open Note";

	/**
	 * Event names for opening or downloading other apps.
	 */
	public static final String EVENT_DOWNLOAD_APP_OUTDOOR = "Download App Outdoor";
	public static final String EVENT_OPEN_APP_OUTDOOR = "Open App Outdoor";
	public static final String EVENT_DOWNLOAD_APP_SKI = "Download App SkiTrentino";
	public static final String EVENT_OPEN_APP_SKI = "Open App SkiTrentino";
	public static final String EVENT_DOWNLOAD_APP_AROUND = "Download App ARoundTrentino";
	public static final String EVENT_OPEN_APP_AROUND = "Open App ARoundTrentino";

	/**
	 * Event names for changing list order, plus the search-and-book person, check-in and check-out
	 * screens.
	 */
	public static final String EVENT_TO_EAT_ORDER = "Change ToEat Order";
	public static final String EVENT_TO_SEE_ORDER = "Change ToSee Order";
	public static final String EVENT_TO_SLEEP_ORDER = "Change ToSleep Order";
	public static final String EVENT_TO_DO_ORDER = "Change ToDo Order";
	public static final String EVENT_SNB_ORDER = "Change Search Order";
	public static final String EVENT_ITINERARIES_ORDER = "Change Itineraries Order";
	public static final String EVENT_EVENT_ORDER = "Change Event Order";
	public static final String EVENT_SNB_PERSON = "Open Person";
	public static final String EVENT_SNB_CHECKIN = "Open CheckIn";
	public static final String EVENT_SNB_CHECKOUT = "Open CheckOut";

	/**
	 * Event names for category selection and for showing a category on the map.
	 */
	public static final String EVENT_TO_EAT_CATEGORY = "Select ToEat Category";
	public static final String EVENT_TO_SEE_CATEGORY = "Select ToSee Category";
	public static final String EVENT_TO_SLEEP_CATEGORY = "Select ToSleep Category";
	public static final String EVENT_TO_DO_CATEGORY = "Select ToDo Category";
	public static final String EVENT_MEDIA_CATEGORY = "Select Media Category";
	public static final String EVENT_ITINERARIES_CATEGORY = "Select Itineraries Category";
	public static final String EVENT_AROUNDME_ITEM = "Open Item By AroundMe";
	public static final String EVENT_TO_EAT_CATEGORY_IN_MAP = "Show ToEat Category In Map";
	public static final String EVENT_TO_SEE_CATEGORY_IN_MAP = "Show ToSee Category In Map";
	public static final String EVENT_TO_SLEEP_CATEGORY_IN_MAP = "Show ToSleep Category In Map";
	public static final String EVENT_TO_DO_CATEGORY_IN_MAP = "Show ToDo Category In Map";
	public static final String EVENT_ITINERARIES_CATEGORY_IN_MAP = "Show Itineraries Category In Map";
	public static final String EVENT_MY_TRENTINO_ITEMS_IN_MAP = "Show Map From MyTrentino";
	public static final String EVENT_SEARCH_ITEMS_IN_MAP = "Show Map From Search";

	/**
	 * Event names for selecting single items and media and for adding to or removing from the
	 * saved list.
	 */
	public static final String EVENT_TO_EAT_ITEM = "Select ToEat Item";
	public static final String EVENT_TO_SEE_ITEM = "Select ToSee Item";
	public static final String EVENT_TO_SLEEP_ITEM = "Select ToSleep Item";
	public static final String EVENT_TO_DO_ITEM = "Select ToDo Item";
	public static final String EVENT_ITINERARIES_ITEM = "Select Itineraries Item";
	public static final String EVENT_EVENT_ITEM = "Select Event Item";
	public static final String EVENT_AR_ROTATE_PHONE = "Rotate Phone For AR";
	public static final String EVENT_IMAGE_ITEM = "Select Image";
	public static final String EVENT_VIDEO_ITEM = "Select Video";
	public static final String EVENT_WEBCAM_ITEM = "Select WebCam";
	public static final String EVENT_MY_TRENTINO_ADD = "Add To MyTrentino";
	public static final String EVENT_MY_TRENTINO_REMOVE = "Remove From MyTrentino";
	public static final String EVENT_SHOW_ROOM = "Show Room";

	/**
	 * Event names for forecasts, language selection and search.
	 */
	public static final String EVENT_CHANGE_FORECAST = "Change Forecast";
	public static final String EVENT_REFRESH_FORECAST = "Refresh Forecast";
	public static final String EVENT_CHANGE_LANGUAGE_SELECTED = "Change Language Selected";
	public static final String EVENT_LANGUAGE_CHANGED = "Language Changed";
	public static final String EVENT_SEARCH = "Search";

	/**
	 * Event names for sharing and for the update download and install steps.
	 */
	public static final String EVENT_SHARE_ITEM = "Share Item";
	public static final String EVENT_SHARE = "Share Method";
	public static final String EVENT_REQUEST_DOWNLOAD_UPDATES = "Download Updates";
	public static final String EVENT_UPDATES_DOWNLOADED = "Downloaded Updates";
	public static final String EVENT_UPDATES_INSTALLED = "Installed Updates";

	/**
	 * Event name for logging out of social networks.
	 */
	public static final String EVENT_LOGOUT_SOCIAL_NETWORKS = "Logout Social Networks";

	/**
	 * Event names for per-section actions.
	 */
	public static final String EVENT_TO_EAT_ACTION = "Perform ToEat Action";
	public static final String EVENT_TO_SEE_ACTION = "Perform ToSee Action";
	public static final String EVENT_TO_SLEEP_ACTION = "Perform ToSleep Action";
	public static final String EVENT_TO_DO_ACTION = "Perform ToDo Action";

	/**
	 * Event names for guide settings and the offline image toggle.
	 */
	public static final String EVENT_OPEN_GUIDE_SETTINGS = "Open Guide Settings";
	public static final String EVENT_OFFLINE_IMAGES_ON = "Offline Images On";
	public static final String EVENT_OFFLINE_IMAGES_OFF = "Offline Images Off";

	/**
	 * This is a resource id, not the key itself; _startOrContinueSession resolves it with
	 * context.getString at every session start.
	 */
	private static final int SESSION_KEY = R.string.flurry_release_key;

	/**
	 * The caller's map is modified, because the language entry is put into it directly; an
	 * unmodifiable map makes put throw, and the event is then dropped with only an error log.
	 */
	public static void logEventWithParameter(Context context, String event,
			Map<String, String> values)
	{
		_logEvent(context, event, values);
	}

	/**
	 * Logs an event without extra parameters; the current language is
	 * always added.
	 */
	public static void logEvent(Context context, final String event)
	{
		_logEvent(context, event, null);
	}

	/**
	 * Each event opens and closes its own session, so it needs no lifecycle calls from the
	 * activity; the continue window below lets quick successive events share one Flurry session.
	 */
	private static void _logEvent(Context context, final String event,
			Map<String, String> params)
	{
		try
		{
			// start or continue the session
			_startOrContinueSession(context);
			SharedPreferences prefs = context.getSharedPreferences(
					DBManager.SHARED_APP, Context.MODE_PRIVATE);
			String language = prefs.getString(
					"setLanguage",
					context.getString(R.string.language));
			// A null map is replaced with a new HashMap, so logEvent's events still carry the
			// language.
			Map<String, String> completeMap = params != null ? params
					: new HashMap<String, String>();
			completeMap.put(PARAM_LANGUAGE, language);
			FlurryAgent.logEvent(event, completeMap);
			// The logcat line uses the completed map, so it shows the language entry too.
			Log.i("FlurryAgent", "sent report [" + event + "]: {"
					+ _printParams(completeMap) + "}");
			_endSession(context);
		}
		catch (Throwable e)
		{
			// This prints the original argument, which may be null and then prints as an empty
			// pair of braces, not the completed map.
			Log.e("FlurryAgent", "ERROR sending report [" + event + "]: {"
					+ _printParams(params) + "}");
			Log.e("FlurryAgent", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Builds "key:value key:value" in the map's iteration order; for example, a map holding only
	 * language=it yields "language:it".
	 */
	private static String _printParams(Map<String, String> values)
	{
		StringBuilder builder = new StringBuilder();
		if (values != null)
		{
			Iterator<?> i = values.entrySet().iterator();
			while (i.hasNext())
			{
				Map.Entry<?, ?> pair = (Map.Entry<?, ?>) i.next();
				builder.append(pair.getKey()).append(":")
						.append(pair.getValue()).append(" ");
			}
		}
		// Drops the trailing space; Math.max keeps the end index at 0 for a null or empty map, so
		// substring returns "" and does not throw.
		return builder.substring(0, Math.max(0, builder.length() - 1));
	}

	/*
	 * Time that may elapse between two sessions before Flurry counts them as
	 * separate sessions.
	 */
	private final static int SESSION_TIMEOUT_IN_SECONDS = (60);

	/**
	 * The continue window is set before every start, 60 × 1000 = 60000 ms, so a session started
	 * within a minute of the previous end continues it.
	 */
	private static void _startOrContinueSession(Context context)
	{
		FlurryAgent
				.setContinueSessionMillis(SESSION_TIMEOUT_IN_SECONDS * 1000);
		FlurryAgent.onStartSession(context, context.getString(SESSION_KEY));
	}

	/**
	 * Pairs with the start in _logEvent; it is skipped if logging threw, because the catch block
	 * does not end the session.
	 */
	private static void _endSession(Context context)
	{
		FlurryAgent.onEndSession(context);
	}
}
