/*
 * Serialized polling settings, with the rate in whole seconds; missing fields default to 30 and
 * enabled.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable

@Serializable
internal data class InteractiveAlarmPollingConfigJson(
    val pollRateSeconds: Long = 30,
    val isEnabled: Boolean = true,
)
