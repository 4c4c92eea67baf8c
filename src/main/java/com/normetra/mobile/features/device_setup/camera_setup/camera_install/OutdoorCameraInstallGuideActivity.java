/*
 * Hosts the outdoor camera install guide as a navigation-component activity and closes itself when
 * the guide signals exit. onCreate inflates the layout through view binding, ties the action bar
 * to the nav controller and logs a guide-viewed analytics event. initViewModels gets
 * ShieldMountingInstructionsViewModel for this activity and calls finish when its exit signal
 * emits.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.ActivityOutdoorCameraInstallGuideBinding;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.shield.ShieldMountingInstructionsViewModel;

public class OutdoorCameraInstallGuideActivity extends NavComponentBaseActivity {
    /**
     * Builds the launch intent, and the calling activity adds its own extras to it before it is
     * returned.
     */
    public static Intent create(@NonNull SSSimpleBaseActivity activity) {
        Intent intent = new Intent(activity, OutdoorCameraInstallGuideActivity.class);
        activity.putNormeTraExtras(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityOutdoorCameraInstallGuideBinding binding = ActivityOutdoorCameraInstallGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setActionBarWithNavController();

        Analytics.logEvent(AnalyticsEvent.Outdoor_Camera_Install_Guide_Viewed);
    }

    @Override
    protected void initViewModels() {
        // A ViewModelProvider built on the activity scopes the view model to this activity, so any
        // code requesting the same class from this activity gets this instance and its exit
        // signal.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        ShieldMountingInstructionsViewModel viewModel = viewModelProvider.get(ShieldMountingInstructionsViewModel.class);

        viewModel.getExitSignalLiveData().observe(this, aVoid -> finish());
    }

    /**
     * Close ends the whole guide instead of stepping back, and then reports true.
     */
    @Override
    protected boolean onCloseClick() {
        finish();
        return true;
    }
}
