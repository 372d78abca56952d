/*
 * A mutable record of string fields, linked to its itinerary through itiner.
 */
package android.trentino.marketing.objects;

/**
 * A row of the stages table: one stage of an itinerary (itiner is the itinerary's guid, ordine
 * its 0-based order).
 */
public class Stage {

	public String guid;
	public String itiner;
	/**
	 * ordine is held as a string, not a number.
	 */
	public String ordine;
	public String nome;
	public String descrizione;
	public String url;
	public String place;
	public String lat;
	public String lon;
}
