package com.normetra.mobile.network.apphubservice.responses.realtor

import kotlinx.serialization.Serializable

/**
 * The consent recorded for a [MonitoringFeature]. Nothing reads its parts, so none are declared:
 * the decoder of [MonitoringFeature] skips them (unknown keys are ignored).
 */
@Serializable
class MonitoringFeatureConsent
