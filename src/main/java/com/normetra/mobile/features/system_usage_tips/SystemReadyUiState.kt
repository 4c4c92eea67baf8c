/*
 * UI state holding only whether the system is in practice mode, false by default.
 */
package com.normetra.mobile.features.system_usage_tips

data class SystemReadyUiState(
    val isSystemInPracticeMode: Boolean = false,
)
