/*
 * Sentry content: doorbell label and install-successful illustration, a doorbell headline format
 * that receives the camera name, and a fixed body string, which the fragment shows because it is
 * not null, unlike the Scout variant.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.sentry;

import com.normetra.mobile.R;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.SamsaraSuccessSummaryViewModel;

public class SentrySuccessSummaryViewModel extends SamsaraSuccessSummaryViewModel {

    @Override
    public int getLabelText() {
        return R.string.battery_doorbell_singular;
    }

    @Override
    public int getIllustration() {
        return R.drawable.ic_battery_doorbell_install_successful;
    }

    @Override
    public int getHeadlineText() {
        return R.string.add_doorbell_success_headline_fmt;
    }

    @Override
    public Integer getBodyText() {
        return R.string.add_sentry_success_body;
    }
}
