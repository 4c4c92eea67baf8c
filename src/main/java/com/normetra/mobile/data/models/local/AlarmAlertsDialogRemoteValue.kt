/*
 * Dialog settings that default to disabled, with at most two displays thirty days apart.
 */
package com.normetra.mobile.data.models.local

data class AlarmAlertsDialogRemoteValue(
    val maxDisplayCount: Int = 2,
    val displayIntervalInDays: Int = 30,
    val isDialogEnabled: Boolean = false
)
