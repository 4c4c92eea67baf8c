/*
 * Extension functions convert kotlin.time.Duration settings from RemoteConfigRepository and
 * AserPollingTimeoutValues into java.time.Duration through toJavaDuration, for callers that need
 * Java durations.
 */
package com.normetra.mobile.utils.feature_flags

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.config.model.AserPollingTimeoutValues
import kotlin.time.toJavaDuration

fun RemoteConfigRepository.javaBaseStationBLEScanDuration() =
    baseStationBLEScan.toJavaDuration()

fun RemoteConfigRepository.javaBaseStationBLEScanReportDelayDuration() =
    baseStationBLEScanReportDelay.toJavaDuration()

fun RemoteConfigRepository.javaBaseStationBLEScanNonConnectableDelay() =
    baseStationBLEScanNonConnectableDelay.toJavaDuration()

/**
 * This does the same conversion for the polling wait interval.
 */
fun AserPollingTimeoutValues.javaWaitInterval() =
    waitInterval.toJavaDuration()
