/*
 * Check-light route; a non-null contentfulId picks a child page, and isInformationProvided sends
 * confirm toward scanning.
 */
package com.normetra.mobile.feature.camera_ble_onboarding

import kotlinx.serialization.Serializable

@Serializable
public data class CheckLightRoute(
    val contentfulId: String? = null,
    val isInformationProvided: Boolean = false,
)
