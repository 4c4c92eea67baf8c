/*
 * Retry limit and the wait between automatic PIN unlock attempts.
 */
@file:JvmName("PinUnlockAfterWiFiSetupUseCaseKt")

package com.normetra.mobile.features.base_station_setup.use_case.pin_unlock

import kotlin.time.Duration.Companion.seconds

internal const val MAX_ATTEMPTS = 5

internal val DELAY_BETWEEN_ATTEMPTS = 10.seconds
