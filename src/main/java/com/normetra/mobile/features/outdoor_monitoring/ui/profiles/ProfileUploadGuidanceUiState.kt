/*
 * Holds a single flag for the profile upload guidance screen, false by default.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

data class ProfileUploadGuidanceUiState(
    val isAiQaEnabled: Boolean = false
)
