/*
 * Shows weather cities as one-line text rows in a popup list and exposes each city's name and
 * coordinates by position. The coordinate getters parse the city's stored lat and lon strings into
 * floats when they are called.
 */
package android.trentino.marketing.adapter;

import android.content.Context;
import android.trentino.marketing.R;
import android.trentino.marketing.objects.Meteo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CitiesPopupListAdapter extends ArrayAdapter<Meteo.City> {

	public CitiesPopupListAdapter(Context context, Meteo.City[] objects) {
		super(context, R.layout.popuplistrow, R.id.popup_list_row_text, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call and convertView is not reused.
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v;
		v = inflater.inflate(R.layout.popuplistrow, null);
		ViewWrapper wrapper = new ViewWrapper(v);
		wrapper.getText().setText(this.getItem(position).name);
		// Hides the parent list's vertical scroll bar each time a row is drawn.
		parent.setVerticalScrollBarEnabled(false);
		return(v);
	}

	public float getItemLatitude(int position) {
		// Parses the stored string on each call, so a value that is not a number throws
		// NumberFormatException here.
		return Float.parseFloat(this.getItem(position).lat);
	}
	
	public float getItemLongitude(int position) {
		return Float.parseFloat(this.getItem(position).lon);
	}

	
	public String getItemTag(int position) {
		return this.getItem(position).name;
	}

	
	protected static class ViewWrapper {

		private View base;
		private TextView text=null;
	
		public ViewWrapper(View base) {
			this.base = base;
		}
		
		/**
		 * Finds the text view once and caches it for later calls.
		 */
		public TextView getText() {
			if (text == null) {
				text = (TextView)base.findViewById(R.id.popup_list_row_text);
			}
			return(text);
		}

	}

}
