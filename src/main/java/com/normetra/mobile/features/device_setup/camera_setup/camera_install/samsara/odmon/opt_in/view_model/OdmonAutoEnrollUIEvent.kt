/*
 * Outcomes the auto-enroll screen can signal: one of two destinations, or that enrollment failed.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model

sealed class OdmonAutoEnrollUIEvent {

    data object GoToOdmonSummarySuccessFragment : OdmonAutoEnrollUIEvent()

    data object EnrollmentFailed : OdmonAutoEnrollUIEvent()

    data object GoToQaOptInFragment : OdmonAutoEnrollUIEvent()
}
