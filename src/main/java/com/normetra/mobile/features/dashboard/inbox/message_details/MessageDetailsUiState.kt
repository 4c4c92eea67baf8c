/*
 * Models the message details screen as loading, a loaded message with its actions, or an error.
 */
package com.normetra.mobile.features.dashboard.inbox.message_details

import com.normetra.mobile.features.dashboard.inbox.InboxMessageData
import com.normetra.mobile.features.dashboard.inbox.MessageAction

sealed class MessageDetailsUiState {
    object Loading: MessageDetailsUiState()
    /**
     * Each action may be null independently of the other.
     */
    data class Success(
        val message: InboxMessageData,
        val primaryAction: MessageAction?,
        val secondaryAction: MessageAction?
    ): MessageDetailsUiState()
    object Error: MessageDetailsUiState()
}
