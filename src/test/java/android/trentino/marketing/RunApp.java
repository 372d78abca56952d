/*
 * Launches the home activity with native graphics and lets the main looper run for a while, so the
 * start-up update check can answer. It then prints the visible, non-empty texts of the home window
 * and of every dialog still showing. Last, it draws the window's decor view into an ARGB bitmap
 * and saves it as a PNG under target. printTexts walks the view tree depth-first and skips any
 * hidden branch whole.
 */
package android.trentino.marketing;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.trentino.marketing.activity.TrentinoHomeActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, prints the texts the home screen (and a dialog it opens) shows and saves a screenshot
 * to target/home.png. Not part of the test run: mvn -q test -Dtest=RunApp
 */
@RunWith(LedroTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void start() throws Exception {
		TrentinoHomeActivity activity = Robolectric.buildActivity(TrentinoHomeActivity.class).setup().get();
		// the update check at the start answers within a few seconds (with the content server running)
		for (int i = 0; i < 30; i++) {
			// Each round runs the work other threads have posted to the main thread, then sleeps
			// 100 ms so they can make progress; thirty rounds give them about three seconds, which
			// idling alone would not wait for.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		// The list can still hold dialogs that were dismissed later, so only those still showing
		// are printed.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing()) {
				System.out.println("-- dialog --");
				printTexts(dialog.getWindow().getDecorView());
			}
		// The bitmap takes the decor view's laid-out size, so it relies on setup() having measured
		// and laid out the window with a nonzero width and height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/home.png");
		FileOutputStream stream = new FileOutputStream(out);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();
		System.out.println("screenshot: " + out.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE ends the walk for its whole subtree, so texts inside a
		// collapsed container never print.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
