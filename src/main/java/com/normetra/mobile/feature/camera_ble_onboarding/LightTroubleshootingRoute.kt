/*
 * Serializable route whose only argument, contentfulId, is optional and becomes null when the
 * caller omits it.
 */
package com.normetra.mobile.feature.camera_ble_onboarding

import kotlinx.serialization.Serializable

@Serializable
data class LightTroubleshootingRoute(val contentfulId: String? = null)
