/*
 * Reuses the Scout success summary and swaps in beta-specific headline and label string resources.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary.scout

import com.normetra.mobile.R

class ScoutBetaSuccessSummaryViewModel : ScoutSuccessSummaryViewModel() {

    override fun getHeadlineText(): Int = R.string.add_camera_success_headline_fmt_beta
    override fun getLabelText(): Int = R.string.add_camera_success_label_fmt_beta
}
