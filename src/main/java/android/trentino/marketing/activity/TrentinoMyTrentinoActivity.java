/*
 * MyTrentino screen: the shared action bar over the fragment stack, with
 * TrentinoMyTrentinoFragment pushed first so the details opened from it go above it.
 */
package android.trentino.marketing.activity;

import android.os.Bundle;
import android.trentino.marketing.R;
import android.trentino.marketing.home.fragment.TrentinoMyTrentinoFragment;
import android.trentino.marketing.utils.FragmentStack;

/**
 * The action bar over a stack of fragments: what was added to MyTrentino, then the details opened from it.
 */
public class TrentinoMyTrentinoActivity extends TrentinoFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeactivity);
		stack = new FragmentStack(this, R.id.home_inner_layout);
		stack.push(new TrentinoMyTrentinoFragment());
	}
}
