/*
 * Holds the monitoring certificate panel's state and texts; by default it is idle and shows the
 * title, body, email and download buttons from string resources.
 */
package com.normetra.mobile.features.settings.location.new_location

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder

data class MonitoringCertificateUiState(
    val certificateState: CertificateState = CertificateState.Idle,
    val panelTitle: CharSequenceHolder =
        CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_panel_title),
    val panelBody: CharSequenceHolder? =
        CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_panel_body),
    val panelPrimaryButton: CharSequenceHolder? =
        CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_email),
    val panelSecondaryButton: CharSequenceHolder? =
        CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_download),
)
