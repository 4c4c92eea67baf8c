/*
 * Names the two fixed screens that an enrollment routing decision can return, each as a singleton
 * object.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.model

sealed class OdmonEnrollmentDestination {
    data object OdmonQaOptInFragment : OdmonEnrollmentDestination()
    data object OdmonSummarySuccessFragment : OdmonEnrollmentDestination()
}
