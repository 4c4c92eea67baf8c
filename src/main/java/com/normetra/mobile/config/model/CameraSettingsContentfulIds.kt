/*
 * Serializable holder of six optional maps, each from a string key to a list of string IDs; every
 * map is null unless present.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, kotlinx.serialization can decode input that leaves out any
 * of these fields.
 */
@Serializable
data class CameraSettingsContentfulIds(
    val statusLightPatterns: Map<String, List<String>>? = null,
    @Deprecated("Use troubleshootGuideIndividual or troubleshootGuideGeneric instead")
    val troubleshootGuide: Map<String, List<String>>? = null,
    val troubleshootGuideIndividual: Map<String, List<String>>? = null,
    val troubleshootGuideGeneric: Map<String, List<String>>? = null,
    val chimeConnectorInstallation: Map<String, List<String>>? = null,
    val mountingInstructions: Map<String, List<String>>? = null,
)
