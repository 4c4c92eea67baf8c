/*
 * Enumerates the two origins an InboxMessageData can come from.
 */
package com.normetra.mobile.features.dashboard.inbox

public enum class InboxMessageSource {
    AppCommunications,
    Braze,
}
