/*
 * Plain holder for push feature flags: rich push defaults to on, and the other two flags default
 * to off.
 */
package com.normetra.mobile.network.telegramservice.common

data class PushCapabilities(
    val supportsRichPush: Boolean = true,
    val supportsMotionSnooze: Boolean = false,
    val supportsDoNotDisturbOverride: Boolean = false,
)
