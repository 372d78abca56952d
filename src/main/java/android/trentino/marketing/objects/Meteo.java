package android.trentino.marketing.objects;

/**
 * The weather document: three dates (today and the next two days) and, for each city, the
 * forecasts of those days in the same order (zero, uno, due).
 */
public class Meteo {
	public Text[] dates;
	public City[] cities;

	public static class Text {
		public String num;
		public String month;
		public String day;
	}

	public static class City {
		public String name;
		public String lat;
		public String lon;
		public Forecast zero;
		public Forecast uno;
		public Forecast due;
	}

	/** desc is the number of the forecast's icon, meteo1..meteo15. */
	public static class Forecast {
		public String desc;
		public String tmin;
		public String tmax;
	}
}
