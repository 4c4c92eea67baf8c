/*
 * Builds the paired-devices troubleshooting screen state and sends analytics events for it.
 * Collecting uiState triggers load(), which reads the first emission of the sensors flow. It
 * splits that list into unnamed devices and, only when none are unnamed, renamable ones, then
 * writes the result into the backing MutableStateFlow. The remaining methods only send analytics
 * and read no state, except onCloseClicked, which reads the current uiState value to pick its
 * event.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.features.device_onboarding.troubleshooting.DeviceTroubleshootAnalytics

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class PairedDevicesViewModel(
    private val devicesRepository: DevicesRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val deviceTroubleshootAnalytics: DeviceTroubleshootAnalytics,
) : ViewModel() {

    /**
     * Backing state that load() writes through updateState; uiState wraps it.
     */
    private val _uiState: MutableStateFlow<PairedDeviceState> =
        MutableStateFlow(PairedDeviceState())

    /**
     * WhileSubscribed() with no stop timeout stops upstream as soon as the last collector leaves,
     * so each new collection after that restarts it and runs load() again.
     */
    val uiState: StateFlow<PairedDeviceState> = _uiState
        .onStart {
            load()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            PairedDeviceState()
        )

    private suspend fun load() {
        // Only the first emission is read, so later changes to the sensors flow are not picked up;
        // an empty flow or a null list gives an empty list.
        val list = devicesRepository.ss3SensorsFlow.firstOrNull().orEmpty()
        // Both null and empty names count as unnamed.
        val unnamedDevicesList = list.filter { it.name.isNullOrEmpty() }
        // Named devices are only offered for renaming when no device is left unnamed
        val renamableDevicesList = if (unnamedDevicesList.isEmpty() && list.isNotEmpty()) {
            list.filter { !it.name.isNullOrEmpty() }
        } else {
            emptyList()
        }

        // The arguments are positional, so they must follow the declared order of
        // PairedDeviceState's constructor. The last one recomputes the unnamed filter, which
        // matches unnamedDevicesList.
        updateState { state ->
            state.copy(
                false,
                list,
                renamableDevicesList,
                list.filter { it.name.isNullOrEmpty() },
            )
        }
    }

    /**
     * MutableStateFlow.update applies the lambda atomically and retries if another write happens
     * in between.
     */
    private fun updateState(update: (PairedDeviceState) -> PairedDeviceState) {
        _uiState.update(update)
    }

    fun unnamedDevices(countUnnamedDevices: Int) {
        // ANALYTICS
        analyticsRepository.send(
            AnalyticsEvent.Device_Setup_Trb_Found_Unnamed_Devices,
            "count" to countUnnamedDevices
        )
    }

    fun unnamedDeviceChosen(deviceType: String) {
        // ANALYTICS
        analyticsRepository.send(
            AnalyticsEvent.Device_Setup_Trb_Unnamed_Device_Chosen,
            "type" to deviceType
        )
    }

    fun fullNamedDevices(fullNamedDevices: Int) {
        // ANALYTICS
        analyticsRepository.send(
            AnalyticsEvent.Device_Setup_Trb_Full_Device_List,
            "count" to fullNamedDevices
        )
    }

    fun fullNamedDeviceChosen(deviceType: String) {
        // ANALYTICS
        analyticsRepository.send(
            AnalyticsEvent.Device_Setup_Trb_Rename_Device_Chosen,
            "type" to deviceType
        )
    }

    /**
     * Uses the constant RenameDeviceParam as the "Screen" parameter value.
     */
    fun onAddDeviceButtonClicked() {
        analyticsRepository.send(
            AnalyticsEvent.Device_Setup_Trb_Add_Different_Device,
            "Screen" to RenameDeviceParam
        )
    }

    /**
     * Reads uiState.value, which stays at the default PairedDeviceState() until a collector has
     * started and load() has finished. With [A named, B named], renamableSensors is non-empty and
     * allDevicesClosed is sent; with [A named, B unnamed], it is empty and unnamedDevicesClosed is
     * sent.
     */
    fun onCloseClicked() {
        if (uiState.value.renamableSensors.isNotEmpty()) {
            deviceTroubleshootAnalytics.allDevicesClosed()
        } else {
            deviceTroubleshootAnalytics.unnamedDevicesClosed()
        }
    }

    companion object {
        private const val RenameDeviceParam = "renameDevices"
    }
}
