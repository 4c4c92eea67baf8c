/*
 * Supplies the mapped local cameras that the navigation view model resolves destinations from.
 */
package com.normetra.mobile.feature.camera_motion_settings

import kotlinx.coroutines.flow.Flow

interface CameraMotionSettingRepository {
    fun localCamerasFlow(): Flow<List<CameraLocal>>
}
