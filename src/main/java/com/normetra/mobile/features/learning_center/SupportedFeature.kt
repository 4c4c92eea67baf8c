package com.normetra.mobile.features.learning_center

enum class SupportedFeature {
    /**
     * This feature is supported by Outdoor Monitoring.
     */
    OutdoorMonitoring,

    /**
     * This feature is supported only in Intrusion Monitoring.
     */
    IntrusionMonitoringOnly,

    /**
     * The user manages their own alarm monitoring
     */
    SelfMonitoring,

    /**
     * The user has indoor camera subscription or trial
     */
    CameraSubscriptionSupported,

    /**
     * The user has alarm monitoring
     */
    ProfessionallyMonitored,
    /**
     * Fallback for names that match no constant, so new server values do not throw.
     */
    Unknown,
}

/**
 * valueOf is case-sensitive and throws on unknown names; the catch maps those to Unknown instead
 * of failing the parse.
 */
fun String.toSupportedFeature(): SupportedFeature {
    return try {
        SupportedFeature.valueOf(this)
    } catch (_: Exception) {
        SupportedFeature.Unknown
    }
}
