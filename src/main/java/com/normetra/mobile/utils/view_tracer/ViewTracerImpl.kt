/*
 * Measures how long views take to become usable: startViewTracing stamps each event with the
 * current time, and logViewUsable later sends the elapsed milliseconds to the analytics repository
 * and drops the entry.
 */
package com.normetra.mobile.utils.view_tracer

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository

class ViewTracerImpl(
  val analyticsRepository: AnalyticsRepository
) : ViewTracer {

  /**
   * Holds one pending start time per event, so starting an event again overwrites its earlier
   * stamp.
   */
  private val viewTraceMap: MutableMap<AnalyticsEvent, Long> = mutableMapOf()

  @Synchronized override fun startViewTracing(vararg events: AnalyticsEvent) {
    events.forEach { currentTrace ->
      viewTraceMap[currentTrace] = System.currentTimeMillis()
    }
  }

  @Synchronized private fun finishTime(event: AnalyticsEvent) {
    // Events never started, or already reported, are skipped, so each start is reported at most
    // once; for example, a start at 1000 and usable at 1350 sends 350.
    if (viewTraceMap.contains(event)) {
      val finish = System.currentTimeMillis()
      val startTime = viewTraceMap[event]
      val totalTime = finish - startTime!!
      analyticsRepository.sendPerformanceEvent(event, totalTime)
      viewTraceMap.remove(event)
    }
  }

  override fun logViewUsable(vararg events: AnalyticsEvent) {
    events.forEach { currentTrace ->
      finishTime(currentTrace)
    }
  }
}
