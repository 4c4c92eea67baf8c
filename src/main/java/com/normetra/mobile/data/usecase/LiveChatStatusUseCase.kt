/*
 * Contract exposing an optional chat URI and a synchronous live chat status lookup.
 */
package com.normetra.mobile.data.usecase

interface LiveChatStatusUseCase {
    val chatUri: String?

    operator fun invoke(): LiveChatStatus
}
