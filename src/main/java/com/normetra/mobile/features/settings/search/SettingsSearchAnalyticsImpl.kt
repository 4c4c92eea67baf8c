package com.normetra.mobile.features.settings.search

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository

/**
 * Source is fixed per instance, so every viewed, dismissed and canceled event carries the same
 * source value.
 */
internal class SettingsSearchAnalyticsImpl(
    private val analyticsRepository: AnalyticsRepository,
    private val source: SettingsSearchAnalytics.Source,
) : SettingsSearchAnalytics {
    override fun viewed() {
        analyticsRepository.send(
            event = AnalyticsEvent.Setting_Search_Viewed,
            eventValues = arrayOf("source" to source.value),
        )
    }

    override fun dismissed() {
        analyticsRepository.send(
            event = AnalyticsEvent.Setting_Search_Dismissed,
            eventValues = arrayOf("source" to source.value),
        )
    }

    override fun canceled() {
        analyticsRepository.send(
            event = AnalyticsEvent.Setting_Search_Cancel_Search,
            eventValues = arrayOf("source" to source.value),
        )
    }

    /**
     * Unlike the other events, this one sends the typed text and destination name and has no
     * source key.
     */
    override fun searched(typed: String, destination: String) {
        analyticsRepository.send(
            event = AnalyticsEvent.Setting_Search_Pressed,
            eventValues = arrayOf("search" to typed, "name" to destination),
        )
    }
}
