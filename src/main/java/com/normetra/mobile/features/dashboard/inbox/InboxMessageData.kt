/*
 * Immutable inbox message model with display text as CharSequenceHolder, a timestamp, UI state, an
 * optional icon and its InboxMessageSource.
 */
package com.normetra.mobile.features.dashboard.inbox

import com.normetra.mobile.compose_ui.blueprint.lists.inbox_message.InboxMessageIcon
import com.normetra.mobile.compose_ui.blueprint.lists.inbox_message.InboxMessageState
import com.normetra.mobile.core.models.CharSequenceHolder
import kotlin.time.Instant

/**
 * messageId is what InboxNavGraph passes to MessageDetailsNav when a message is clicked.
 */
public data class InboxMessageData(
    val messageId: String,
    val subject: CharSequenceHolder,
    val message: CharSequenceHolder,
    val date: Instant,
    val state: InboxMessageState,
    val icon: InboxMessageIcon?,
    val source: InboxMessageSource,
)
