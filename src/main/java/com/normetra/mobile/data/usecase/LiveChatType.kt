/*
 * Kinds of live chat a user can be offered; NONE means no chat.
 */
package com.normetra.mobile.data.usecase

public enum class LiveChatType {
    NONE,
    REGULAR,
    LOYALTY,
}
