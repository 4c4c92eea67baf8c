/*
 * Forwards repository calls to the static Analytics object, and is open so it can be subclassed.
 */
package com.normetra.mobile.data.repositories

import androidx.core.os.bundleOf

import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent

open class AnalyticsRepositoryImpl : AnalyticsRepository {

    override fun send(analyticsEvent: AnalyticsEvent, vararg data: Pair<String, Any?>) {
        // bundleOf turns the pairs into a Bundle, and unsupported value types throw at runtime.
        Analytics.logEvent(analyticsEvent, bundleOf(*data))
    }

    override fun sendPerformanceEvent(analyticsEvent: AnalyticsEvent, ts: Long) {
        Analytics.logPerformanceEvent(analyticsEvent, ts)
    }
}
