/*
 * Wakes the camera with the given serial, or sends a body with no serial when none is passed.
 */
package com.normetra.mobile.data.usecase

interface WakeUpCamerasUseCase {
    suspend operator fun invoke(cameraSerial: String? = null)
}
