/*
 * Shows the general troubleshooting screen of camera setup, with one choice to retry the Wi-Fi
 * step and one to call customer support. create() stores camera name, Wi-Fi name and model but
 * passes null for the password. onCreate() reads them back, hands the model to the screen and
 * gives it a ClickAction whose callbacks start the next step.
 */
package com.normetra.mobile.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallTroubleshootScreen;

public class CameraInstallTroubleshootActivity extends SSFlowTemplateBaseActivity {
    /**
     * Made visible only at the end of onCreate, after its data and click actions are set.
     */
    @BindView(R.id.camera_install_troubleshoot_screen) protected CameraInstallTroubleshootScreen screen;

    public static Intent create(SSSimpleBaseActivity context, String cameraName, String wifiName, SsCameraModel cameraModel) {
        Intent intent = new Intent(context, CameraInstallTroubleshootActivity.class);
        intent = context.putNormeTraExtras(intent);
        // The password argument is null; this screen never receives or stores a Wi-Fi password.
        intent = context.putCameraInstallExtras(intent, cameraName, wifiName, null, cameraModel);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera_install_troubleshoot);
        // Binding must follow setContentView, since the binding searches the decor view for the
        // screen's id.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        SsCameraModel cameraModel = (SsCameraModel) intent.getSerializableExtra(getString(R.string.EXTRA_CAMERA_MODEL));
        String cameraName = intent.getStringExtra(getString(R.string.EXTRA_CAMERA_NAME));
        String wifiName = intent.getStringExtra(getString(R.string.EXTRA_WIFI_NAME));

        setToolbarBackEnabled(false);

        // initWithData runs before the actions are attached and before the screen is shown, so it
        // appears already set up for the model.
        screen.initWithData(cameraModel);
        screen.setClickAction(new CameraInstallTroubleshootScreen.ClickAction() {
            @Override public void onRetryWifi() {
                Analytics.logEvent(Analytics.AnalyticsEvent.Troubleshoot_Retry_Connecting, getSsUser(), getCurrentSid());
                // The retry Intent gets the name, network and model read above; this activity is
                // not finished, so going back returns to it.
                Intent retryIntent = CameraInstallActivity.retryWifi(CameraInstallTroubleshootActivity.this, cameraName, wifiName, cameraModel);
                startActivity(retryIntent);
            }

            @Override public void onCallSupport() {
                // Unlike retry, this path logs no analytics event before starting the call.
                Utility.callServiceNumber(CameraInstallTroubleshootActivity.this, Utility.PhoneNumber.CUSTOMER_SUPPORT);
            }
        });
        screen.setVisibility(View.VISIBLE);
    }



    /**
     * The close control ends this screen without starting any other activity.
     */
    @Override protected void onClickX() {
        finish();
    }

}
