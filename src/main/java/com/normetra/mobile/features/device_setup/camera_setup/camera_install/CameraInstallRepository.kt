/*
 * Keeps one in-memory CameraInstallState for the install flow in a MutableStateFlow and exposes it
 * as a read-only StateFlow. Each setter replaces a single field through update, which leaves the
 * other fields alone. reset discards progress but carries the Wi-Fi fields over.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import com.normetra.mobile.data.models.local.WifiItem
import com.normetra.mobile.data.repositories.settings.ChimeType
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.data.PbCameraModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CameraInstallRepository {

    private val _state = MutableStateFlow(CameraInstallState())
    val state: StateFlow<CameraInstallState> = _state.asStateFlow()

    // Clears everything except the Wi-Fi credentials
    fun reset() {
        val current = _state.value
        // For example, a state with model, serial and wifiItem set comes out with only wifiItem
        // and wifiPassword kept, and the other fields back to null.
        _state.value = CameraInstallState(wifiItem = current.wifiItem, wifiPassword = current.wifiPassword)
    }

    /**
     * update retries its copy if the value changed meanwhile, so two setters racing on different
     * fields don't drop each other's change.
     */
    fun setModel(newModel: PbCameraModel?) = _state.update { it.copy(model = newModel) }
    /**
     * A null SsCameraModel maps to null and clears the model.
     */
    fun setModel(newModel: SsCameraModel?) = setModel(newModel?.toPb())

    fun setUuid(newUuid: String?) = _state.update { it.copy(uuid = newUuid) }

    fun setName(newName: String?) = _state.update { it.copy(name = newName) }

    fun setSerial(newSerial: String?) = _state.update { it.copy(serial = newSerial) }

    fun setWifiItem(newWifiItem: WifiItem?) = _state.update { it.copy(wifiItem = newWifiItem) }

    fun setWifiPassword(newPassword: String?) = _state.update { it.copy(wifiPassword = newPassword) }

    /**
     * The chime type is non-null here, so only reset can clear it.
     */
    fun setChimeType(newChimeType: ChimeType) =
        _state.update { it.copy(doorbellChimeType = newChimeType) }
}
