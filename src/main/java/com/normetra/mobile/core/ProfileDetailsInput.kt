/*
 * Each variant carries what its screen needs and exposes the analytics source through one shared
 * property, so callers can report the source without matching on the variant.
 */
package com.normetra.mobile.core

import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfileResourceOverrides

/**
 * What ProfileDetailsContract opens: a profile created from an event's face, an existing profile,
 * or the familiar-face profile of the camera onboarding.
 */
sealed interface ProfileDetailsInput {
    val analyticsSource: OutdoorMonitoringAnalytics.Source

    data class CreateProfile(
        val eventId: String,
        val faceId: String,
        val faceImage: String,
        override val analyticsSource: OutdoorMonitoringAnalytics.Source,
    ) : ProfileDetailsInput

    data class ViewProfile(
        val profileId: String,
        override val analyticsSource: OutdoorMonitoringAnalytics.Source,
    ) : ProfileDetailsInput

    data class CreateOnboardingProfile(
        val source: OutdoorMonitoringAnalytics.Source,
        val resourceOverrides: ProfileResourceOverrides = ProfileResourceOverrides(),
        val useAllLocationProfile: Boolean = false,
    ) : ProfileDetailsInput {
        /**
         * The onboarding variant takes its source under its own constructor name and forwards it
         * here to the shared property.
         */
        override val analyticsSource: OutdoorMonitoringAnalytics.Source get() = source
    }
}
