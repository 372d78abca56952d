/*
 * Holds the data shared about one item: code, name, link, image, Twitter handle and an action
 * text/link pair. It derives the per-network texts from that data: link variants tagged with query
 * parameters, the Facebook title and the tweet text. It implements Parcelable so it can travel in
 * an Intent extra. writeToParcel and the private Parcel constructor must keep the same field
 * order, because the values are read back by position.
 */
package android.trentino.marketing.sharing;

import android.os.Parcel;
import android.os.Parcelable;

public class TrentinoSharingItem implements Parcelable {
	
	/**
	 * Starts as TYPE_SHARING_GENERIC_ITEM, which is the only type constant declared here.
	 */
	private int     type = 0;
	private String itemCode = null ;
	private String itemName = null ;
	private String linkUrl = null ;
	private String imageUrl = null;
	private String twitterUser = null;
	private ActionLink actionLink = null;
	
	public static final int TYPE_SHARING_GENERIC_ITEM = 0;
	
	public static final String IMAGE_PLACEHOLDER_URL = "http://media.example/app/get_image/placeholder/iphone/fiorellini_144x144.jpg";
	
	/**
	 * Inner (non-static) class, so each instance needs an enclosing TrentinoSharingItem, as in
	 * setActionLink and the Parcel constructor.
	 */
	public class ActionLink {
		
		public String text;
		public String href;
		
		ActionLink(String text, String href) {
			this.text = text;
			this.href = href;
		}
		
	};
	
	
	/**
	 * Reads in the order writeToParcel writes: an int, five strings, then the two action-link
	 * strings. actionLink is always rebuilt, so an item written without one comes back with an
	 * ActionLink whose text and href are null.
	 */
	private TrentinoSharingItem(Parcel in) {
		type      = in.readInt(); 
		itemCode  = in.readString();
		itemName  = in.readString();
		linkUrl   = in.readString();
		imageUrl  = in.readString();
		twitterUser = in.readString();
		actionLink = new ActionLink(in.readString(), in.readString());
	}
	
	public TrentinoSharingItem() {
		type = TYPE_SHARING_GENERIC_ITEM;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int ntype) {
		type = ntype;
	}
	
	public String getItemCode() {
		return itemCode;
	}
	
	public void setItemCode(String code) {
		itemCode = code;
	}
	
	public String getItemName() {
		return itemName;
	}
	
	public void setItemName(String name) {
		itemName = name;
	}
	
	public String getLinkUrl() {
		return linkUrl;
	}
	
	/**
	 * Appends a fixed query string marking source, medium and campaign to linkUrl; the Twitter
	 * variant differs only in the medium value.
	 */
	public String getFacebookLinkUrl() {
		return linkUrl + "?utm_source=android&utm_medium=facebook&utm_campaign=guida_mobile";
	}
	
	public String getTwitterLinkUrl() {
		return linkUrl + "?utm_source=android&utm_medium=twitter&utm_campaign=guida_mobile";
	}
	
	public ActionLink getActionLink() {
		return actionLink;
	}
	
	public void setActionLink(String ntext, String nhref) {
		actionLink = new ActionLink(ntext, nhref);
	}
	
	public void setLinkUrl(String url) {
		linkUrl = url;
	}
	
	public String getFacebookTitle() {
		return itemName;
	}
	
	public String getFacebookMessage() {
		return null;
	}
	
	public String getTwit() {
		return itemName + (twitterUser != null ? " (via @" + twitterUser + ")" : "");
	}
	
	public String getTwitterUser() {
		return twitterUser;
	}
	
	public void setTwitterUser(String mTwitterUser) {
		twitterUser = mTwitterUser;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public void setImageUrl(String mImageUrl) {
		imageUrl = mImageUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(itemCode);
		dest.writeString(itemName);
		dest.writeString(linkUrl);
		dest.writeString(imageUrl);
		dest.writeString(twitterUser);
		// Both action link strings are always written, null when no action link is set.
		dest.writeString(actionLink != null ? actionLink.text : null);
		dest.writeString(actionLink != null ? actionLink.href : null);
	}
	
	public static final Parcelable.Creator<TrentinoSharingItem> CREATOR = new Parcelable.Creator<TrentinoSharingItem>() {
        public TrentinoSharingItem createFromParcel(Parcel in) {
            return new TrentinoSharingItem(in);
        }

        public TrentinoSharingItem[] newArray(int size) {
            return new TrentinoSharingItem[size];
        }
    };

	
}
