package com.normetra.mobile.compose_ui.blueprint.controls

/**
 * One day toggle; selected is display state and onClick is left to the caller.
 */
data class DaySelector(
    val day: DaySelectorDay,
    val selected: Boolean,
    val onClick: () -> Unit
)
