/*
 * Holds the support chat card's working days, start and end times, open flag, configuration and
 * display text. The defaults give a closed card.
 */
package com.normetra.mobile.features.support

data class ChatCardUiState(
    val days: List<Int> = emptyList(),
    val startHour: Int = 0,
    val startMinute: Int = 0,
    val endHour: Int = 0,
    val endMinute: Int = 0,
    val isOpen: Boolean = false,
    val configuration: WorkHoursConfiguration = WorkHoursConfiguration.ALWAYS_CLOSED,
    val hoursOfOperationText: String = "",
)
