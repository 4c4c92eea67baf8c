/*
 * Immutable screen state holding the busy flag, the loaded messages and pending one-off events.
 */
package com.normetra.mobile.features.message_center

import com.normetra.mobile.network.yodaservice.responses.AppMessageNotification

data class AppMessageCenterUiState(
    val isBusy: Boolean = false,
    val messages: List<AppMessageNotification> = emptyList(),
    val events: List<AppMessageCenterEvent> = emptyList()
)
