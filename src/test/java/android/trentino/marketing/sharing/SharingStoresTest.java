/*
 * Checks that a TrentinoSharingItem keeps its fields through a Parcel round trip. One item comes
 * from TrentinoSharingItemFactory, with its derived tweet, tagged Facebook link and action link;
 * the other is a bare item carrying only a name.
 */
package android.trentino.marketing.sharing;

import android.app.Application;
import android.os.Parcel;
import android.trentino.marketing.LedroTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(LedroTestRunner.class)
public class SharingStoresTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void sharingItemSurvivesItsParcel() {
		TrentinoSharingItem item = TrentinoSharingItemFactory.getGenericSharingItem(app, "42", "Lago", "http://l", null);
		Parcel parcel = Parcel.obtain();
		item.writeToParcel(parcel, 0);
		// Rewinds before reading, since writing leaves the position after the last value.
		parcel.setDataPosition(0);
		TrentinoSharingItem copy = TrentinoSharingItem.CREATOR.createFromParcel(parcel);
		assertEquals("42", copy.getItemCode());
		assertEquals("Lago (via @TWITTER_USER)", copy.getTwit());
		assertEquals("http://l?utm_source=android&utm_medium=facebook&utm_campaign=guida_mobile", copy.getFacebookLinkUrl());
		assertNull(copy.getImageUrl());
		assertEquals("Ledro", copy.getActionLink().text);
		assertEquals("http://www.example.com/", copy.getActionLink().href);

		// an item without an action link travels too
		item = new TrentinoSharingItem();
		item.setItemName("Lago");
		// A new Parcel for the second round trip, so the first item's data can't leak into this
		// read.
		parcel = Parcel.obtain();
		item.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		assertEquals("Lago", TrentinoSharingItem.CREATOR.createFromParcel(parcel).getItemName());
	}
}
