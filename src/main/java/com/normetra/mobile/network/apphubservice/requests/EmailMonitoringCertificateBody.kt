package com.normetra.mobile.network.apphubservice.requests

import kotlinx.serialization.Serializable

/**
 * Request body for emailing the monitoring certificate to one or more recipients.
 */
@Serializable
data class EmailMonitoringCertificateBody(val emailAddresses: List<String>)
