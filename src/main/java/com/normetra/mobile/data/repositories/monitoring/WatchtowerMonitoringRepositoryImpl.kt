package com.normetra.mobile.data.repositories.monitoring

import com.normetra.mobile.data.models.local.WatchTowerStatus
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringFeature

/**
 * Starts from a default WatchTowerStatus and applies the features in list order, so a duplicated
 * name lets the last entry win and an empty list yields the defaults.
 */
internal fun List<MonitoringFeature>.featuresToWatchtowerStatus(): WatchTowerStatus {
    return this
        .map {
            it.name to it.enabled
        }
        .fold(
            WatchTowerStatus(),
        ) { acc, pair ->
            val key = pair.first
            // A null enabled counts as false, not as "leave unchanged".
            val value: Boolean = pair.second == true
            when (key) {
                MonitoringFeatureFlag.LIVE_GUARD_PROTECTION ->
                    acc.copy(liveGuardProtection = value)
                MonitoringFeatureFlag.VISUAL_VERIFICATION ->
                    acc.copy(visualVerification = value)
                // Names other than these three flags fall to the else branch and leave the
                // accumulator untouched.
                MonitoringFeatureFlag.INTERNAL_REVIEW_RECORDING_ACCESS ->
                    acc.copy(internalReviewRecordingAccess = value)
                else -> acc
            }
        }
}
