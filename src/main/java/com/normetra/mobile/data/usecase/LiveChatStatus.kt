/*
 * Describes live chat state by type, defaulting to type NONE, closed, with a default window.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.config.model.DateTimeWindowValues

data class LiveChatStatus(
    val chatType: LiveChatType = LiveChatType.NONE,
    val isChatOpen: Boolean = false,
    val chatWindow: DateTimeWindowValues = DateTimeWindowValues()
)
