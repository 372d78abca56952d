/*
 * Fills a grid with gallery thumbnails fetched over HTTP. Each cell is a light-gray vertical
 * LinearLayout built in code, holding one square ImageView that the cell's ViewWrapper creates on
 * first use and keeps in the cell's tag. getView builds the thumbnail URL for the file name at
 * that position and hands it, with the cell's image view, to the downloader, which shows a loading
 * placeholder until the image is set.
 */
package android.trentino.marketing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.trentino.marketing.R;
import android.trentino.marketing.service.LocalService;
import android.trentino.marketing.utils.QueuedThumbnailDownloader;
import android.trentino.marketing.utils.ThumbnailDownloader;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class GalleryGridViewListAdapter extends ArrayAdapter<String> {
	private String[] image;
	private Context context;
	/**
	 * A single downloader is created per adapter and used by every cell.
	 */
	private final ThumbnailDownloader thumbDownloader;

	public GalleryGridViewListAdapter(Context context, GridView grid, String[] image) {
		super(context, R.layout.trentino_grid_view_item, image);
		this.context = context;
		this.image = image;
		thumbDownloader = new QueuedThumbnailDownloader(context);
		thumbDownloader.setPlaceHolder(R.drawable.loading_image);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewWrapper wrapper;
		View row = convertView;

		// New cells get a wrapper stored as their tag, and recycled cells reuse it, so each cell
		// gets its ImageView added only once.
		if(row == null){
			LinearLayout lila = new LinearLayout(context);
			lila.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			lila.setOrientation(LinearLayout.VERTICAL);
			lila.setBackgroundColor(Color.LTGRAY);
			row = lila;
			wrapper = new ViewWrapper(row, context);
			row.setTag(wrapper);
	    } else {
	    	wrapper = (ViewWrapper)row.getTag();
	    }
		// The URL joins the service host from LocalService, a fixed gallery path, and the prefix
		// thumb_ in front of the file name at this position.
		String urlimg = "http://"+LocalService.getUriServices(context)+"/tnmt/get_image/gallery/iphone/thumb_" + image[position];
		// request the image be loaded
		thumbDownloader.download(urlimg, wrapper.getImage());
		return(row);
	}
	
	protected static class ViewWrapper {

		private View base;
		private ImageView img=null;
		private Context context=null;
	
		public ViewWrapper(View base, Context ctx) {
			this.base = base;
			context = ctx;
		}
		
		/**
		 * Created and added to the cell on the first call only, and later calls return the same
		 * view.
		 */
		public ImageView getImage() {
			if (img == null) {
				// square cell: height follows the width
				img = new ImageView(context) {
				      @Override
				      public void
				      onMeasure(int widthMeasureSpec, int heightMeasureSpec)
				      {
				        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
				      }
				    };
				    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				                                                                    LinearLayout.LayoutParams.MATCH_PARENT);
				    param.gravity=Gravity.CENTER;
				    // The 2-pixel margins let the gray cell background show as a thin frame, and
				    // CENTER_CROP fills the square without stretching the image.
				    param.setMargins(2,2,2,2);
				    img.setLayoutParams(param);
				    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				    img.setBackgroundColor(Color.TRANSPARENT);
				    ((LinearLayout)base).addView(img);
			}
			return(img);
		}
	}
}
