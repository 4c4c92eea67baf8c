/*
 * Describes how a monitoring certificate is delivered: by email, or downloaded using a given Uri.
 */
package com.normetra.mobile.features.settings.location.new_location

import android.net.Uri

sealed interface MonitoringCertificateOperation {
    data object Email : MonitoringCertificateOperation

    data class Download(
        val cacheDir: Uri,
    ) : MonitoringCertificateOperation
}
