/*
 * Detail screen for a single hotel or item, opened from the around me map: it pushes one
 * TrentinoDetailFragment built from the intent's "guid" and "area_id" extras.
 */
package android.trentino.marketing.activity;

import android.os.Bundle;
import android.trentino.marketing.R;
import android.trentino.marketing.home.fragment.TrentinoDetailFragment;
import android.trentino.marketing.utils.FragmentStack;

/**
 * The detail of one hotel or item on its own: the intent's extras "guid" and "area_id" name it.
 */
public class TrentinoDetailActivity extends TrentinoFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeactivity);
		stack = new FragmentStack(this, R.id.home_inner_layout);
		stack.push(new TrentinoDetailFragment(getIntent().getStringExtra("guid"), getIntent().getStringExtra("area_id")));
	}
}
