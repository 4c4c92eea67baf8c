/*
 * Shows a troubleshooting screen with four blinking indicator lights (white, yellow, red and
 * blue). Each light is an AnimationDrawable set as the background of a bound ImageView. A button
 * calls customer support. Views are bound by ButterKnife.bind after setContentView, and all four
 * animations are started in onCreate. Each creation logs a viewed event to Analytics and sends the
 * same event name through FeedbackUtility. The close menu item only finishes the screen.
 */
package com.normetra.mobile;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.utils.FeedbackUtility;
import com.normetra.mobile.utils.Utility;

public class CameraTroubleshootActivity extends SSSimpleBaseActivity {

    public final String TAG = getClass().getSimpleName();
    /**
     * The four animation fields keep each light's drawable so it can be started after all
     * backgrounds are set.
     */
    private AnimationDrawable cameraSettingsDetailsTroubleshootBlinkWhiteAnimation;
    private AnimationDrawable cameraSettingsDetailsTroubleshootBlinkYellowAnimation;
    private AnimationDrawable cameraSettingsDetailsTroubleshootBlinkRedAnimation;
    private AnimationDrawable cameraSettingsDetailsTroubleshootBlinkBlueAnimation;

    @BindView(R.id.camera_troubleshoot_blue_blink)
    ImageView cameraTroubleshootBlueBlink;

    @BindView(R.id.camera_troubleshoot_white_blink)
    ImageView cameraTroubleshootWhiteBlink;

    @BindView(R.id.camera_troubleshoot_yellow_blink)
    ImageView cameraTroubleshootYellowBlink;

    @BindView(R.id.camera_troubleshoot_red_blink)
    ImageView cameraTroubleshootRedBlink;

    @BindView(R.id.camera_settings_details_troubleshoot_call_support)
    Button cameraTroubleshootCallSupport;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Initializations
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_troubleshoot);
        // Binding looks views up in the window content, so it must follow setContentView.
        ButterKnife.bind(this);

        //setup layout content

        //blink white
        if (cameraTroubleshootWhiteBlink != null) {
            cameraTroubleshootWhiteBlink.setBackgroundResource(R.drawable.blinking_light_white);
            // The background set on the line above is read back and cast. The cast works only if
            // that drawable resource is a frame animation. The same pattern repeats for each
            // colour.
            cameraSettingsDetailsTroubleshootBlinkWhiteAnimation = (AnimationDrawable) cameraTroubleshootWhiteBlink.getBackground();
        }
        //blink yellow/orange
        if (cameraTroubleshootYellowBlink != null) {
            cameraTroubleshootYellowBlink.setBackgroundResource(R.drawable.blinking_light_yellow);
            cameraSettingsDetailsTroubleshootBlinkYellowAnimation = (AnimationDrawable) cameraTroubleshootYellowBlink.getBackground();
        }
        //blink red
        if (cameraTroubleshootRedBlink != null) {
            cameraTroubleshootRedBlink.setBackgroundResource(R.drawable.blinking_light_red);
            cameraSettingsDetailsTroubleshootBlinkRedAnimation = (AnimationDrawable) cameraTroubleshootRedBlink.getBackground();
        }
        //blink blue
        if (cameraTroubleshootBlueBlink != null) {
            cameraTroubleshootBlueBlink.setBackgroundResource(R.drawable.blinking_light_blue);
            cameraSettingsDetailsTroubleshootBlinkBlueAnimation = (AnimationDrawable) cameraTroubleshootBlueBlink.getBackground();
        }

        //Start all blinking animations
        cameraSettingsDetailsTroubleshootBlinkRedAnimation.start();
        cameraSettingsDetailsTroubleshootBlinkYellowAnimation.start();
        cameraSettingsDetailsTroubleshootBlinkWhiteAnimation.start();
        cameraSettingsDetailsTroubleshootBlinkBlueAnimation.start();

        // Both logs use the same event, sent once per onCreate; a recreated screen sends it again.
        Analytics.logEvent(AnalyticsEvent.Camera_Troubleshoot_Viewed);
        // Attaches the current user and the value from getCurrentSid, both from the base activity,
        // to the feedback event.
        FeedbackUtility.sendEvent(this, AnalyticsEvent.Camera_Troubleshoot_Viewed.name(), getSsUser(), getCurrentSid());
    }


    @Override
    public String getToolbarTitle() {
        return getString(R.string.toolbar_title_troubleshoot);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_only_x, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_close:
                // Closing only finishes, returning to whatever screen launched this one.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.camera_settings_details_troubleshoot_call_support)
    protected void onClickCallSupport() {
        // Runs when the support button is tapped, through the click listener attached by the
        // Butter Knife binding.
        Utility.callServiceNumber(this, Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }
}
