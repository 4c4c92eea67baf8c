/*
 * Bundles a profile id, photo URI and photo type into one serializable value that callers can read
 * through PhotoPreviewArgs.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import kotlinx.serialization.Serializable

@Serializable
internal data class PhotoPreview(
    override val profileId: String,
    override val photoUri: String,
    override val photoType: OutdoorMonitoringAnalytics.Type
) : PhotoPreviewArgs
