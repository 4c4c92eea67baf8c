/*
 * Holds the alarm alerts dialog settings; each default applies when that field is absent from the
 * decoded JSON.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable

@Serializable
data class AlarmAlertsDialogRemoteValue(
    val maxDisplayCount: Int = 2,
    val displayIntervalInDays: Int = 30,
    val isDialogEnabled: Boolean = true
)
