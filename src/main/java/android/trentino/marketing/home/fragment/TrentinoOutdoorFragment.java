/*
 * Builds its layout in code: a blank spacer, an optional color bar, then a frame holding a
 * background image with a button over it. The button is only created after the first global layout
 * pass, because its top margin depends on the displayed height of the image. Tapping it launches
 * the external app named by appName when it is installed. Otherwise it opens the app's store page
 * through a market URI, falling back to a web URL, and either path logs an analytics event.
 * onStart refreshes the button label so that it follows the install state once the button exists.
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
import android.trentino.marketing.view.FitStartImageView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TrentinoOutdoorFragment extends Fragment {

    /**
     * Package name of the external app; both the install check and the store URIs use it.
     */
    private static final String appName = "de.alpstein.alpregio.Trentino";
    private Context context;
    /**
     * Stays null until the first layout pass adds the button, which is why onStart checks it.
     */
    private Button vaiallapp;


    public TrentinoOutdoorFragment() {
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

        // Final so that the layout listener can add the button to it later.
        final FrameLayout sublayout = new FrameLayout(context);
        sublayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.addView(sublayout);

		final FitStartImageView backskyimg = new FitStartImageView(context);
		backskyimg.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		backskyimg.setImageResource(R.drawable.outdoor);
		sublayout.addView(backskyimg);

            // the button is placed once the image scale is known
            backskyimg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        
                        float scaledImageHeight = backskyimg.getDrawable().getIntrinsicHeight(); 
                        float imageWidth = backskyimg.getDrawable().getIntrinsicWidth(); 
                        float measuredHeight = backskyimg.getMeasuredHeight(); 
                        float measuredWidth = backskyimg.getMeasuredWidth(); 

                        // The image's intrinsic height times the view's savedScaleFactor gives the
                        // height used for placement; for example, 1000 px at a factor of 0.8 gives
                        // 800.
                        scaledImageHeight = scaledImageHeight * backskyimg.savedScaleFactor;

                        // The button's top sits 48% down the scaled image, so 800 becomes
                        // (800*48)/100 = 384 px, truncated to an int.
                        int top = (int) ((scaledImageHeight*48)/100);
                                                
                        vaiallapp = new Button(context);
                        FrameLayout.LayoutParams vaiallappparam  = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                        // The button is centered horizontally, and only the top margin sets its
                        // vertical place.
                        vaiallappparam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        vaiallappparam.setMargins(0, top, 0, 0);
                        vaiallapp.setBackgroundResource(R.drawable.skybutton);
                        vaiallapp.setTextColor(Color.WHITE);
                        vaiallapp.setLayoutParams(vaiallappparam);
                        // The label depends on whether the app is installed at this moment.
                        setTextButton(vaiallapp);

                        vaiallapp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if(isInstalled(appName)){
                                    // The app is launched through its launch intent, with the
                                    // launcher category added before the activity starts.
                                    Intent appStartIntent = context.getPackageManager().getLaunchIntentForPackage(appName);
                                    appStartIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    context.startActivity(appStartIntent);
                                    TrentinoAndroidFlurry.logEvent(getActivity(), TrentinoAndroidFlurry.EVENT_OPEN_APP_OUTDOOR);
                                }
                                else{
                                        try {
                                                 // The market URI is tried first; if no activity
                                                 // handles it, ActivityNotFoundException leads to the
                                                 // web URL instead.
                                                 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appName)));
                                                 }
                                        catch (ActivityNotFoundException anfe) {
                                                 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+appName)));
                                                 }
                                    TrentinoAndroidFlurry.logEvent(getActivity(), TrentinoAndroidFlurry.EVENT_DOWNLOAD_APP_OUTDOOR);
                                }

                            }
                        });

                        sublayout.addView(vaiallapp);
                        // The listener removes itself after the first pass so that later layout
                        // passes don't add another button; the removal call is the deprecated one,
                        // hence the suppression above.
                        backskyimg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                });

		return layout;
	}


    @Override
    public void onStart() {
        super.onStart();
        // onStart can run before the first layout pass, so the button may not exist yet.
        if(vaiallapp!=null){

            setTextButton(vaiallapp);

        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; the
     * exception is swallowed, info stays null and the result is false.
     */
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
