/*
 * Serializable model holding an optional Contentful screen id, null by default.
 */
package com.normetra.mobile.analytics.amplitude.experiment_model

import kotlinx.serialization.Serializable

@Serializable
data class ContentfulAmplitudeExperiment(
    val contentfulScreenId: String? = null,
)
