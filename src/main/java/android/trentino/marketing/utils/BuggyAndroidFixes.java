package android.trentino.marketing.utils;

import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Works around platform faults.
 */
public class BuggyAndroidFixes {

	/**
	 * A tiled bitmap background may lose its repeat mode when the view is recycled or its
	 * background set again: sets it once more.
	 */
	public static void fixBackgroundRepeat(View view) {
		Drawable background = view.getBackground();
		if (background instanceof BitmapDrawable) {
			BitmapDrawable bitmap = (BitmapDrawable) background;
			bitmap.mutate();
			bitmap.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
		}
	}
}
