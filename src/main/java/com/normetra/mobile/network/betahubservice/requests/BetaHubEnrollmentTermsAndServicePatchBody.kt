/*
 * Terms version and consent flag, nested inside the enrollment patch body.
 */
package com.normetra.mobile.network.betahubservice.requests

data class BetaHubEnrollmentTermsAndServicePatchBody(
    val version: String,
    val isConsented: Boolean,
)
