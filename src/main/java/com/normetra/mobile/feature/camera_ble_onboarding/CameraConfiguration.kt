/*
 * Carries a camera's chime type, which may be null.
 */
package com.normetra.mobile.feature.camera_ble_onboarding

import com.normetra.mobile.data.repositories.settings.ChimeType

public data class CameraConfiguration(
    val chimeType: ChimeType?,
)
