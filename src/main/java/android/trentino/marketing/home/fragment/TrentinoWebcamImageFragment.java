/*
 * Shows one webcam's image on black, scaled to fit below a spacer as tall as the action bar. The
 * URL comes from the constructor and is kept in the instance state across recreation;
 * ScaledImageDownloader loads it into the ImageView and shows a placeholder until it arrives.
 */
package android.trentino.marketing.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.trentino.marketing.R;
import android.trentino.marketing.utils.ScaledImageDownloader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

/**
 * The image of one webcam, below the action bar.
 */
public class TrentinoWebcamImageFragment extends Fragment {

	private String url;

	/**
	 * Used when the system recreates the fragment; url is then read from the saved bundle.
	 */
	public TrentinoWebcamImageFragment() {
	}

	public TrentinoWebcamImageFragment(String url) {
		this.url = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The saved URL replaces the constructor's, because only the empty constructor runs on
		// recreation.
		if (savedInstanceState != null)
			url = savedInstanceState.getString("url");

		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layout.setBackgroundColor(Color.BLACK);

		View empy = new View(getActivity());
		empy.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(
				R.dimen.actionbar_height)));
		layout.addView(empy);

		ImageView image = new ImageView(getActivity());
		image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		image.setScaleType(ScaleType.FIT_CENTER);
		layout.addView(image);

		ScaledImageDownloader downloader = new ScaledImageDownloader(getActivity());
		// The placeholder is set before download so that this request shows it.
		downloader.setPlaceHolder(R.drawable.loading_image_big);
		downloader.download(url, image);
		return layout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("url", url);
	}
}
