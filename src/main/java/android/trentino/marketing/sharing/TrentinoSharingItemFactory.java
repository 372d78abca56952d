/*
 * Builds generic sharing items. The private helper sets type, code and name, and
 * getGenericSharingItem adds the link and image URL, plus the action link and Twitter user read
 * from the app's string resources through the given Context.
 */
package android.trentino.marketing.sharing;

import android.content.Context;
import android.trentino.marketing.R;

public class TrentinoSharingItemFactory {

	private static TrentinoSharingItem getTrentinoSharingItem(int type, String itemCode, String itemName) {
		TrentinoSharingItem item = new TrentinoSharingItem();
		item.setType(type);
		item.setItemCode(itemCode);
		item.setItemName(itemName);
		return item;
	}
	
	/**
	 * ctx must be non-null, since three string resources are read from it; the other arguments are
	 * stored as given, null included.
	 */
	public static TrentinoSharingItem getGenericSharingItem(Context ctx, String itemCode, String itemName, String linkURL, String imageUrl) {
		// Getting the basic TrentinoSharingItem
		TrentinoSharingItem item = getTrentinoSharingItem(TrentinoSharingItem.TYPE_SHARING_GENERIC_ITEM, itemCode, itemName);
		
		// Setting the Link URL
		item.setLinkUrl(linkURL);
		
		// Setting the action link
		String actionText = ctx.getString(R.string.facebook_app_name);
		String actionURL  = ctx.getString(R.string.facebook_url);
		item.setActionLink(actionText, actionURL);
		
		// Setting the twitter user
		String twitterUser = ctx.getString(R.string.twitter_user);
		item.setTwitterUser(twitterUser);
		
		item.setImageUrl(imageUrl);
		
		return item;
	}

}
