package com.normetra.mobile.features.automations.viewmodels

/**
 * Extends Error so it can be thrown; days holds one flag per weekday in list order.
 */
data class ScheduleConflictError(
    val hour: Int,
    val minute: Int,
    val days: List<Boolean>
) : Error() {
    // Replaces a deserialized instance with a freshly built one
    private fun readResolve(): Any = ScheduleConflictError(hour, minute, days)
}
