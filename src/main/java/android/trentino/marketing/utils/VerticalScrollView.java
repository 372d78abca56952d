package android.trentino.marketing.utils;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The vertical scroll of a detail page, around its horizontal image pager.
 */
public class VerticalScrollView extends ScrollView {

	public VerticalScrollView(Context context) {
		super(context);
	}
}
