/*
 * A mutable row holding a guid and a name. colorPosition and tag are left null by the constructor
 * and must be set afterwards if used.
 */
package android.trentino.marketing.objects;

/**
 * A row of a popup list. colorPosition is the 1-based index where the coloured part of the name
 * starts; tag holds what the row stands for.
 */
public class PopupListItem {

	public String guid;
	public String name;
	/**
	 * Held as a string, so it must be parsed before it can index into name.
	 */
	public String colorPosition;
	public Object tag;

	public PopupListItem(String guid, String name) {
		this.guid = guid;
		this.name = name;
	}
}
