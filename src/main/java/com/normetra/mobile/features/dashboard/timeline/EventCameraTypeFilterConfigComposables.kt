/*
 * Builds a composable preview that renders EventCameraFilterContent with two named cameras, one of
 * them preselected, and click handlers that do nothing.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.runtime.Composable

import com.normetra.mobile.network.data.pbCamera
import com.normetra.mobile.network.data.pbCameraSettings

@Suppress("ktlint:standard:function-naming")
internal val eventCameraFilterContentPreview = @Composable {
    // The same camera instance is both listed and selected
    val outdoorCamera = pbCamera {
        settings = pbCameraSettings {
            name = "Outdoor Camera"
        }
    }
    // Because both callbacks are empty, the preview stays in one fixed state, and tapping a camera
    // or the results button changes neither list.
    EventCameraFilterContent(
        data = listOf(
            outdoorCamera,
            pbCamera {
                settings = pbCameraSettings {
                    name = "Indoor Camera"
                }
            },
        ),
        selectedCameras = listOf(
            outdoorCamera,
        ),
        onCameraClick = { },
        onShowResultsClick = { },
        isCameraSelected = true,
    )
}
