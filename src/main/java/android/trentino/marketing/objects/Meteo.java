/*
 * A weather document made of arrays of dates and cities. Each city holds three forecasts in the
 * order of dates. The nested types are Serializable, while Meteo itself is not.
 */
package android.trentino.marketing.objects;

import java.io.Serializable;

/**
 * The weather document: three dates (today and the next two days) and, for each city, the
 * forecasts of those days in the same order (zero, uno, due).
 */
public class Meteo {
	public Text[] dates;
	public City[] cities;

	/**
	 * One date, split into its number, month and day strings.
	 */
	public static class Text implements Serializable {
		public String num;
		public String month;
		public String day;
	}

	public static class City implements Serializable {
		public String name;
		public String lat;
		public String lon;
		public Forecast zero;
		public Forecast uno;
		public Forecast due;
	}

	/** desc is the number of the forecast's icon, meteo1..meteo15. */
	public static class Forecast implements Serializable {
		/**
		 * The icon number is kept as a string, like the temperatures.
		 */
		public String desc;
		public String tmin;
		public String tmax;
	}
}
