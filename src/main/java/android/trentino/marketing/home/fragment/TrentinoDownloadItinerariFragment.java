/*
 * Shows one button over a background image and uses it to turn on and download the itinerari
 * content, keeping its label and enabled state in step with the update service. On every resume,
 * MSG_CHECK_STATUS is sent through the host TrentinoFragmentActivity with this fragment's
 * Messenger, and the replies arrive in statusHandler. statusHandler maps each status code to
 * setDownloadItinerari, setUpdateRunning, setInstallRunning or setUpdateReadyToInstall. These
 * methods change the button's text and enabled state through setButton, which runs on the UI
 * thread. Two of them also replace the button's click listener with one that opens a
 * SimpleOKDialog. At most one dialog is held in mDialog at a time.
 */
package android.trentino.marketing.home.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.trentino.marketing.R;
import android.trentino.marketing.activity.TrentinoFragmentActivity;
import android.trentino.marketing.fileutils.DBManager;
import android.trentino.marketing.service.LocalService;
import android.trentino.marketing.utils.IgnorableHandler;
import android.trentino.marketing.view.SimpleOKDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

public class TrentinoDownloadItinerariFragment extends Fragment implements TrentinoBackableFragment{

    private Context context;
    /**
     * The button is created again on every onCreateView. The status methods write to it directly,
     * so they rely on the view existing when a reply arrives.
     */
    private Button scaricaItinerButton;
    
    /**
     * This field holds the one open dialog, or null when no dialog is open. showSimpleDialog and
     * dismissSimpleDialog are the only methods that change it.
     */
    private SimpleOKDialog mDialog = null;
    
    public IgnorableHandler statusHandler;
    
    /**
     * This Messenger wraps statusHandler and is the reply address passed with MSG_CHECK_STATUS.
     * Replies to that request therefore run statusHandler's switch.
     */
    private Messenger mLocalServiceStatusMessenger;
    
    /**
     * Used when the system recreates the fragment: replies are handled on the main thread.
     */
    public TrentinoDownloadItinerariFragment(){
        this(Looper.getMainLooper());
    }
    
