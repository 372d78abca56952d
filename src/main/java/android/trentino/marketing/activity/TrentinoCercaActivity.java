/*
 * Search screen: the shared action bar over the fragment stack in home_inner_layout, with
 * TrentinoCercaFragment pushed first so that the details opened from the search are pushed above
 * it.
 */
package android.trentino.marketing.activity;

import android.os.Bundle;
import android.trentino.marketing.R;
import android.trentino.marketing.home.fragment.TrentinoCercaFragment;
import android.trentino.marketing.utils.FragmentStack;

/**
 * The action bar over a stack of fragments: the search, then the details opened from it.
 */
public class TrentinoCercaActivity extends TrentinoFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeactivity);
		stack = new FragmentStack(this, R.id.home_inner_layout);
		stack.push(new TrentinoCercaFragment());
	}
}
