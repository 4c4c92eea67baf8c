package com.normetra.mobile.network.apphubservice.serialization

import com.normetra.mobile.core.serialization.EnumStringSerializer
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag

/**
 * Serializes and deserializes [MonitoringFeatureFlag] as string.
 */
internal class MonitoringFeatureFlagSerializer : EnumStringSerializer<MonitoringFeatureFlag>(
    entries = MonitoringFeatureFlag.entries,
    defaultValue = MonitoringFeatureFlag.UNKNOWN
)
