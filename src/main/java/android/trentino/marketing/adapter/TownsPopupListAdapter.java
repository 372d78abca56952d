/*
 * Shows places as rows of the cities_list_row layout. A row whose guid is in the selection array
 * gets green text and a visible check. setSelections replaces the selection and redraws the list.
 * Rows reuse their cached ViewWrapper through the view tag. getPosition maps a guid to a row
 * index, and isRegion tests an entry's kind.
 */
package android.trentino.marketing.adapter;

import android.content.Context;
import android.trentino.marketing.R;
import android.trentino.marketing.objects.PlacesListItem;
import android.trentino.marketing.objects.PopupListItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class TownsPopupListAdapter extends BaseAdapter {
	
	private Context context;
	
	private PopupListItem[] objects;
	private String[] guids;
	
	public TownsPopupListAdapter(Context context, PopupListItem[] objects, String[] selections) {
		this.context=context;
		this.objects=objects;
		// The selection array must not be null, because isSelected iterates over it for every row
		// drawn.
		guids=selections;
	}
	
	public void setSelections(String[] guids) {
		this.guids=guids;
		// Makes the list call getView again for the visible rows, so the new selection gets
		// painted.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return objects==null?0:objects.length;
	}
	
	@Override
	public PopupListItem getItem(int position) {
		return objects[position];
	}
	
	@Override
	public long getItemId(int position) {
		return getItem(position).guid.hashCode();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewWrapper wrapper;
		
		if(row==null) {
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row=inflater.inflate(R.layout.cities_list_row, parent, false);
			wrapper = new ViewWrapper(row);
			row.setTag(wrapper);
		}
		else {
			wrapper=(ViewWrapper)row.getTag();
		}
		
		wrapper.getText().setText(getItem(position).name);
		// Both branches set the colour and the check because a recycled row may still show the
		// previous item's state.
		if(isSelected(getItem(position))) {
			wrapper.getText().setTextColor(context.getResources().getColor(R.color.selection_green));
			wrapper.getCheck().setVisibility(ImageView.VISIBLE);
		}
		else {
			// 0xFF000000 is opaque black in ARGB.
			wrapper.getText().setTextColor(0xFF000000);
			wrapper.getCheck().setVisibility(ImageView.INVISIBLE);
		}
	
		return row;
	}
	
	public boolean isSelected(PopupListItem item) {
		boolean result=false;
		// Scans the selected guids and stops at the first match. An empty selection marks nothing.
		for(String guid:guids) {
			if(item.guid.equals(guid)) {
				result=true;
				break;
			}
		}
		return result;
	}
	
	public boolean isRegion(int position) {
		PlacesListItem item=(PlacesListItem)getItem(position);
		return item.isRegion;
	}
	
	public int getPosition(String guid) {
		// Returns the first matching index, or -1.
		for(int i=0; i<getCount(); i++) {
			if(guid.equals(getItem(i).guid)) return i;
		}
		return -1;
	}
	
	protected static class ViewWrapper {
		private View base;
		private TextView text;
		private ImageView check;
	 
		public ViewWrapper(View base) {
			this.base=base;
		}
	 
		public TextView getText() {
			if(text==null) text=(TextView)base.findViewById(R.id.listitem_title);
			return text;
		}
		
		public ImageView getCheck() {
			if(check==null) check=(ImageView)base.findViewById(R.id.listitem_check);
			return check;
		}
	   
	}
}
