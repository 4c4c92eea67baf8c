/*
 * Binds the summary to the Sentry view model and reads its arguments from the Sentry nav graph's
 * back stack entry, which has to be on the back stack when the view is created.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.sentry;

import com.normetra.mobile.R;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.SamsaraSuccessSummaryFragment;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.SamsaraSuccessSummaryViewModel;

public class SentrySuccessSummaryFragment extends SamsaraSuccessSummaryFragment {

    @Override
    protected Class<? extends SamsaraSuccessSummaryViewModel> getViewModelClass() {
        return SentrySuccessSummaryViewModel.class;
    }

    @Override
    protected int getModuleId() {
        return R.id.sentry_success_summary_nav_graph;
    }
}