    /**
     * The looper decides which thread handles the service's status replies. The button itself is
     * always changed on the UI thread, through setButton.
     */
    public TrentinoDownloadItinerariFragment(Looper loop){
        statusHandler = new IgnorableHandler(loop){
            public void handleMessage(Message msg) {
                try{
                    // When the inherited ignoreResponse flag is set, every message skips the
                    // switch and goes to the base handler.
                    if (!ignoreResponse) {
                        // status codes reported by the update service
                        switch (msg.what) {
                        // ASW_INSTALL_RUN, ASW_INSTALL_COMPLETED and ASW_DOWNLOAD_RUN change the
                        // button only when itinerari are on. Otherwise they fall back to the
                        // download offer, like every other code from -1 to -10.
                        case LocalService.ASW_INSTALL_RUN:
                            if(DBManager.getInstance(context).isItinerariOn()){
                                setInstallRunning();
                                break;
                            }
                            setDownloadItinerari();
                            break;
                        case LocalService.ASW_INSTALL_ERROR:
                            setDownloadItinerari();
                            break;
                        case LocalService.ASW_INSTALL_COMPLETED:
                            if(DBManager.getInstance(context).isItinerariOn()){
                                setUpdateReadyToInstall();
                                break;
                            }
                            setDownloadItinerari();
                            break;
                        case LocalService.ASW_DOWNLOAD_ERROR:
                            setDownloadItinerari();
                            break;
                        case LocalService.ASW_SERVICE_WAITING:
                            setDownloadItinerari();
                            break;
                        case LocalService.ASW_CHECK_RUN:
                            setDownloadItinerari();
                            break;
                        case LocalService.ASW_DOWNLOAD_RUN:
                            if(DBManager.getInstance(context).isItinerariOn()){
                                setUpdateRunning();
                                break;
                            }
                            setDownloadItinerari();
                            break;
                        case LocalService.ASW_DOWNLOAD_COMPLETED:
                            setDownloadItinerari();
                            break;
                        case LocalService.ASW_CHECK_DOWNLOAD_NOT_FOUND:
                            setDownloadItinerari();
                            break;
                        case LocalService.ASW_CHECK_DOWNLOAD_FOUND:
                            setDownloadItinerari();
                            break;
                        // Codes not listed here go to IgnorableHandler's own handleMessage, and
                        // the button is left as it is.
                        default:                            
                            super.handleMessage(msg);                   
                        }
                    } else {
                        super.handleMessage(msg);                   
                    }
                    
                }catch(Exception e){
                    // Any exception thrown while handling a reply, including a failure in
                    // DBManager, is printed and dropped, so the handler keeps taking messages.
                    e.printStackTrace();
                }
            }
        };
        
        mLocalServiceStatusMessenger = new Messenger(statusHandler);
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = getActivity();
        
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Unlike the description screen, this root has no background color. The full-size image in
        // the frame below covers the area instead.
        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // actionbar
        View empy = new View(context);
        // This spacer reserves space at the top equal to the action bar's height, as on the other
        // detail screens.
        empy.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.actionbar_height)));
        layout.addView(empy);
        
        // strisciolina di colori
        if(getText(R.string.show_color_bar).equals("YES")){
            // This bar is shown only when show_color_bar is exactly "YES".
            ImageView topColorBar = new ImageView(context);
            topColorBar.setImageResource(R.drawable.color_bar);
            topColorBar.setScaleType(ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams topbarparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            topColorBar.setLayoutParams(topbarparams);
            layout.addView(topColorBar);
        }
        
        // parte verticale
        FrameLayout sublayout = new FrameLayout(context);
        // A FrameLayout stacks the button over the background image, and the button's CENTER
        // gravity puts it in the middle of the frame.
        sublayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.addView(sublayout);
            
                ImageView backskyimg = new ImageView(context);
                backskyimg.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                backskyimg.setImageResource(R.drawable.itinerari_bg);
                backskyimg.setScaleType(ScaleType.CENTER_CROP);
                sublayout.addView(backskyimg);
                
                
                // The button starts out disabled, showing the download label. It stays that way
                // until the first status reply calls one of the set methods.
                scaricaItinerButton = new Button(context);
                FrameLayout.LayoutParams vaiallappparam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                vaiallappparam.gravity = Gravity.CENTER;
                scaricaItinerButton.setBackgroundResource(R.drawable.itinerari_button);
                scaricaItinerButton.setTextColor(Color.WHITE);
                scaricaItinerButton.setText(Html.fromHtml("<b>" + getString(R.string.scarica_itinerari) + "</b>"));
                scaricaItinerButton.setLayoutParams(vaiallappparam);
                scaricaItinerButton.setEnabled(false);
                sublayout.addView(scaricaItinerButton);
                scaricaItinerButton.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        try{
                            // Itinerari are marked on before the request is sent. From then on,
                            // the status handler's isItinerariOn checks show progress instead of
                            // the download offer.
                            DBManager.getInstance(context).setItinerariOn();
                            SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
                            SharedPreferences.Editor editor = settings.edit();
                            // A fixed max_update string is written to the SHARED_APP preferences,
                            // and commit saves it synchronously before the download request goes
                            // out.
                            editor.putString("max_update", "2010-05-10 10:50:00");
                            editor.commit();
                            TrentinoFragmentActivity tfa = (TrentinoFragmentActivity)getActivity();
                            // MSG_DOWNLOAD_UPDATE replies to the activity's messenger, not to statusHandler.
                            tfa.queryLocalService(LocalService.MSG_DOWNLOAD_UPDATE, tfa.mLocalServiceMessenger, null);
                            // The button is disabled and shows the download label right away,
                            // without waiting for the service's first reply.
                            setUpdateRunning();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                });
        
        
        return layout;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Asks for status (MSG_CHECK_STATUS) on every resume, so the button follows changes made while
        // the fragment was not visible.
        startCheckServiceStatus();
    }
    
    /**
     * The activity is cast to TrentinoFragmentActivity. A failed cast or a failed query is printed
     * and leaves the button as it is.
     */
    private void startCheckServiceStatus(){
        try {
            TrentinoFragmentActivity tfa = (TrentinoFragmentActivity)getActivity();
            tfa.queryLocalService(LocalService.MSG_CHECK_STATUS, mLocalServiceStatusMessenger,null);    
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Enables the button with the download label and sets a new listener. A tap opens a yes/no
     * dialog, and "yes" repeats the turn-on steps and then closes the dialog.
     */
    public void setDownloadItinerari(){
        setButton("<b>" + getString(R.string.scarica_itinerari) + "</b>", true);
        scaricaItinerButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showSimpleDialog(getString(R.string.label_itinerari), getString(R.string.installare_itinerari), R.string.simple_ok_dialog_button_yes, R.string.simple_ok_dialog_button_no, new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        try{
                            DBManager.getInstance(context).setItinerariOn();
                            SharedPreferences settings = context.getSharedPreferences(DBManager.SHARED_APP, 0);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("max_update", "2010-05-10 10:50:00");
                            editor.commit();
                            TrentinoFragmentActivity tfa = (TrentinoFragmentActivity)getActivity();
                            // Same steps as the first-tap listener, but with MSG_FORCE_DOWNLOAD_UPDATE.
                            tfa.queryLocalService(LocalService.MSG_FORCE_DOWNLOAD_UPDATE, tfa.mLocalServiceMessenger, null);
                            setUpdateRunning();
                            dismissSimpleDialog();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    
    /**
     * Disables the button and shows the download-in-progress label. Unlike the other set methods,
     * it does not check isItinerariOn.
     */
    private void setUpdateRunning(){
        setButton("<b>" + getString(R.string.update_notify_download) + "</b>", false);
    }
    
    /**
     * Disables the button with the install label, but only while itinerari are on. Otherwise the
     * button is left unchanged.
     */
    public void setInstallRunning(){
        try{
            if(DBManager.getInstance(context).isItinerariOn())
                setButton("<b>" + getString(R.string.update_notify_install) + "</b>", false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Enables the button with the restart label while itinerari are on. A tap asks the user to
     * reboot now or postpone, and rebooting closes the dialog and then calls restartHomeActivity.
     */
    public void setUpdateReadyToInstall(){
        try{
            if(DBManager.getInstance(context).isItinerariOn()){
                setButton("<b>" + getString(R.string.riavviare_app) + "</b>", true);
                scaricaItinerButton.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        showSimpleDialog(getString(R.string.update_available_title), getString(R.string.update_completed), R.string.simple_ok_dialog_button_reboot , R.string.simple_ok_dialog_button_postpone, new OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                dismissSimpleDialog();
                                TrentinoFragmentActivity tfa = (TrentinoFragmentActivity)getActivity();
                                tfa.restartHomeActivity();
                            }
                        });
                    }
                });
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Any earlier dialog is closed first, so mDialog only ever refers to the one being shown.
     * Because the dialog cannot be cancelled, only its two buttons close it. Cancel only dismisses
     * it, while OK runs the given listener, which must dismiss the dialog itself. If show()
     * throws, the exception is caught and ignored.
     */
    protected void showSimpleDialog(String title, String content, int textOK, int textCancel,  OnClickListener listener){
        dismissSimpleDialog();
        mDialog = new SimpleOKDialog(getActivity());
        mDialog.setTitle(title);
        mDialog.setText(content);
        mDialog.setOkButton(true);
        mDialog.setOkButtonText(textOK);
        mDialog.setCancelButton(true);
        mDialog.setCancelButtonText(textCancel);
        mDialog.setCancelable(false);
        mDialog.setOnButtonOkClickListener(listener);
        mDialog.setOnButtonCancelClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismissSimpleDialog();
            }
        });
        try{
            mDialog.show();
        }catch(Exception e){}
    }
    
    /**
     * Clearing mDialog makes repeated calls harmless, which matters because both button handlers
     * and onDestroy call this method.
     */
    protected void dismissSimpleDialog(){
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
    }
    
    /**
     * Closes any open dialog before the fragment goes away, so no dialog is left on screen after
     * it.
     */
    @Override
    public void onDestroy() {
        dismissSimpleDialog();
        super.onDestroy();
    }

    /**
     * This screen does not take over the back key, so both TrentinoBackableFragment methods return
     * false.
     */
    @Override
    public boolean isRequestingBackManagement() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
    
    /**
     * The Thread object is only used as a Runnable. runOnUiThread runs it on the main thread, so
     * replies handled on any looper change the button safely. getActivity() must not be null when
     * this is called.
     */
    private void setButton(final String text, final boolean enabled){
        Thread t = new Thread(){
            @Override
            public void run() {
                super.run();
                scaricaItinerButton.setText(Html.fromHtml(text));
                scaricaItinerButton.setEnabled(enabled);
            }
        };
        getActivity().runOnUiThread(t);
    }
}
