/*
 * Supplies image pages to a ViewPager. Pages come either from an array of image names (gallery) or
 * from a cursor's imageName column. Each image URL joins three parts: the image_base_url saved in
 * the app's shared preferences, a path picked by page type, and the image name. The items array
 * holds the view live at each position. instantiateItem fills a slot, destroyItem clears it, and
 * downloadImage uses the array to cancel downloads for distant pages. An empty cursor still yields
 * one page showing the placeholder drawable.
 */
package android.trentino.marketing.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.trentino.marketing.R;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.utils.CustomViewPager;
import android.trentino.marketing.utils.ScaledImageDownloader;
import android.trentino.marketing.utils.TouchImageView;
import android.view.View;
import android.widget.ImageView;

public class ViewPagerAdapter extends PagerAdapter{
	/**
	 * Page types. Each picks the URL path segment set in the constructors, and TYPE_GALLERY also
	 * makes counting and page creation use the image array.
	 */
	public static final int TYPE_HOTEL=0;
	public static final int TYPE_ITEM=1;
	public static final int TYPE_ROOM=2;
	public static final int TYPE_GALLERY=3;
	
	public static final int TYPE_STAGE=4;

	private int type = TYPE_GALLERY;

	private Context context;
	private String[] image=null;
	private String urlpath;

	private Cursor cursor;
	
	private ImageView[] items=null;
	
	private final ScaledImageDownloader thumbDownloader;
	
	private View.OnClickListener listener;
	
	public ViewPagerAdapter(Context c, Cursor cursor, int t) {
		context = c;
		this.cursor = cursor;
		type=t;
		thumbDownloader = new ScaledImageDownloader(context);
		thumbDownloader.setPlaceHolder(R.drawable.loading_image_big);
		// In this cursor-based constructor the gallery path adds a thumb_ prefix to the image
		// name. A type outside 0..4 leaves urlpath null.
		if(type==TYPE_HOTEL){ urlpath = "hotels/iphone/"; }
		else if(type==TYPE_ITEM){ urlpath = "items/iphone/"; }
		else if(type==TYPE_ROOM){ urlpath = "rooms/iphone/"; }
		else if(type==TYPE_GALLERY){ urlpath = "/gallery/iphone/thumb_"; }
		else if(type==TYPE_STAGE){ urlpath = "stages/iphone/"; }
		// Sized at least 1 to match getCount, which reports one placeholder page for an empty
		// cursor.
		items=new ImageView[Math.max(1, cursor.getCount())];
	}
	
	public ViewPagerAdapter(ViewPager pager, Context c, String[] img, int type, View.OnClickListener listener) {
		this.context=c;
		this.image=img;
		this.type=type;
		this.listener=listener;
		thumbDownloader = new ScaledImageDownloader(context);
		thumbDownloader.setPlaceHolder(R.drawable.loading_image_big);
		if(type==TYPE_HOTEL){ urlpath = "hotels/iphone/"; }
		else if(type==TYPE_ITEM){ urlpath = "items/iphone/"; }
		else if(type==TYPE_ROOM){ urlpath = "rooms/iphone/"; }
		else if(type==TYPE_GALLERY){ urlpath = "gallery/iphone/"; }
		else if(type==TYPE_STAGE){ urlpath = "stages/iphone/"; }
		items=new ImageView[Math.max(1, img.length)];
	}
	
	private void downloadImage(ImageView img, int pos) {
		// Called only for gallery pages, so the name comes from the image array. If no base URL is
		// saved, the URL starts at the path segment.
		String img_ref = image[pos];
		SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
		String url = settings.getString("image_base_url", "")+urlpath+img_ref;
		// cancel pending downloads for pages that are not adjacent to the current one
		for(int i=0; i<items.length; i++) {
			ImageView item=items[i];
			if(item!=null && i!=pos) {
				// pos is the current page or one beside it, so the pages within two of it stay: at
				// pos 3, pages 1, 2, 4 and 5 keep downloading and every other page is cancelled.
				if(i<pos-2 || i>pos+2) {
					thumbDownloader.cancelDownload(item);
				}
			}
		}
		thumbDownloader.download(url, img);
	}

	// Metodo per la distruzione degli item
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
		// Clearing the slot stops downloadImage from later cancelling a view that is no longer
		// shown.
		items[position]=null;
		System.gc();
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {

		if (type == TYPE_GALLERY) {
			return image.length;
		} else {
			// Never 0 for cursor types: an empty cursor gives one placeholder page.
			return cursor.getCount()==0?1:cursor.getCount();
		}

	}

	/**
	 * Builds the same URL a page's download uses, so a caller can fetch the image for a given
	 * position.
	 */
	public String getImageURL(int position) {
		SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
		String img_ref;
		if (type == TYPE_GALLERY) {
			img_ref = image[position];
		} else {
			// Non-gallery types read the page's row; the placeholder page of an empty cursor
			// has no image.
			if (!cursor.moveToPosition(position))
				return null;
			img_ref = cursor.getString(cursor.getColumnIndex("imageName"));
		}
		return settings.getString("image_base_url", "")+urlpath+img_ref;
	}

	// Metodo per l'istanziamento dell'item
	@Override
	public Object instantiateItem(View container, int position) {
		Object img;
		SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
		if (type == TYPE_GALLERY) {
			// Gallery pages use TouchImageView, which needs the container to be a CustomViewPager;
			// the cast throws otherwise.
			ImageView image=new TouchImageView(context, (CustomViewPager) container);
			image.setImageResource(R.drawable.loading_image_big);
			downloadImage(image, position);
			if (listener != null) {
				image.setOnClickListener(listener);
			}
			((ViewPager) container).addView(image);
			// Recorded so that later downloadImage calls can cancel this page's download once it
			// is more than two pages away.
			items[position] = image;
			img=image;
		} else {
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (cursor.getCount() == 0) {
				image.setImageResource(R.drawable.loading_image_big);
			} else {
				// A cursor with 3 rows serves positions 0 to 2, and each page reads its own row's
				// imageName.
				cursor.moveToPosition(position);
				String img_ref = cursor.getString(cursor.getColumnIndex("imageName"));
				// A null or empty image name keeps the placeholder instead of requesting a URL
				// with no file name.
				if (img_ref != null && !img_ref.equals("")) {
					String url = settings.getString("image_base_url", "")+urlpath+img_ref;
					thumbDownloader.download(url, image);
				} else {
					image.setImageResource(R.drawable.loading_image_big);
				}
			}
			((ViewPager) container).addView(image);
			items[position] = image;
			img = image;
		}
		
		return img;
	}

	private void setPreview(int position, ImageView img) {
		SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
		String img_ref = image[position];
		if (img_ref != null && !img_ref.equals("")) {
			String urlFull = settings.getString("image_base_url", "")+urlpath+img_ref;

			String urlThumb = "http://media.example/app/get_image/gallery/iphone/thumb_" + img_ref;

			thumbDownloader.setPreview(urlFull, urlThumb, img);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so an identity check is enough.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is kept, so nothing is restored either.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
