/*
 * Shows a camera-install error screen whose title names the camera, with a learn-more button that
 * opens a help page and a close action that returns to the dashboard. create builds the launching
 * intent and stores the camera name under an extra key read from a string resource, and onCreate
 * reads it back under the same key to fill the title. Both system back and the toolbar back arrow
 * are turned off, so X is the only way out.
 */
package com.normetra.mobile.features.device_setup.camera_setup;

import android.content.Intent;
import android.os.Bundle;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.ActivityCameraInstallErrorBinding;
import com.normetra.mobile.features.applock.AppLockPinUtility;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;

public class CameraInstallErrorActivity extends SSFlowTemplateBaseActivity {

    private ActivityCameraInstallErrorBinding binding;

    public static Intent create(SSSimpleBaseActivity sourceActivity, String cameraName) {
        Intent intent = sourceActivity.putNormeTraExtras(new Intent(sourceActivity, CameraInstallErrorActivity.class));
        // The name may be null, and onCreate then falls back to its default wording.
        intent.putExtra(sourceActivity.getString(R.string.EXTRA_CAMERA_NAME), cameraName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraInstallErrorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnCameraInstallErrorLearnMore.setOnClickListener(view -> onLearnMoreClick());

        // Together with the empty onBackPressed below, this leaves onClickX as the only exit.
        setToolbarBackEnabled(false);

        Bundle extras = getIntent().getExtras();
        String nameInTitle;

        // Falls back to the word "this" in the title when no camera name was passed; a passed
        // name is shown in double quotes.
        if (extras != null && extras.getString(getString(R.string.EXTRA_CAMERA_NAME)) != null) {
            nameInTitle = "\"" + extras.getString(getString(R.string.EXTRA_CAMERA_NAME)) + "\"";
        } else {
            nameInTitle = "this";
        }

        // For a camera named Garage, the title format receives "\"Garage\"", quotes included.
        binding.cameraInstallErrorTitle.setText(getString(R.string.camera_install_error_title, nameInTitle));
    }

    @Override
    public void onBackPressed() {
        //suppress back button functionality
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs after super.onPause on every pause, including when the learn-more button hands
        // off to the browser.
        AppLockPinUtility.leavingActivity();
    }

    @Override
    protected String getToolbarTitle() {
        // Returns no toolbar title; the heading is the layout's own title view set in onCreate.
        return null;
    }

    @Override
    protected void onClickX() {
        // The dashboard is started before this activity finishes, so the error screen is removed
        // and the dashboard takes its place.
        startActivity(DashboardActivity.createNew(getApplicationContext()));
        finish();
    }

    private void onLearnMoreClick() {
        // The help-article address gets a campaign value added before it is opened in a browser
        // from this activity.
        String formattedUrl = UrlUtils.getFormattedCampaignUrl("https://help.vendor.example/hc/en-us/articles/4429600113677", "camera_already_owned");
        Utility.openUrlInBrowser(formattedUrl, this);
    }
}
