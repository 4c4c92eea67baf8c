/*
 * Holds a list of email address strings decoded with kotlinx.serialization.
 */
package com.normetra.mobile.network.apphubservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class EmailMonitoringCertificateResponse(
    val emailAddresses: List<String>
)
