/*
 * Holds live chat state, defaulting to unavailable and closed with a default chat window.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.config.model.DateTimeWindowValues

data class HelpSupportLiveChatStatus(
    val isLiveChatAvailable: Boolean = false,
    val isChatOpen: Boolean = false,
    val chatWindow: DateTimeWindowValues = DateTimeWindowValues()
)
