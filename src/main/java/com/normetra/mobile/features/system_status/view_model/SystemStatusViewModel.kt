/*
 * Builds the system status screen state by merging a refresh pipeline with a data pipeline fed by
 * the location and device repositories. The refresh pipeline emits Refreshing, then Idle or Error,
 * around one pass of repository refreshes, and any non-Idle state hides the data. The data
 * pipeline combines the current location, cameras and sensors into a Loaded state. Calling
 * refresh() restarts the refresh pipeline. Helpers turn a device into a title string and an
 * outline icon for display.
 */
package com.normetra.mobile.features.system_status.view_model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.data.models.extensions.getBlankOrStreet2
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.dashboard.overview.system_status.processOfflineAndLowBatterySensors
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class SystemStatusViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val devicesRepository: DevicesRepository,
    private val productResourceRepository: ProductResourceRepository,
    private val appFeatures: AppFeatures,
) : ViewModel() {

    /**
     * With no replay or buffer, an emit made while nothing collects uiState is dropped, so
     * refresh() has no effect until the screen subscribes.
     */
    private val reload = MutableSharedFlow<Unit>()

    /**
     * combine waits for both flows to emit once, so the state stays at the initial Loading until a
     * non-null location and device lists arrive. Collection stops five seconds after the last
     * subscriber leaves, and a later subscriber restarts onStart, which triggers a fresh refresh.
     */
    val uiState: StateFlow<SystemStatusUiState> =
        combine(refreshFlow(), dataFlow()) { refreshState, dataState ->
            when (refreshState) {
                RefreshState.Refreshing -> SystemStatusUiState.Loading
                RefreshState.Error -> SystemStatusUiState.Error
                // Only when a refresh has finished without error does the repository data reach
                // the UI.
                RefreshState.Idle -> dataState
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5.toDuration(DurationUnit.SECONDS)),
            SystemStatusUiState.Loading
        )


    /**
     * Mirrors uiState for LiveData observers, sharing the same upstream collection.
     */
    val uiStateLiveData: LiveData<SystemStatusUiState> = uiState.asLiveData(viewModelScope.coroutineContext)

    // Trigger reload
    fun refresh() {
        // A coroutine is launched because emit suspends until every current collector has received
        // the signal.
        viewModelScope.launch { reload.emit(Unit) }
    }

    private  fun getCameraOutlineIcon(cameraModel: PbCameraModel) : ImageResource{
        return productResourceRepository.getCameraOutlineIcon(cameraModel)
    }

    private  fun getSensorOutlineIcon(sensorModel: PbSensorType) : ImageResource{
        return productResourceRepository.getProductSensorOutlineIcon(sensorModel)
    }

    //region Loading State
    private fun refreshFlow() =
        reload
            .onStart { emit(Unit) }
            .transformLatest { emitAll(handleRefresh()) }

    /**
     * Each collection runs one refresh pass. Because refreshFlow uses transformLatest, a new
     * reload cancels a pass that is still running before starting this one again.
     */
    internal fun handleRefresh() = flow {
        emit(RefreshState.Refreshing)
        try {
            refreshAllRepositories()
            emit(RefreshState.Idle)
        } catch (e: CancellationException) {
            // Rethrowing keeps a cancelled pass, such as one replaced by a newer reload, from
            // being reported as Error.
            throw e
        } catch (ex: Exception) {
            Timber.w(ex, "Refresh failed")
            emit(RefreshState.Error)
        }
    }

    /**
     * The refreshes run in order, so an exception in one skips the rest. For example, if
     * refreshCameras fails, sensors are not refreshed in that pass.
     */
    private suspend fun refreshAllRepositories() {
        locationDetailsRepository.refreshCurrentLocation()
        devicesRepository.refreshCameras()
        devicesRepository.refreshSs3Sensors(forceUpdate = true)
    }

    /**
     * filterNotNull holds back any state while the current location is null, even if device lists
     * are present.
     */
    private fun dataFlow() =
        combine(
            locationDetailsRepository.currentLocationFlow.filterNotNull(),
            devicesRepository.camerasFlow,
            devicesRepository.ss3SensorsFlow

        ) { locationDetails, cameras, sensors ->

            val systemStatusResult=
                processOfflineAndLowBatterySensors(cameras, sensors)
            // The feature flags are read again each time any of the three source flows emits.
            SystemStatusUiState.Loaded(
                address = locationDetails.userAddress(),
                baseStationPowerOutage = locationDetails.system?.powerOutage ?: false,
                offlineDevices = systemStatusResult.offlineDevices,
                emptyBatteryDevices = systemStatusResult.emptyBatteryDevices,
                lowBatteryDevices = systemStatusResult.lowBatteryDevices,
                openEntrySensors = systemStatusResult.openEntrySensors,
                poorConnectionDevices = systemStatusResult.poorConnectivityDevices,
                canAccessCameraSettings = appFeatures.isFeatureAvailable(AppFeature.CAMERA_SETTINGS),
                canAccessDeviceSettings = appFeatures.isFeatureAvailable(AppFeature.DEVICE_SETTINGS)
            )
        }

    /**
     * Uses the location name unless it is null or blank, then falls back to getBlankOrStreet2(). A
     * null location gives "". For example, a name of "  " falls back.
     */
    private fun LocationDetails.userAddress(): String =
        location?.let { it.name?.takeUnless { name -> name.isBlank() } ?: getBlankOrStreet2() }
            ?: ""

    /**
     * A null device gives an empty title.
     */
    fun getDeviceTitleText(context: Context, offlineDevice: SystemStatusDevice?): String {
        return when (offlineDevice) {
            is SystemStatusCamera -> {
                getCameraTitleText(context, offlineDevice)
            }
            is SystemStatusSensor -> {
                getSensorTitleText(context, offlineDevice)
            }
            else -> ""
        }
    }

    private fun getSensorTitleText(context: Context, offlineSensor: SystemStatusSensor): String {
        // The sensor's type name comes first when its name is empty, giving "<type>
        // <identifyingName>". Otherwise the order is swapped.
        return if (offlineSensor.name.isEmpty()) {
            "%s %s".format(
                context.getString(offlineSensor.type.getSS3Name(false)),
                offlineSensor.identifyingName
            )
        } else {
            "%s %s".format(
                offlineSensor.identifyingName,
                context.getString(offlineSensor.type.getSS3Name(false))
            )
        }
    }

    private fun getCameraTitleText(context: Context, offlineCamera: SystemStatusCamera): String {
        // An unnamed camera shows the camera label followed by its serial. A named camera shows
        // its name followed by the label.
        return if (offlineCamera.name.isEmpty()) {
            "%s %s".format(context.getString(R.string.camera_text), offlineCamera.serial)
        } else {
            "%s %s".format(offlineCamera.name, context.getString(R.string.camera_text))
        }
    }

    /**
     * The when has no else branch, so it compiles only because these two cases cover every
     * SystemStatusDevice subtype.
     */
    fun getDeviceOutlineIcon(device: SystemStatusDevice): ImageResource {
        return when (device) {
            is SystemStatusCamera -> getCameraOutlineIcon(device.model)
            is SystemStatusSensor -> getSensorOutlineIcon(device.type)

        }
    }
}
