package com.normetra.mobile.ui_library.custom.go_live

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.InteractiveAlarmAnalytics
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.common.enums.SsCameraStatus
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * One button of the go-live row: index is the camera's place in the location's camera list,
 * which is what the live viewer opens.
 */
data class GoLiveCameraInfo(
    val uuid: String,
    val cameraName: String,
    val isPlayable: Boolean,
    val index: Int,
    val sid: String,
)

/**
 * The cameras of the current location for the alarm screen's go-live row; only online cameras
 * can be played.
 */
class GoLiveViewModel(
    sidRepository: SidRepository,
    private val devicesRepository: DevicesRepository,
    private val analytics: InteractiveAlarmAnalytics,
) : ViewModel() {

    val cameras: StateFlow<List<GoLiveCameraInfo>> =
        combine(sidRepository.sidFlow, devicesRepository.camerasFlow) { sid, _ ->
            if (sid == null) emptyList()
            else devicesRepository.cameras.mapIndexed { index, camera ->
                GoLiveCameraInfo(
                    uuid = camera.uuid,
                    cameraName = camera.cameraSettings?.cameraName.orEmpty(),
                    isPlayable = camera.status == SsCameraStatus.ONLINE,
                    index = index,
                    sid = sid,
                )
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun onClickCamera(index: Int) {
        devicesRepository.cameras.getOrNull(index)?.let { analytics.logAlarmScreenGoLiveTapped(it) }
    }
}
