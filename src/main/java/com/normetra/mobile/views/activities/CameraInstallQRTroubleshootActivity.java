/*
 * Shows help for a camera whose setup QR code did not scan, offering another scan or a call to
 * customer support. create() packs the shared NormeTra and camera-install extras into an Intent,
 * and onCreate() reads the model, camera name and Wi-Fi details back out using the same
 * string-resource keys. The doorbell model gets its own first tip plus a button-direction caption
 * and image, which stay hidden for every other model. Scanning again hands the same details to
 * QRCodeFullscreenActivity and closes this screen.
 */
package com.normetra.mobile.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.utils.Utility;

public class CameraInstallQRTroubleshootActivity extends SSFlowTemplateBaseActivity {
    /**
     * Fields are protected rather than private so the binding class in this package can assign
     * them directly.
     */
    @BindView(R.id.camera_white_blink_blurb) protected TextView bullet1;
    @BindView(R.id.button_direction_caption) protected TextView buttonDirectionCaption;
    @BindView(R.id.button_direction_image) protected ImageView buttonDirectionImage;
    @BindView(R.id.scan_code_again_button) protected Button scanCodeAgain;

    /**
     * cameraUUID may be null, in which case no UUID extra is added; the other values go through
     * putCameraInstallExtras, whose keys onCreate reads back.
     */
    public static Intent create(SSSimpleBaseActivity context, @Nullable String cameraUUID, String cameraName, String wifiName, String wifiPW, SsCameraModel cameraModel) {
        Intent intent = new Intent(context, CameraInstallQRTroubleshootActivity.class);
        intent = context.putNormeTraExtras(intent);
        intent = context.putCameraInstallExtras(intent, cameraName, wifiName, wifiPW, cameraModel);
        if (cameraUUID != null) {
            intent.putExtra(context.getString(R.string.EXTRA_CAMERA_UUID), cameraUUID);
        }
        return intent;
    }

    /**
     * Reached through the binding's debouncing listener on the contact link; logs the event before
     * starting the support call.
     */
    @OnClick(R.id.contact_normetra_link) protected void callSupport() {
        Analytics.logEvent(Analytics.AnalyticsEvent.Troubleshoot_QR_Contact_NormeTra, getSsUser(), getCurrentSid());
        Utility.callServiceNumber(this, Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bind(), which looks up the views in the window's decor
        // view and throws if any required id is missing.
        setContentView(R.layout.activity_camera_install_qr_troubleshoot);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The model is null if the launching Intent lacks the extra; a null model is not DOORBELL,
        // so it takes the non-doorbell branch below.
        SsCameraModel cameraModel = (SsCameraModel) intent.getSerializableExtra(getString(R.string.EXTRA_CAMERA_MODEL));
        String cameraName = intent.getStringExtra(getString(R.string.EXTRA_CAMERA_NAME));
        String wifiName = intent.getStringExtra(getString(R.string.EXTRA_WIFI_NAME));
        String wifiPW = intent.getStringExtra(getString(R.string.EXTRA_WIFI_PW));

        setToolbarBackEnabled(false);

        // The lambda captures the values read above, so a rescan reuses the same camera name,
        // network name, password and model, while the UUID is passed as null.
        scanCodeAgain.setOnClickListener(view -> {
            Analytics.logEvent(Analytics.AnalyticsEvent.Troubleshoot_QR_Scan_Code_Again, getSsUser(), getCurrentSid());
            startActivity(QRCodeFullscreenActivity.create(CameraInstallQRTroubleshootActivity.this, null, cameraName, wifiName, wifiPW, cameraModel));
            // Finishing removes this screen from the back stack, so leaving the scanner does not
            // come back here.
            finish();
        });

        // For example, a DOORBELL model shows the doorbell tip with the caption and image, while
        // any other model, or null, shows the other tip and hides both views.
        if (cameraModel == SsCameraModel.DOORBELL) {
            bullet1.setText(R.string.camera_install_doorbell_qr_troubleshoot_bullet1);
            buttonDirectionCaption.setVisibility(View.VISIBLE);
            buttonDirectionImage.setVisibility(View.VISIBLE);
        }
        else {
            bullet1.setText(R.string.camera_install_simplicam_qr_troubleshoot_bullet1);
            buttonDirectionCaption.setVisibility(View.GONE);
            buttonDirectionImage.setVisibility(View.GONE);
        }
    }

    /**
     * The close control ends this screen without starting any other activity.
     */
    @Override protected void onClickX() {
        finish();
    }

}
