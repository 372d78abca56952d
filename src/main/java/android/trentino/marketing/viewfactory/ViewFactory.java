/*
 * Base for iterators that produce views one at a time, adding reset to rewind; remove does
 * nothing.
 */
package android.trentino.marketing.viewfactory;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;

public abstract class ViewFactory implements Iterator<View> {
	
	public abstract void reset();

	@Override
	public void remove() {
		//Nothing
	}
	
	protected void setText(View container, int viewID, String prefix, String text, String postfix) {
		TextView tv = (TextView)container.findViewById(viewID);
		// Null or empty text hides the view. Otherwise prefix + text + postfix is parsed as HTML,
		// with null affixes treated as empty.
		if (text == null || text.equals(""))
			tv.setVisibility(View.GONE);
		else {
			tv.setVisibility(View.VISIBLE);
			if (prefix == null)
				prefix = "";
			if (postfix == null)
				postfix = "";
			tv.setText(Html.fromHtml(prefix + text + postfix));
		}
	}
}
