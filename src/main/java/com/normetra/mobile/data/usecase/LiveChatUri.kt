/*
 * Result of resolving a chat address: either a URI string or nothing.
 */
package com.normetra.mobile.data.usecase

public sealed class LiveChatUri {
    public data class Available(
        val uri: String,
    ) : LiveChatUri()

    public data object Unavailable : LiveChatUri()
}
