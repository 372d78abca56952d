/*
 * A mutable record of string fields. The same shape serves every lookup type, with type telling
 * them apart.
 */
package android.trentino.marketing.objects;

/**
 * A row of the lookup table: a region, town, meal, credit card or recommender.
 */
public class Lookup {

	public String type;
	public String id;
	public String name;
	public String image;
	public String image_list;
	public String color;
	public String father;
}
