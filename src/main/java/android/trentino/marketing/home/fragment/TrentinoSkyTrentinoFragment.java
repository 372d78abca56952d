/*
 * Builds a layout in code: a blank spacer, an optional color bar, then a frame with a
 * center-cropped background and a button centered over it. Unlike a layout-dependent placement,
 * the button is created right away in onCreateView. Tapping it launches the external app named by
 * appName when it is installed. Otherwise it opens the app's store page through a market URI,
 * falling back to a web URL, and either path logs an analytics event. onStart sets the label on
 * every start, so it follows the install state after the user returns from the store.
 */
package android.trentino.marketing.home.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.trentino.marketing.R;
import android.trentino.marketing.flurry.TrentinoAndroidFlurry;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TrentinoSkyTrentinoFragment extends Fragment {

	/**
	 * Package name of the external app; both the install check and the store URIs use it.
	 */
	private static final String appName = "it.sybevia.skitrentino";
	private Context context;
	private Button vaiallapp;
	
	
	public TrentinoSkyTrentinoFragment() {
	}


	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

		context = getActivity();


        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        View empy = new View(context);
        // A blank view as tall as the actionbar_height dimension pushes everything below it down
        // by that amount.
        empy.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.actionbar_height)));
        layout.addView(empy);

        // The color bar is added only when the show_color_bar string resource reads exactly "YES".
        if(getText(R.string.show_color_bar).equals("YES")){
            ImageView topColorBar = new ImageView(context);
            topColorBar.setImageResource(R.drawable.color_bar);
            topColorBar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams topbarparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            topColorBar.setLayoutParams(topbarparams);
            layout.addView(topColorBar);
         }

        FrameLayout sublayout = new FrameLayout(context);
        sublayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.addView(sublayout);


        ImageView backskyimg = new ImageView(context);
        backskyimg.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        backskyimg.setImageResource(R.drawable.backskytrentino);
        // Center crop fills the whole frame with the image, trimming whichever side overflows.
        backskyimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        sublayout.addView(backskyimg);


		vaiallapp = new Button(context);
		FrameLayout.LayoutParams vaiallappparam  = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		// Gravity.CENTER centers the button in the frame on both axes, with no measurement needed.
		vaiallappparam.gravity = Gravity.CENTER;
		vaiallapp.setBackgroundResource(R.drawable.skybutton);
		vaiallapp.setTextColor(Color.WHITE);
		vaiallapp.setLayoutParams(vaiallappparam);


		vaiallapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isInstalled(appName)){
					// The app is launched through its launch intent, with the launcher category
					// added before the activity starts.
					Intent appStartIntent = context.getPackageManager().getLaunchIntentForPackage(appName);
					appStartIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    context.startActivity(appStartIntent);
                    TrentinoAndroidFlurry.logEvent(getActivity(), TrentinoAndroidFlurry.EVENT_OPEN_APP_SKI);
                }else{
					try {
						   // The market URI is tried first; if no activity handles it,
						   // ActivityNotFoundException leads to the web URL instead.
						   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appName)));
						} catch (ActivityNotFoundException anfe) {
						   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+appName)));
						}
                    TrentinoAndroidFlurry.logEvent(getActivity(), TrentinoAndroidFlurry.EVENT_DOWNLOAD_APP_SKI);
                }
			}
		});
		sublayout.addView(vaiallapp);

		return layout;
	}


    @Override
    public void onStart() {
        super.onStart();
        // onCreateView creates the button before onStart runs, so no null check is needed here;
        // this is also the first time the label is set.
        setTextButton(vaiallapp);
    }

	@SuppressWarnings("deprecation")
	private boolean isInstalled(String appName){
		boolean result = false;
		PackageInfo info = null;

		try {
			 info = (context.getPackageManager()).getPackageInfo(appName, 0);
		} catch (PackageManager.NameNotFoundException e) {}

		if(info!=null) 
			result=true;
		return result;
	}


    private void setTextButton(Button b){
        // Wraps the label in bold: the skybutton string when the app is installed, and the scarica
        // string otherwise.
        b.setText(Html.fromHtml("<b>" + getString((isInstalled(appName))?R.string.skybutton :R.string.scarica ) + "</b>"));
    }
	
}
