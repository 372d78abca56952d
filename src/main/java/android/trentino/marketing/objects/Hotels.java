/*
 * Plain holder for a hotel list: a max_update value and an array of content records. Each record
 * holds address, contact, price, rating and coordinate text, plus nested arrays of categories,
 * facilities, rating features and comments. It has no behaviour; every field is public and read or
 * written directly. The nested classes are static, so they can be created without an outer
 * instance.
 */
package android.trentino.marketing.objects;

public class Hotels {

	public String max_update;
	public content [] content;


	public static class content{

		public String guid;
		public String alfid;
		public String[] marketinggroups;
		public Categories [] categories;
		/**
		 * Numbers such as stars, prices and rating counts are kept as text; callers must parse
		 * them.
		 */
		public String stars_value;
		public Facility [] facility;
		public String address_title;
		public String address_town;
		public String address_zipcode;
		public String address_addressline1;
		public String address_addressline2;
		public String address_firstname;
		public String address_lastname;
		public String address_phone;
		public String address_fax;
		public String address_mobile;
		public String address_email;
		public String address_url;
		/**
		 * Coordinates stay as text; TrentinoGeoPoint.setLatitude and setLongitude take such
		 * strings and keep 0 for null or empty ones.
		 */
		public String latitude;
		public String longitude;
		/**
		 * TrentinoGeoPoint.setAreaID matches a value like this against the section ids held in
		 * shared preferences.
		 */
		public String area_id;
		public String price_from;
		public String price_rule1;
		public String price_rule2;
		public String gh;
		public String[] rl;
		public String[] creditcards;
		public String name;
		public String description_text;
		public String rating_count;
		public String rating_average;
		public String rating_sum_raccomandated;
		public Rating_sum_feature [] rating_sum_features;
		public Comments [] comments;
		public String[] cam;
		
		public static class Categories {

			public String value;
			public String id;
		}
		public static class Facility{

			public String value;
			public String id;
			public String group;
		}
		public static class Rating_sum_feature{

			public String value;
			public String id;

		}
		public static class Comments {
			public String comment;
			public String date;
			public String nick;
			public String score;
			public String recommended;
			public String type;

		}

	}

}
