package android.trentino.marketing.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The root of the note dialog.
 */
public class LinearLayoutPreIme extends LinearLayout {

	public LinearLayoutPreIme(Context context) {
		super(context);
	}
}
