/*
 * Shield variant of the Samsara success-summary view model, reporting its text and illustration as
 * resource ids.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.shield;

import com.normetra.mobile.R;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.SamsaraSuccessSummaryViewModel;

public class ShieldSuccessSummaryViewModel extends SamsaraSuccessSummaryViewModel {

    @Override
    public Integer getBodyText() {
        // Returns null instead of a string resource id, so this variant reports no body text; the
        // boxed Integer return type is what allows null here.
        return null;
    }

    @Override
    public int getHeadlineText() {
        return R.string.add_camera_success_headline_fmt;
    }

    @Override
    public int getLabelText() {
        return R.string.shield_camera_singular;
    }

    @Override
    public int getIllustration() {
        return R.drawable.ic_outdoor_camera_install_successful;
    }
}
