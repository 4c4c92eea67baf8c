package com.normetra.mobile.data.repositories

import com.normetra.mobile.analytics.AnalyticsEvent

interface AnalyticsRepository {
    /**
     * Sends an analytics event.
     * @param analyticsEvent - event name
     * @param data - event params
     */
    fun send(analyticsEvent: AnalyticsEvent, vararg data: Pair<String, Any?>)

    /**
     * ts is passed through unchanged to Analytics.logPerformanceEvent.
     */
    fun sendPerformanceEvent(analyticsEvent: AnalyticsEvent, ts: Long)
}
