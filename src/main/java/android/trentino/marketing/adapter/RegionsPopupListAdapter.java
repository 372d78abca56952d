/*
 * Turns an array of popup items into rows of the regions_list_row layout. Each name is drawn in
 * two colours, and the arrow is hidden on the first row. Each inflated row stores a ViewWrapper in
 * its tag, so a recycled row reuses its child views. getPosition maps a guid to a row index, and
 * isRegion tests an entry's kind.
 */
package android.trentino.marketing.adapter;

import android.content.Context;
import android.text.Html;
import android.trentino.marketing.R;
import android.trentino.marketing.objects.PlacesListItem;
import android.trentino.marketing.objects.PopupListItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class RegionsPopupListAdapter extends BaseAdapter {
	
	private Context context;
	
	private PopupListItem[] objects;
	
	public RegionsPopupListAdapter(Context context, PopupListItem[] objects) {
		this.context=context;
		this.objects=objects;
	}
	
	@Override
	public int getCount() {
		// A null array shows as an empty list instead of failing.
		return objects==null?0:objects.length;
	}
	
	@Override
	public PopupListItem getItem(int position) {
		return objects[position];
	}
	
	@Override
	public long getItemId(int position) {
		// Ids come from the guid's hash, so entries with equal guids get equal ids.
		return getItem(position).guid.hashCode();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewWrapper wrapper;
		
		if(row==null) {
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row=inflater.inflate(R.layout.regions_list_row, parent, false);
			wrapper = new ViewWrapper(row);
			row.setTag(wrapper);
		}
		else {
			wrapper=(ViewWrapper)row.getTag();
		}
		
		final PopupListItem item=getItem(position);
		
		// Set on every call because rows are recycled: row 0 never shows the arrow and every other
		// row does.
		wrapper.getArrow().setVisibility(position==0?ImageView.INVISIBLE:ImageView.VISIBLE);
		try {
			// colorPosition is the 1-based index where the green part of the name starts
			int colpos = Integer.parseInt(item.colorPosition);
			
			// With the name "Val di Fassa" and colorPosition 5, the black part is "Val " and the
			// green part is "di Fassa". A value of 1 makes the whole name green.
			String sbold = item.name.substring(0, colpos-1);
			String sgreen = item.name.substring(colpos-1, item.name.length());
			String html = "<font color='#000000'>"+sbold+"</font>"
					+"<font color='#96b82e'>"+sgreen+"</font>";
			wrapper.getText().setText(Html.fromHtml(html));
		} catch (Exception e) {
			wrapper.getText().setText(item.name);
		}
	
		return row;
	}
	
	public boolean isRegion(int position) {
		// Works only when the entry is a PlacesListItem; otherwise the cast throws.
		PlacesListItem item=(PlacesListItem)getItem(position);
		return item.isRegion;
	}
	
	/**
	 * Linear scan that returns the first matching row, or -1 when none matches. The guid passed in
	 * must be non-null.
	 */
	public int getPosition(String guid) {
		for(int i=0; i<getCount(); i++) {
			if(guid.equals(getItem(i).guid)) return i;
		}
		return -1;
	}
	
	protected static class ViewWrapper {
		private View base;
		private TextView text;
		private ImageView arrow;
	 
		public ViewWrapper(View base) {
			this.base=base;
		}
	 
		public TextView getText() {
			if(text==null) text=(TextView)base.findViewById(R.id.listitem_title);
			return text;
		}
		
		public ImageView getArrow() {
			if(arrow==null) arrow=(ImageView)base.findViewById(R.id.listitem_arrow);
			return arrow;
		}
	   
	}
}
