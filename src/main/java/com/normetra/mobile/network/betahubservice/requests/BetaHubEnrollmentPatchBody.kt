/*
 * Request body for the enrollment PATCH call, sent as JSON.
 */
package com.normetra.mobile.network.betahubservice.requests

data class BetaHubEnrollmentPatchBody(
    val isEnrolled: Boolean,
    val mobileDeviceId: String,
    val termsAndConditions: BetaHubEnrollmentTermsAndServicePatchBody?
)
