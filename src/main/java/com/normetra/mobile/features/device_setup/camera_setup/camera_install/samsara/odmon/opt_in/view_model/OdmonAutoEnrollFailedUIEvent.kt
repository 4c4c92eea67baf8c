/*
 * Navigation events that the auto-enroll-failed screen queues for its view to act on and then
 * acknowledge.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model

sealed class OdmonAutoEnrollFailedUIEvent {

    data object GoToOdmonSummarySuccessFragment : OdmonAutoEnrollFailedUIEvent()

    data object GoToQaOptInFragment : OdmonAutoEnrollFailedUIEvent()
}
