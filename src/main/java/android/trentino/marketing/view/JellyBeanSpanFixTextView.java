package android.trentino.marketing.view;

import android.content.Context;
import android.widget.TextView;

/**
 * The text view of the detail pages' HTML texts.
 */
public class JellyBeanSpanFixTextView extends TextView {

	public JellyBeanSpanFixTextView(Context context) {
		super(context);
	}
}
