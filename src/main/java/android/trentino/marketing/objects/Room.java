/*
 * A mutable record of one room of a hotel, linked to it through guidhotel. All of its fields are
 * strings.
 */
package android.trentino.marketing.objects;

/**
 * A row of the rooms table; the fields are named as its columns.
 */
public class Room {

	public String guid;
	public String guidhotel;
	public String name;
	public String accommodationtype;
	/**
	 * Occupancy limits are text and must be parsed before they can be compared as numbers.
	 */
	public String occupancy_min;
	public String occupancy_max;
	public String a_partire_da_prezzo;
	public String a_partire_da_persona;
	public String a_partire_da_tempo;
	public String description;
	public String facilities;
}
