package android.trentino.marketing.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.trentino.marketing.R;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

/**
 * The fragments of one activity, one above the other in a container. A push slides the new
 * fragment in over the top one, a pop slides the top one out. The listener set with
 * setAnimationListener receives the start and the end of each transition.
 */
public class FragmentStack {

	private final FragmentActivity activity;
	private final int containerId;
	private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private AnimationListener animationListener;

	public FragmentStack(FragmentActivity activity, int containerId) {
		this.activity = activity;
		this.containerId = containerId;
	}

	public void setAnimationListener(AnimationListener listener) {
		animationListener = listener;
	}

	public int size() {
		return fragments.size();
	}

	public Fragment top() {
		return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
	}

	/**
	 * Shows the fragment above the current top one; the first fragment is shown without animation.
	 */
	public void push(Fragment fragment) {
		final Fragment previous = top();
		fragments.add(fragment);
		activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		if (previous == null)
			return;
		animate(fragment.getView(), R.animator.slide_in_right, previous.getView(), R.animator.slide_out_left,
				new Runnable() {
					public void run() {
						hide(previous);
					}
				});
	}

	/**
	 * Removes the top fragment and shows the one below it.
	 * 
	 * @return false when there is no fragment below the top one
	 */
	public boolean pop() {
		if (fragments.size() < 2)
			return false;
		final Fragment removed = fragments.remove(fragments.size() - 1);
		Fragment shown = top();
		activity.getSupportFragmentManager().beginTransaction().show(shown).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		animate(shown.getView(), R.animator.slide_in_left, removed.getView(), R.animator.slide_out_right,
				new Runnable() {
					public void run() {
						activity.getSupportFragmentManager().beginTransaction().remove(removed).commitAllowingStateLoss();
					}
				});
		return true;
	}

	private void hide(Fragment fragment) {
		if (!activity.isFinishing())
			activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
	}

	private void animate(View in, int inAnim, View out, int outAnim, final Runnable onEnd) {
		final AnimationListener listener = animationListener;
		Animation animIn = AnimationUtils.loadAnimation(activity, inAnim);
		animIn.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
				if (listener != null)
					listener.onAnimationStart(animation);
			}

			public void onAnimationRepeat(Animation animation) {
				if (listener != null)
					listener.onAnimationRepeat(animation);
			}

			public void onAnimationEnd(Animation animation) {
				onEnd.run();
				if (listener != null)
					listener.onAnimationEnd(animation);
			}
		});
		if (out != null)
			out.startAnimation(AnimationUtils.loadAnimation(activity, outAnim));
		if (in != null)
			in.startAnimation(animIn);
		else
			onEnd.run();
	}
}
