/*
 * Holds which system-status info variant to show, defaulting to Salutation.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

data class SystemStatusInfoUiState(
    val variant: SystemStatusInfoVariant = SystemStatusInfoVariant.Salutation()
)
