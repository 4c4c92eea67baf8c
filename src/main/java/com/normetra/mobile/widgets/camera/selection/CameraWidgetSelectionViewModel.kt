/*
 * Drives the camera selection screen. It parses the hidden camera ids, loads the cameras for a sid
 * in the background, and publishes both through one state flow. Toggling a camera only flips its
 * id in the hidden set and leaves the loaded rows unchanged.
 */
package com.normetra.mobile.widgets.camera.selection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.DevicesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CameraWidgetSelectionViewModel(
    private val devicesRepository: DevicesRepository,
    sid: String,
    hiddenCamerasJson: String?,
) : ViewModel() {
    private val _uiState = MutableStateFlow(CameraWidgetSelectionUiState())
    /**
     * This is a read-only view, and all writes go through update so that each change is applied to
     * the latest state.
     */
    val uiState = _uiState.asStateFlow()

    init {
        init(sid, hiddenCamerasJson)
    }

    fun init(sid: String, hiddenCamerasJson: String?) {
        _uiState.update {
            it.copy(
                loading = true,
            )
        }
        // Hidden camera ids arrive as a comma-separated list
        val hiddenCameraSet = if(!hiddenCamerasJson.isNullOrEmpty()) hiddenCamerasJson.split(",").toSet() else emptySet()
        _uiState.update {
            it.copy(
                currentlyHiddenCameras = hiddenCameraSet,
            )
        }

        loadCameras(sid)
    }

    private fun loadCameras(sid: String) {
        // Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared, and
        // loading stays true until the rows arrive.
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loading = true,
                )
            }
            val cameras = devicesRepository
                .getCamerasBySid(sid, true)
                .map {
                    CameraRowItem(it.uuid, it.settings.name)
                }
            _uiState.update {
                it.copy(
                    cameras = cameras,
                    loading = false,
                )
            }
        }
    }

    fun toggleCameraSelection(cameraId: String) {
        _uiState.update {
            // The set holds hidden ids. Toggling "a" on {"a"} gives {}, and toggling "b" on {"a"}
            // gives {"a", "b"}.
            val selected = it.currentlyHiddenCameras
            it.copy(
                currentlyHiddenCameras = if (selected.contains(cameraId)) selected - cameraId else selected + cameraId,
            )
        }
    }
}
