/*
 * The position, name and type code that every map point must provide.
 */
package android.trentino.marketing.map;

/**
 * A point of interest on the map.
 */
public interface Poi {
	public double getLatitude();

	public double getLongitude();

	public String getName();

	public int getType();
}
