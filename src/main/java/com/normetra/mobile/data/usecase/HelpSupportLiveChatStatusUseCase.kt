package com.normetra.mobile.data.usecase

/**
 * Reports live chat availability for the current location's country.
 */
interface HelpSupportLiveChatStatusUseCase {
    fun invoke(): HelpSupportLiveChatStatus
}
