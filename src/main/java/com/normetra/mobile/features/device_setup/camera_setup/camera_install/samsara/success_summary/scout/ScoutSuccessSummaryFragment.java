/*
 * Scout variant that chooses a beta or a regular summary view model from the activity-wide install
 * view model's beta flag. In the beta flow it also logs that the summary screen was shown.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.scout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.WatchtowerOnBoardingAnalyticsKt;
import com.normetra.mobile.di.FragmentViewModelCompatKt;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.SamsaraSuccessSummaryFragment;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.SamsaraSuccessSummaryViewModel;

public class ScoutSuccessSummaryFragment extends SamsaraSuccessSummaryFragment {

    private CameraInstallViewModel mViewModel;

    @Override
    protected Class<? extends SamsaraSuccessSummaryViewModel> getViewModelClass() {
        // Relies on mViewModel being set in onCreateView before super runs, because the base class
        // calls this method there.
        return mViewModel.isBetaFlow()? ScoutBetaSuccessSummaryViewModel.class : ScoutSuccessSummaryViewModel.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Has to come before super.onCreateView so that getViewModelClass can read the beta flag.
        mViewModel = FragmentViewModelCompatKt.getActivityViewModel(this, CameraInstallViewModel.class);

        if (mViewModel.isBetaFlow()) {
            // Logs an empty uuid when no camera has been set up yet.
            WatchtowerOnBoardingAnalyticsKt.logWatchtowerBetaSummaryScreenVisible(
                    mViewModel.getLatestSetupCamera() != null? mViewModel.getLatestSetupCamera().getUuid(): ""
            );
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getModuleId() {
        return R.id.scout_success_summary_nav_graph;
    }
}
