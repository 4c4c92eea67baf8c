/*
 * Maps a chat type and country to the address the chat opens at, and unwraps that address to a
 * nullable string for callers.
 */
@file:JvmName("LiveChatStatusUseCaseKt")

package com.normetra.mobile.data.usecase

import com.normetra.mobile.network.yodaservice.enums.SsCountry

public fun LiveChatType.toChatUri(country: SsCountry?): LiveChatUri {
    return when (this) {
        LiveChatType.NONE -> LiveChatUri.Unavailable
        // LOYALTY has an address only for US; GB and an unknown country get Unavailable, as NONE
        // does for every country.
        LiveChatType.LOYALTY -> {
            when (country) {
                SsCountry.US -> LiveChatUri.Available("https://loyalty-livechat.example/")
                SsCountry.GB -> LiveChatUri.Unavailable
                null -> LiveChatUri.Unavailable
            }
        }
        LiveChatType.REGULAR -> {
            when (country) {
                SsCountry.US -> LiveChatUri.Available("https://sms-livechat.example/")
                SsCountry.GB -> LiveChatUri.Available("https://wa.me/+447700900000")
                null -> LiveChatUri.Unavailable
            }
        }
    }
}

public fun LiveChatUri.toNullableString(): String? = when (this) {
    is LiveChatUri.Available -> uri
    else -> null
}
