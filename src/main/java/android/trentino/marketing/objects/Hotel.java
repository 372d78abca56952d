/*
 * A mutable record whose public fields are filled one by one, with no constructor arguments. Every
 * value is a string, coordinates and prices included, except mytrentino.
 */
package android.trentino.marketing.objects;

/**
 * A row of the hotels table; the fields are named as its columns.
 */
public class Hotel {

	public String guid;
	public String area_id;
	public String category;
	public String town;
	public String name;
	/**
	 * Kept as text, like the rating fields below, so it must be parsed before any numeric
	 * comparison.
	 */
	public String stars_value;
	public String marketinggroups;
	public String description_text;
	public String address_title;
	public String address_firstname;
	public String address_lastname;
	public String address_addressline1;
	public String address_addressline2;
	public String address_zipcode;
	public String address_town;
	public String address_phone;
	public String address_mobile;
	public String address_fax;
	public String address_email;
	public String address_url;
	/**
	 * Latitude and longitude are strings and must be parsed before they can be used as numbers on
	 * a map.
	 */
	public String latitude;
	public String longitude;
	public String a_partire_da_prezzo;
	public String a_partire_da_persona;
	public String a_partire_da_tempo;
	public String facilities;
	public String rating;
	public String rating_count;
	public String rating_average;
	public String rating_sum_raccomandated;
	public String cc;
	public String cam;
	/**
	 * The only int field; every other column is held as text.
	 */
	public int mytrentino;
	public String nota;
}
