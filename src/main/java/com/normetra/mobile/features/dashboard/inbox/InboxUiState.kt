package com.normetra.mobile.features.dashboard.inbox

/**
 * @property isErrorLoading Indicates if there was an error while loading the messages
 * @property isLoading Indicates if the messages are being loaded
 */
data class InboxUiState(
    val isErrorLoading: Boolean = false,
    val isLoading: Boolean = true,
    val inboxMessages: List<InboxMessageData> = emptyList(),
    val unreadMessageCount: Int = 0,
)
