/*
 * Holds two serializable timeouts; JSON lacking a field gets 10 or 5.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable

@Serializable
data class InteractiveAlarmTimeoutConfigJson(
    val timeout: Long = 10,
    val completeTimeout: Long = 5
)
