package com.normetra.mobile.features.settings.location.new_location

import com.normetra.mobile.features.settings.location.permitting.PermitAgency

/**
 * Sealed, so a `when` over the panels shown at the bottom must cover both variants. Only
 * Permitting carries data, the agency to show.
 */
internal sealed interface LocationSettingsBottomPanel {
    data class Permitting(val agency: PermitAgency) : LocationSettingsBottomPanel
    data object MonitoringCertificate : LocationSettingsBottomPanel
}
