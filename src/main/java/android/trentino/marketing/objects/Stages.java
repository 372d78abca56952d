/*
 * Holder that follows the JSON shape in the comment below: content is an array of Stage records.
 * Here lat_long is a single object rather than an array, and this LatLong is a separate type from
 * Itinerari.LatLong.
 */
package android.trentino.marketing.objects;

public class Stages {

	public Stage [] content;

	//	{"content":
	//		[{"guid":"[str_guid]",
	//		"name":"[string_stage_name]",
	//		"descr":"[string_stage_description]",
	//		"url":"[string_stage_url]",
	//		"place":"[string_stage_place]",
	//		"order":[num_stage_order],
	//		"lat_long":
	//			{"lat":"[string_stage_lat]",
	//			"lon":"[string_stage_lon]",
	//			"gh":"[string_stage_gh]"},
	//		"itiner":"[str_itiner_guid]",
	//		"pois":[{"id":"[str_guid]","value":"[string_pois_value]"}]
	//		}]
	//}
	public class Stage {

		public String guid;
		public String name;
		public String descr;
		public String url;
		public String place;
		/**
		 * The only numeric field; a missing order leaves it 0.
		 */
		public int order;
		public LatLong lat_long;
		public String itiner;
		/**
		 * This Poi is the local id/value pair, not the map Poi interface that TrentinoGeoPoint
		 * implements.
		 */
		public Poi pois[];

	}

	public class Poi {
		public String id;
		public String value;
	}

	public class LatLong{
		public String lat;
		public String lon;
		public String gh;
	}

}
