/*
 * Backs a base-station troubleshooting screen: a "yes" answer forces a sensor refresh from the
 * base station and picks the next step from which sensors are still unnamed, while a "no" answer
 * checks the location's system capabilities and the base station's OTA status to choose between
 * retrying pairing, connecting Wi‑Fi or running an update. Each outcome is appended to a list of
 * pending UI events held in a StateFlow, and the screen must call onUiEventHandled after acting on
 * one so it is not delivered again. The separate uiState only carries the loading flag, which is
 * raised for the duration of a refresh. Analytics events are sent at the user actions and at the
 * main decision points.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.areImportantSensorSupported
import com.normetra.mobile.data.models.extensions.baseStationSerial
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.local.BaseStationOTAResponseLocal
import com.normetra.mobile.data.models.local.RemoteRepositoryResult
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.BaseStationOTARepositoryContract
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.SystemWifiCheckUseCase
import com.normetra.mobile.features.device_onboarding.troubleshooting.DeviceTroubleshootAnalytics
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.extensions.isTrue
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class BaseStationAnnouncementViewModel(
    private val sensorType: PbSensorType,
    private val analyticsRepository: AnalyticsRepository,
    private val devicesRepository: DevicesRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val otaRepository: BaseStationOTARepositoryContract,
    private val systemWifiCheckUseCase: SystemWifiCheckUseCase,
    private val deviceTroubleshootAnalytics: DeviceTroubleshootAnalytics
) : ViewModel() {

    /**
     * Pending events are kept as a list rather than emitted once, so an event stays available to
     * any new collector of the StateFlow until the screen removes it.
     */
    private val _uiEvents = MutableStateFlow(listOf<UiEvent>())
    val uiEvents = _uiEvents.asStateFlow()

    private val _uiState = MutableStateFlow(BaseStationAnnouncementViewModelState())
    val uiState = _uiState.asStateFlow()

    fun onYesClicked() {
        analyticsRepository.send(AnalyticsEvent.Device_Setup_Trb_BS_Announce_Yes)
        refreshSensors()
    }

    fun onNoClicked() {
        analyticsRepository.send(AnalyticsEvent.Device_Setup_Trb_BS_Announce_No)
        checkIfOTARequired()
    }

    /**
     * The loading flag is set before the coroutine starts so the indicator appears at once; the
     * finally block clears it on success, on error and on cancellation alike.
     */
    fun refreshSensors() {
        _uiState.update { it.copy(shouldShowLoadingIndicator = true) }
        viewModelScope.launch {
            try {
                devicesRepository.refreshSs3Sensors(forceUpdate = true)
                // Only one snapshot of the sensor flow is taken after the forced refresh; a null
                // result from firstOrNull is treated the same as an empty list.
                devicesRepository.ss3SensorsFlow.firstOrNull().also { handleBSRefreshedData(it) }
            } catch (ex: CancellationException) {
                // Cancellation is rethrown so that a cancelled scope is not reported to the user
                // as a RefreshError.
                throw ex
            } catch (ex: Exception) {
                failedToCommunicateWithBS()
                Timber.e(ex, "Error: Getting SS3 sensor failed")
            } finally {
                _uiState.update { it.copy(shouldShowLoadingIndicator = false) }
            }
        }
    }

    private fun failedToCommunicateWithBS() {
        _uiEvents.update { it + UiEvent.RefreshError }
    }

    /**
     * With sensors A (unnamed, matching type), B (named) and C (unnamed, other type), exactly one
     * unnamed sensor matches, giving NameTheDevice(A); two matching unnamed sensors, or only
     * unnamed sensors of other types, give ChooseDeviceToName; no unnamed sensors give
     * TroubleshootPairedDevice; a null or empty list gives NoDevicesFound. A blank name counts as
     * unnamed.
     */
    private fun handleBSRefreshedData(sensorList: List<PbSensorV3>?) {
        val unnamedSensorList = sensorList?.filter { it.name.isNullOrBlank() } ?: listOf()
        if (!sensorList.isNullOrEmpty()) {
            val unnamedSensorListByType = unnamedSensorList.filter { it.type == sensorType }
            if (unnamedSensorListByType.size == 1) {
                analyticsRepository.send(
                    AnalyticsEvent.Device_Setup_Trb_Device_Found,
                    "type" to unnamedSensorListByType.first().type.getAnalyticsTypeParamValue()
                )
                _uiEvents.update { it + UiEvent.NameTheDevice(unnamedSensorListByType.first()) }
            } else {
                if (unnamedSensorList.isNotEmpty()) {
                    _uiEvents.update { it + UiEvent.ChooseDeviceToName }
                } else {
                    _uiEvents.update { it + UiEvent.TroubleshootPairedDevice }
                }
            }
        } else {
            _uiEvents.update { it + UiEvent.NoDevicesFound }
        }
    }

    private fun checkIfOTARequired() {
        viewModelScope.launch {
            // If the location flow yields nothing, the IllegalStateException ends this coroutine
            // and no event is added.
            val locationDetails =
                locationDetailsRepository.currentLocationFlow.firstOrNull()
                    ?: throw IllegalStateException("checkBSCapabilities() - currentLocationDetails is null")

            val importantSensorsSupported =
                locationDetails.system?.capabilities?.areImportantSensorSupported()

            // When the system already reports support for the important sensors, OTA status is not
            // queried and the user is sent straight back to pairing.
            if (importantSensorsSupported.isTrue()) {
                // launch try pairing again event
                _uiEvents.update { it + UiEvent.TryPairingAgain(sensorType) }
                return@launch
            }

            analyticsRepository.send(AnalyticsEvent.Device_Setup_Trb_BS_OTA_Required, "type" to sensorType.getAnalyticsTypeParamValue())

            val baseStationSerial = locationDetails.baseStationSerial()

            val bsOTAStatus: BaseStationOTAResponseLocal? = getBaseStationOTAStatus(baseStationSerial)

            val locationId = locationDetails.location.locationId

            // Null here means there was no base station serial or the OTA request did not return a
            // Success result.
            if (bsOTAStatus == null) {
                _uiEvents.update { it + UiEvent.TryPairingAgain(sensorType) }
            } else {
                // Branch order matters: available but not downloaded with Wi‑Fi off gives
                // ConnectWiFiRequired; available and downloaded gives OtaUpdate regardless of
                // Wi‑Fi; otherwise a connected Wi‑Fi still gives OtaUpdate even when otaAvailable
                // is false; only the remaining case returns to TryPairingAgain.
                if (bsOTAStatus.otaAvailable && !bsOTAStatus.otaDownload && !systemWifiCheckUseCase.isWifiConnected(locationId)) {
                    launchBSConnectWifi() // launch wifi connect event
                } else if (bsOTAStatus.otaAvailable && bsOTAStatus.otaDownload) {
                    launchOtaUpdate() // launch ota update event
                } else if (systemWifiCheckUseCase.isWifiConnected(locationId)) {
                    launchOtaUpdate() // launch ota update event
                } else {
                    _uiEvents.update { it + UiEvent.TryPairingAgain(sensorType) } // launch try pairing again event
                }
            }
        }
    }

    private fun launchOtaUpdate() {
        _uiEvents.update { it + UiEvent.OtaUpdate }
    }

    private fun launchBSConnectWifi() {
        _uiEvents.update { it + UiEvent.ConnectWiFiRequired }
    }

    /**
     * Any result that is not RemoteRepositoryResult.Success, such as an error, is mapped to null,
     * so callers cannot tell a failure from a missing serial.
     */
    private suspend fun getBaseStationOTAStatus(baseSerial: String?): BaseStationOTAResponseLocal? {
        baseSerial ?: return null
        return (
                otaRepository.getBaseStationOTAStatus(
                    serial = baseSerial,
                    excludeAudio = true,
                    refresh = true
                ) as? RemoteRepositoryResult.Success
                )?.data
    }

    fun onBaseStationAnnouncementScreenShown() {
        analyticsRepository.send(AnalyticsEvent.Device_Setup_Trb_BS_Announce_Viewed)
    }

    fun onCloseClicked() {
        deviceTroubleshootAnalytics.bsAnnouncementClosed()
    }

    /**
     * Every pending entry equal to the handled event is removed, so duplicates queued earlier are
     * cleared together.
     */
    fun onUiEventHandled(event: UiEvent) {
        _uiEvents.update { it.filter { oldEvent -> oldEvent != event } }
    }
}
