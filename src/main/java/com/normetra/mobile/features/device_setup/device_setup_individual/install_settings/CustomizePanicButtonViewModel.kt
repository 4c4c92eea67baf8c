/*
 * Drives a screen for choosing how a panic button sensor raises its alarm, and saves that choice
 * for the device. The location's monitored panic conditions filter a fixed list of alarm options.
 * A combined state flow joins that list with the current selection and a queue of pending events.
 * The sensor is found by the serial stored in the saved state. Its stored alarm seeds the
 * selection once setInitialSelectedItem is called, and saving posts the sensor with the chosen
 * alarm. Each save outcome is appended to the event queue, and the screen calls onUiEventHandled
 * to remove it after acting on it.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.getChangedAlarmSettingParams
import com.normetra.mobile.data.models.extensions.getStringResIdDesc
import com.normetra.mobile.data.models.extensions.getStringResIdFull
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.SS3SensorFailureException
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.yodaservice.common.SS3Sensor
import com.normetra.mobile.network.yodaservice.common.SS3SensorSetting
import com.normetra.mobile.network.yodaservice.enums.MonitoredPanicCondition
import com.normetra.mobile.network.yodaservice.enums.SS3SensorAlarmSetting
import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.network.yodaservice.requests.SS3SensorsPostBody
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CustomizePanicButtonViewModel(
    locationDetailsRepository: LocationDetailsRepository,
    private val devicesRepository: DevicesRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * No current location or no subscription features gives an empty set, which leaves only
     * audible panic after filtering. distinctUntilChanged stops a repeated equal set from
     * rebuilding the state.
     */
    private val monitoredPanicConditionsFlow = locationDetailsRepository
        .currentLocationFlow
        .map { it?.location?.subscriptionFeatures?.monitoredPanicConditions ?: setOf() }
        .distinctUntilChanged()

    /**
     * The order of this list is the display order of the radio items that pass the filter.
     */
    private val itemsFlow = flowOf(
        listOf(
            SS3SensorAlarmSetting.PANIC_AUDIBLE,
            SS3SensorAlarmSetting.PANIC_SILENT,
            SS3SensorAlarmSetting.FIRE,
            SS3SensorAlarmSetting.MEDICAL,
        )
    )

    /**
     * The serial is read again on each emission of the sensor list. A missing key or an unmatched
     * serial gives null here rather than failing.
     */
    private val sensorFlow = devicesRepository.ss3SensorsFlow
        .map { sensors ->
            val serial = savedStateHandle.get<String>("com.normetra.extra.serial")
            sensors.firstOrNull { it.serial == serial }
        }

    /**
     * Nulls are dropped, so an emission with no matching sensor or no alarm yields nothing.
     * firstOrNull then waits for a later emission, or returns null if the source completes.
     */
    private val alarmFlow = sensorFlow.map { it?.toSs()?.setting?.alarm }.filterNotNull()

    /**
     * Starts on audible panic. That option shows as chosen until setInitialSelectedItem applies
     * the stored alarm or the user picks another.
     */
    private val selectedItemIdFlow = MutableStateFlow(SS3SensorAlarmSetting.PANIC_AUDIBLE.value)

    /**
     * Events are appended and only removed by onUiEventHandled, so several save results can be
     * queued at once.
     */
    private val _uiEvents = MutableStateFlow(listOf<PanicButtonUiEvent>())

    /**
     * The state stays Loading until all four flows have emitted, and WhileSubscribed runs the
     * upstream only while collected. Example: with the monitored set {FIRE}, the items are audible
     * panic and fire. The selected id passes through unchanged even if it names an option that was
     * filtered out.
     */
    private val uiState: StateFlow<PanicButtonUiState> = combine(
        monitoredPanicConditionsFlow,
        itemsFlow,
        selectedItemIdFlow,
        _uiEvents
    ) { monitoredPanicConditions, items, selectedItemId, uiEvents ->
        PanicButtonUiState.Loaded(
            items = items.filter { isMonitoredPanicCondition(monitoredPanicConditions, it) }
                .map { panicCondition ->
                    PanicButtonRadioItem(
                        itemId = panicCondition.value,
                        labelId = panicCondition.getStringResIdFull(),
                        descriptionId = panicCondition.getStringResIdDesc()
                    )
                },
            selectedItemId = selectedItemId,
            events = uiEvents
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), PanicButtonUiState.Loading)

    fun getUiState() = uiState

    /**
     * Sets the selection only if an alarm is found for the sensor; otherwise the current selection
     * is kept.
     */
    fun setInitialSelectedItem() {
        viewModelScope.launch {
            alarmFlow.firstOrNull()?.let { selectedItemIdFlow.value = it }
        }
    }

    /**
     * Any Int is accepted; it is not checked against the visible items.
     */
    fun optionSelected(alarmId: Int) {
        selectedItemIdFlow.update { alarmId }
    }

    fun logAnalytics(event: AnalyticsEvent) {
        analyticsRepository.send(analyticsEvent = event)
    }

    /**
     * Reports the selection as it is at call time, which updateSS3Sensors reaches only after the
     * post returns without throwing.
     */
    private fun logAnalyticsSettingsChanged() {
        val changedParams = getChangedAlarmSettingParams(selectedItemIdFlow.value, sensorType = SensorType.PANIC_BUTTON)
        analyticsRepository.send(analyticsEvent = AnalyticsEvent.Device_Setup_Panic_Behavior_Changed, changedParams)
    }

    // Audible panic is always offered; the other alarms only when the location monitors that condition.
    private fun isMonitoredPanicCondition(monitoredPanicConditions: Set<MonitoredPanicCondition>, alarmSetting: SS3SensorAlarmSetting) = when(alarmSetting) {
        SS3SensorAlarmSetting.PANIC_AUDIBLE, SS3SensorAlarmSetting.PANIC_DISABLED -> true
        SS3SensorAlarmSetting.PANIC_SILENT -> monitoredPanicConditions.contains(MonitoredPanicCondition.DURESS)
        SS3SensorAlarmSetting.FIRE -> monitoredPanicConditions.contains(MonitoredPanicCondition.FIRE)
        SS3SensorAlarmSetting.MEDICAL -> monitoredPanicConditions.contains(MonitoredPanicCondition.MEDICAL)
        else -> false
    }

    /**
     * Cancellation is rethrown so the coroutine cancels instead of showing an error dialog. The
     * specific exceptions are caught before Exception so their failures or error detail reach the
     * dialog.
     */
    private suspend fun updateSS3Sensors(sensorName: String, body: SS3SensorsPostBody): PanicButtonUiEvent = try {
        devicesRepository.updateSs3Sensors(body)
        logAnalyticsSettingsChanged()
        PanicButtonUiEvent.SaveSuccess
    } catch (e: CancellationException) {
        throw e
    } catch (e: SS3SensorFailureException) {
        logAnalytics(event = AnalyticsEvent.Device_Setup_Panic_Behavior_Error)
        PanicButtonUiEvent.DisplaySaveErrorDialog(sensorName, failures = e.failures)
    } catch (e: BackendErrorSS3Exception) {
        logAnalytics(event = AnalyticsEvent.Device_Setup_Panic_Behavior_Error)
        PanicButtonUiEvent.DisplaySaveErrorDialog(sensorName, error = e.error)
    } catch (e: Exception) {
        logAnalytics(event = AnalyticsEvent.Device_Setup_Panic_Behavior_Error)
        PanicButtonUiEvent.DisplaySaveErrorDialog(sensorName)
    }

    fun savePanicButtonSettings() {
        viewModelScope.launch {
            // The sensor is read again at save time, so the body carries its current type, serial
            // and name; if no sensor matches the saved serial, an error dialog is shown instead of
            // posting.
            val sensor = sensorFlow.firstOrNull()?.toSs() ?: run {
                logAnalytics(event = AnalyticsEvent.Device_Setup_Panic_Behavior_Error)
                _uiEvents.update { it + PanicButtonUiEvent.DisplaySaveErrorDialog("") }
                return@launch
            }
            // Builds the setting from the sensor's current one and then overrides only the alarm,
            // so the other settings are posted as they were.
            val sensorSetting = SS3SensorSetting(sensor.setting)
            sensorSetting.alarm = selectedItemIdFlow.value
            val body = SS3SensorsPostBody(listOf(
                SS3Sensor(
                    sensor.type,
                    sensor.serial,
                    sensor.name,
                    sensorSetting
                )
            ))
            // The sensor name goes into any error dialog so the screen can say which sensor
            // failed.
            val event = updateSS3Sensors(sensor.name, body)
            _uiEvents.update { it + event }
        }
    }

    /**
     * Removes every queued event equal to the given one, so equal duplicates are cleared together.
     */
    fun onUiEventHandled(event: PanicButtonUiEvent) {
        _uiEvents.update { uiEvents ->
            uiEvents.filter { it != event }
        }
    }
}
