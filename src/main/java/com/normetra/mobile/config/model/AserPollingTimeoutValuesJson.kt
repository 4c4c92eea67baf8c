/*
 * Deserializes polling timeout settings and converts them into the external model, where the wait
 * interval is read as whole seconds.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Serializable
internal data class AserPollingTimeoutValuesJson (
    val maxAttemptsBeforeTimeout: Int,
    val waitInterval: Long
) {
    /**
     * The attempt count passes through unchanged; a waitInterval of 5 becomes a 5-second Duration.
     */
    fun toExternal() = AserPollingTimeoutValues(
        maxAttemptsBeforeTimeout = maxAttemptsBeforeTimeout,
        waitInterval = waitInterval.toDuration(DurationUnit.SECONDS)
    )
}
