/*
 * Contract for computing the current help support live chat status synchronously.
 */
package com.normetra.mobile.data.usecase

interface HelpSupportLiveChatStatusUseCase {
    operator fun invoke(): HelpSupportLiveChatStatus
}
