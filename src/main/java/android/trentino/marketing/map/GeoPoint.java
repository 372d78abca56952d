/*
 * An immutable position in integer microdegrees, e.g. 46.07° is stored as 46070000.
 */
package android.trentino.marketing.map;

/**
 * A position in integer microdegrees.
 */
public class GeoPoint {
	public final int latitudeE6;
	public final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
