package android.trentino.marketing.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An ImageView that fits its image inside itself at its top left (FIT_START) and keeps the scale
 * it applied in savedScaleFactor, for placing views over the image.
 */
public class FitStartImageView extends ImageView {

	public float savedScaleFactor = 1f;

	public FitStartImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_START);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Drawable d = getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0)
			savedScaleFactor = Math.min((float) (right - left) / d.getIntrinsicWidth(), (float) (bottom - top)
					/ d.getIntrinsicHeight());
	}
}
