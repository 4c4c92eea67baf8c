/*
 * Holds editable automation values: optional desired state and time, seven day flags initially
 * false, and display text.
 */
package com.normetra.mobile.features.automations.viewmodels

import com.normetra.mobile.network.apphubservice.enums.DesiredState

data class UpdateAutomationData(
    val desiredState: DesiredState? = null,
    val days: List<Boolean> = MutableList(7) { false },
    val hour: Int? = null,
    val minute: Int? = null,
    val daysFormattedString: String = ""
)
