/*
 * Supplies the Samsara success-summary flow with its Shield variant: the base fragment gets the
 * Shield view model class and the Shield navigation graph id from the two overrides below.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.shield;

import com.normetra.mobile.R;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.SamsaraSuccessSummaryFragment;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.SamsaraSuccessSummaryViewModel;

public class ShieldSuccessSummaryFragment extends SamsaraSuccessSummaryFragment {
    @Override
    protected Class<? extends SamsaraSuccessSummaryViewModel> getViewModelClass(){
        return ShieldSuccessSummaryViewModel.class;
    }

    @Override
    protected int getModuleId() {
        return R.id.shield_success_summary_nav_graph;
    }
}
