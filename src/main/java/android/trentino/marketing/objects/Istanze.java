/*
 * A mutable record of one guide's name, place, coordinates, icon and package. Every field but
 * distance_meters is a string.
 */
package android.trentino.marketing.objects;

/**
 * One of the other guides, as Istanze.json lists it. distance_meters is not read from the file:
 * IstanzeAdapter computes it from the stored position.
 */
public class Istanze {
	public String android_app_name;
	public String loc;
	public String lat;
	public String lon;
	public String android_icon_filename;
	public String android_package_name;
	public float distance_meters;
}
