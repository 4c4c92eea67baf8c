/*
 * Camera settings list screen state, starting idle, with Contentful strings not loaded and a
 * default WatchTowerStatus.
 */
package com.normetra.mobile.features.settings.camera

import com.normetra.mobile.data.models.local.APICallState
import com.normetra.mobile.data.models.local.WatchTowerStatus

data class CameraSettingsListScreenData(
    val apiCallState: APICallState = APICallState.Idle,
    val contentfulStringsLoaded: Boolean = false,
    val watchTowerStatus: WatchTowerStatus = WatchTowerStatus()
)
