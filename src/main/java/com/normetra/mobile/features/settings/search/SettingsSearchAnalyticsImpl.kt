/*
 * Sends each settings-search event to the analytics repository, tagging viewed, dismissed and
 * canceled events with the source fixed at construction.
 */
package com.normetra.mobile.features.settings.search

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository

/**
 * The source is fixed per instance, so different entry points need separate instances.
 */
internal class SettingsSearchAnalyticsImpl(
    private val analyticsRepository: AnalyticsRepository,
    private val source: SettingsSearchAnalytics.Source,
) : SettingsSearchAnalytics {
    override fun viewed() {
        analyticsRepository.send(
            AnalyticsEvent.Setting_Search_Viewed,
            data = arrayOf("source" to source.value),
        )
    }

    override fun dismissed() {
        analyticsRepository.send(
            AnalyticsEvent.Setting_Search_Dismissed,
            data = arrayOf("source" to source.value),
        )
    }

    override fun canceled() {
        analyticsRepository.send(
            AnalyticsEvent.Setting_Search_Cancel_Search,
            data = arrayOf("source" to source.value),
        )
    }

    /**
     * Unlike the other events, this one carries no source; it records the typed query and the
     * chosen destination's name instead.
     */
    override fun searched(typed: String, destination: String) {
        analyticsRepository.send(
            AnalyticsEvent.Setting_Search_Pressed,
            data = arrayOf("search" to typed, "name" to destination),
        )
    }
}
