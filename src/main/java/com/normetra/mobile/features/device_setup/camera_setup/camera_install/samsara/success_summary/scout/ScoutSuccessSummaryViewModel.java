/*
 * Scout content: scout label and ready illustration, with the generic camera headline format
 * filled with the camera name.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.scout;

import com.normetra.mobile.R;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.SamsaraSuccessSummaryViewModel;

public class ScoutSuccessSummaryViewModel extends SamsaraSuccessSummaryViewModel {

    @Override
    public int getLabelText() {
        return R.string.scout_camera_singular;
    }

    @Override
    public int getIllustration() {
        return R.drawable.il_scout_ready;
    }

    @Override
    public int getHeadlineText() {
        return R.string.add_camera_success_headline_fmt;
    }

    @Override
    public Integer getBodyText() {
        // No body text, so the fragment leaves the body empty.
        return null;
    }
}
