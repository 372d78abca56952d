/*
 * Lists eight fixed settings labels as rows of the setting_row_trattini layout. The labels are
 * read from string resources once, when the adapter is built.
 */
package android.trentino.marketing.adapter;

import android.content.Context;
import android.trentino.marketing.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SettingListAdapter extends ArrayAdapter<String> {
	private Context context;
	/**
	 * The labels in display order. The row count and each row's text come from this array, not
	 * from the ArrayAdapter's own list.
	 */
	private CharSequence[] item=new CharSequence[8];
	
	public SettingListAdapter(Context context) {
		super(context, R.layout.setting_row_trattini);
		this.context=context;
		item[0]=context.getText(R.string.categorie);
		item[1]=context.getText(R.string.cosa_vedere);
		item[2]=context.getText(R.string.dove_mangiare);
		item[3]=context.getText(R.string.cosa_fare);
		item[4]=context.getText(R.string.trova_eventi);
		item[5]=context.getText(R.string.dove_dormire);
		item[6]=context.getText(R.string.aggiorna_dati);
		item[7]=context.getText(R.string.logout_social_network);
	}
	
	@Override
	public int getCount() {
		return item.length;
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are simply the row positions, 0 to 7.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewWrapper wrapper;
		
		if(row==null) {
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row=inflater.inflate(R.layout.setting_row_trattini, null);
			wrapper = new ViewWrapper(row);
			row.setTag(wrapper);
		}
		else {
			// A recycled row already carries the ViewWrapper stored in its tag when it was first
			// inflated.
			wrapper=(ViewWrapper)row.getTag();
		}
		
		wrapper.getTitle().setText(item[position]);
	
		return row;
	}
	
	protected static class ViewWrapper {
		private View base;
		private TextView lbl;
	 
		public ViewWrapper(View base) {
			this.base=base;
		}
	 
		/**
		 * Looks the label view up on the first call and reuses it afterwards.
		 */
		public TextView getTitle() {
			if(lbl==null) lbl=(TextView)base.findViewById(R.id.setting_text);
			return lbl;
		}
	}
}
