/*
 * A popup-list row that also records whether it is a region or a town; the guid and name are
 * stored by PopupListItem.
 */
package android.trentino.marketing.objects;

/**
 * A row of the places lists: a region or a town.
 */
public class PlacesListItem extends PopupListItem {

	public boolean isRegion;

	public PlacesListItem(String guid, String name, boolean isRegion) {
		super(guid, name);
		this.isRegion = isRegion;
	}
}
