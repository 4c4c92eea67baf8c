/*
 * The app-side form of a communication shown as a card. Only the id, type, message and level are
 * always present.
 */
package com.normetra.mobile.data.models.local

import com.normetra.mobile.core.models.DisplayLevel

data class AppCommContentCard(
    val messageId: String,
    val messageType: String,
    val title: String?,
    val message: String,
    val primaryAction: Action? = null,
    val secondaryAction: Action? = null,
    val displayLevel: DisplayLevel,
    val priority: Int? = null,
)
