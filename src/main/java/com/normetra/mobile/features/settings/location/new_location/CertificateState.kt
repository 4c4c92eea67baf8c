/*
 * Sealed set of states for a certificate action; Downloaded, Emailed and Error carry data (a file,
 * an address, the failed operation), while the other four states are singletons with no data.
 */
package com.normetra.mobile.features.settings.location.new_location

import com.normetra.mobile.core.models.CharSequenceHolder
import java.io.File

sealed interface CertificateState {
    data object CheckContact : CertificateState

    data object CheckBaseStation : CertificateState

    data object Loading : CertificateState

    data class Downloaded(val file: File) : CertificateState

    data class Emailed(val emailAddress: CharSequenceHolder) : CertificateState

    data object Idle : CertificateState

    data class Error(val operation: MonitoringCertificateOperation) : CertificateState
}
