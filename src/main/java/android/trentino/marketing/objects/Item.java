/*
 * A mutable record with public fields set one by one. Dates, coordinates, prices and contacts are
 * all held as strings, except mytrentino.
 */
package android.trentino.marketing.objects;

/**
 * A row of the items table (every area but the hotels); the fields are named as its columns.
 */
public class Item {

	public String guid;
	public String area_id;
	public String category;
	public String town;
	public String name;
	public String descrshort;
	public String descrbig;
	public String link;
	public String urls;
	public String season;
	public String stages;
	public String timetable;
	public String prices;
	public String cam;
	public String segnalatoda;
	public String event_startd_txt;
	public String event_endd_txt;
	/**
	 * Event start and end dates are held as strings beside their _txt forms, so date arithmetic
	 * requires parsing them first.
	 */
	public String event_startdate;
	public String event_enddate;
	public String info_companyname;
	public String info_firstname;
	public String info_lastname;
	public String info_street;
	public String info_number;
	public String info_zipcode;
	public String info_village;
	public String info_place;
	public String contact_phonenumber1;
	public String contact_phonenumber2;
	public String contact_fax;
	public String contact_mailinfo;
	public String contact_mailbooking;
	public String contact_msn;
	public String contact_skype;
	public String location_street;
	public String location_number;
	public String location_zipcode;
	public String location_village;
	public String location_place;
	/**
	 * Coordinates are text and must be parsed before any distance or map use.
	 */
	public String lat;
	public String lon;
	/**
	 * The only int field; every other column is held as text.
	 */
	public int mytrentino;
	public String nota;
}
