package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository

/**
 * Preview helpers for the lock calibration screens: a repository that sends nothing and a sample
 * lock serial.
 */
internal fun emptyAnalyticsRepository(): AnalyticsRepository = object : AnalyticsRepository {
    override fun send(analyticsEvent: AnalyticsEvent, vararg data: Pair<String, Any?>) = Unit

    override fun sendPerformanceEvent(analyticsEvent: AnalyticsEvent, ts: Long) = Unit
}

@Composable
internal fun rememberSampleLockSerial(): String = remember { "1234" }
