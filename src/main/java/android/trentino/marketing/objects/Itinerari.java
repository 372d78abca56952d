/*
 * Holder for an itinerary list: content is an array of Itinerario records with text, contact,
 * location, event and coordinate fields. Itinerario and LatLong are inner, non-static classes, so
 * creating one outside this class needs an Itinerari instance, unlike the static nested types in
 * Hotels and MiscData.
 */
package android.trentino.marketing.objects;

public class Itinerari {
	
	public Itinerario [] content;

	public class Itinerario{
		public String guid;
		public String friendlyurl;
		public String name;
		public String descr_big;
		public String descr_short;
		public String timetable;
		public String season;
		public String prices;
		public String[] links;
		public String [] cam;
		public String area_id;
		public String info_companyname;
		public String info_firstname;
		public String info_lastname;
		public String info_zipcode;
		public String info_country;
		public String info_place;
		public String info_street;
		public String info_number;
		public String contact_mailbooking;
		public String contact_mailinfo;
		public String contact_phonenumber1;
		public String contact_phonenumber2;
		public String contact_skypeid;
		public String contact_msnid;
		public String contact_fax;
		public String location_place;
		public String location_street;
		public String location_number;
		public String location_zipcode;
		public String location_country;
		public String event_location;
		public String event_endd_txt;
		public String event_startd_txt;
		/**
		 * Event dates come both as these fields and as the _txt variants above; nothing here keeps
		 * the two in step.
		 */
		public String event_startdate;
		public String event_enddate;
		/**
		 * An array, so one itinerary can carry several points, each with lat, lon and gh as text.
		 */
		public LatLong [] lat_long;
		public String location_village;
		public String info_village;
		/**
		 * Stage records in Stages point back to an itinerary through their itiner guid.
		 */
		public String[] stages;
		
	}
	public class LatLong{
		public String gh;
		public String lat;
		public String lon;
		
	}
	
}
