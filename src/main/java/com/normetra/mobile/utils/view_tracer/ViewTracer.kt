package com.normetra.mobile.utils.view_tracer

import com.normetra.mobile.analytics.AnalyticsEvent

/**
 * Measures time from a view's start until it becomes usable, per analytics event.
 */
interface ViewTracer {
    /**
     * Logs the given view as beginning trace.
     *
     * @param events - the event category that represents this view
     */
    fun startViewTracing(vararg events: AnalyticsEvent)

    /**
     * Logs the given view as reached usable state
     *
     * @param events - the event category that represents this view
     */
    fun logViewUsable(vararg events: AnalyticsEvent)
}
