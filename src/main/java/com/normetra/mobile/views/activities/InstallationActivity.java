/*
 * Hosts a single fragment that fills the content area and offers two paths onward. One public
 * method starts the camera install flow. The other starts web activation, tagged with this
 * screen's source label.
 */
package com.normetra.mobile.views.activities;

import android.os.Bundle;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.features.activation.WebActivationActivity;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller;
import com.normetra.mobile.views.fragments.InstallationSS2RedirectFragment;

/**
 * Host of InstallationSS2RedirectFragment, which calls these two members on its activity: the
 * choice between setting up a camera and getting monitoring (activation).
 */
public class InstallationActivity extends SSSimpleBaseActivity {

    /**
     * This label is passed to the activation screen so that it knows where it was opened from.
     */
    private static final String SOURCE = "Installation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the fragment manager has already restored the fragment. Replacing it
        // again would discard that restored instance and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new InstallationSS2RedirectFragment())
                    .commit();
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.toolbar_title_installation);
    }

    public void launchCameraSetup() {
        // The installer only builds the intent, and the intent is started with startActivity. No
        // result comes back to this activity.
        startActivity(new CameraInstaller().createIntent(this, new CameraInstallArguments(true)));
    }

    public void launchActivation() {
        startActivity(WebActivationActivity.createWithSource(this, SOURCE));
    }
}
