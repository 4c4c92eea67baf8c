/*
 * A sealed set of one-shot outcomes from manual enrollment: go to the summary success screen, go
 * to the QA opt-in screen, or report a failure.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model

sealed class OdmonManualEnrollUIEvent {
    data object GoToOdmonSummarySuccessFragment : OdmonManualEnrollUIEvent()
    data object GoToQaOptInFragment : OdmonManualEnrollUIEvent()
    data object EnrollmentFailed : OdmonManualEnrollUIEvent()
}
