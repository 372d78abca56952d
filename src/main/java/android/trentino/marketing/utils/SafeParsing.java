package android.trentino.marketing.utils;

/**
 * Number parsing that gives 0 for what doesn't parse (null, empty, text).
 */
public class SafeParsing {

	public static int safeParseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static float safeParseFloat(String s) {
		try {
			return Float.parseFloat(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
