/*
 * Holds one device's registration fields together with its PushCapabilities.
 */
package com.normetra.mobile.network.telegramservice.requests

import com.normetra.mobile.network.telegramservice.common.PushCapabilities

/**
 * deviceType falls back to "android" when a caller leaves it out.
 */
data class PushRegistrationRequest(
    val uid: String,
    val deviceUuid: String,
    val deviceName: String,
    val deviceToken: String,
    val deviceType: String = "android",
    val capabilities: PushCapabilities
)
