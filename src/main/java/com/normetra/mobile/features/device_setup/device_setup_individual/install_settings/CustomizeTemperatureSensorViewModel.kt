/*
 * Holds and edits the low and high alarm thresholds of one temperature sensor, picked by serial
 * from the repository's sensor list. Each sensor emission seeds two Fahrenheit state flows, which
 * are combined with a queue of pending UI events into a localized uiState. The setters parse
 * localized text back into Fahrenheit, and validateTemperature checks that text against the range
 * and the opposite threshold. saveAlarmSettings posts the current thresholds and queues a result
 * event, which the UI clears with onUiEventHandled. The combine block also refreshes the shared
 * range and error text that validation reads, so validation only reports errors once uiState has
 * been collected.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.R
import com.normetra.mobile.contentful.LocaleProvider
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.local.Fahrenheit
import com.normetra.mobile.data.models.local.toFahrenheit
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.SS3SensorFailureException
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.yodaservice.common.SS3Sensor
import com.normetra.mobile.network.yodaservice.common.SS3SensorSetting
import com.normetra.mobile.network.yodaservice.requests.SS3SensorsPostBody

import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CustomizeTemperatureSensorViewModel(
    private val devicesRepository: DevicesRepository,
    private val analytics: CustomizeSensorAnalytics,
    private val localeProvider: LocaleProvider,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * MIN_TEMP and MAX_TEMP are the Fahrenheit bounds of accepted input; the SENSOR_DEFAULT values
     * seed the thresholds until a sensor is read.
     */
    companion object {
        const val MIN_TEMP = 0
        const val MAX_TEMP = 127
        const val SENSOR_DEFAULT_MIN = 41
        const val SENSOR_DEFAULT_MAX = 95
    }

    /**
     * The serial is read from saved state on every emission; a missing serial or an unmatched
     * sensor makes the map throw, which fails whichever collector is running.
     */
    private val sensorFlow: Flow<PbSensorV3> = devicesRepository.ss3SensorsFlow.map { sensors ->
        val serial: String = savedStateHandle.get<String>("com.normetra.extra.serial")
            ?: throw IllegalStateException("No sensor serial data provided")

        sensors.firstOrNull { it.serial == serial }
            ?: throw IllegalStateException("Temperature sensor not found")
    }

    private val alarmBelowFlow = MutableStateFlow<Fahrenheit>(Fahrenheit(SENSOR_DEFAULT_MIN))
    private val alarmAboveFlow = MutableStateFlow<Fahrenheit>(Fahrenheit(SENSOR_DEFAULT_MAX))

    /**
     * Localized copy of MIN_TEMP..MAX_TEMP, rewritten by each uiState combine and read by
     * validateTemperature.
     */
    private var rangeLocalizedTemperature: IntRange = MIN_TEMP..MAX_TEMP

    private var rangeErrorText: CharSequenceHolder? = null

    init {
        viewModelScope.launch {
            sensorFlow.collect {
                // a zero high threshold falls back to the sensor defaults
                alarmBelowFlow.value = Fahrenheit(
                    if (it.highTemp == 0) SENSOR_DEFAULT_MIN else it.lowTemp
                )
                alarmAboveFlow.value = Fahrenheit(
                    if (it.highTemp == 0) SENSOR_DEFAULT_MAX else it.highTemp
                )
            }
        }
    }

    private val _uiEvents = MutableStateFlow<List<TemperatureSensorUiEvent>>(emptyList())

    /**
     * Every input is a MutableStateFlow and already holds a value, so the first combine runs as
     * soon as there is a subscriber; until then, and after subscribers leave, the value stays
     * Loading.
     */
    val uiState: StateFlow<TemperatureSensorUiState> = combine(
        alarmBelowFlow,
        alarmAboveFlow,
        _uiEvents
    ) { alarmBelow, alarmAbove, events ->
        val locale: Locale = localeProvider.locale()
        val rangeLow = Fahrenheit(MIN_TEMP).localized(locale)
        val rangeHigh = Fahrenheit(MAX_TEMP).localized(locale)
        rangeLocalizedTemperature = rangeLow..rangeHigh

        // Only Locale.US gets the Fahrenheit unit text; every other locale shows Celsius.
        val unitText = if (locale == Locale.US) {
            R.string.fahrenheit_unit_text
        } else {
            R.string.celsius_unit_text
        }
        val unit = CharSequenceHolder.Resource(unitText)

        rangeErrorText = CharSequenceHolder.Formatted(
            R.string.customize_temperature_sensor_invalid_value,
            rangeLow,
            unit,
            rangeHigh,
            unit
        )

        TemperatureSensorUiState.Loaded(
            alarmBelow.localized(locale),
            alarmAbove.localized(locale),
            rangeLow,
            rangeHigh,
            CharSequenceHolder.Resource(unitText),
            events
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = TemperatureSensorUiState.Loading
    )

    /**
     * Removes every queued entry equal to the handled event, so equal events queued twice are
     * cleared together.
     */
    fun onUiEventHandled(event: TemperatureSensorUiEvent) = _uiEvents.update {
        it.filterNot { handled -> event == handled }
    }

    private suspend fun updateSS3Sensors(
        sensorName: String,
        body: SS3SensorsPostBody
    ): TemperatureSensorUiEvent {
        return try {
            devicesRepository.updateSs3Sensors(body = body)
            TemperatureSensorUiEvent.SaveSuccess
        } catch (e: CancellationException) {
            throw e
        } catch (e: SS3SensorFailureException) {
            analytics.logTemperatureSensorSettingsError()
            TemperatureSensorUiEvent.DisplaySaveErrorDialog(
                name = sensorName,
                failures = e.failures
            )
        } catch (e: BackendErrorSS3Exception) {
            analytics.logTemperatureSensorSettingsError()
            TemperatureSensorUiEvent.DisplaySaveErrorDialog(
                name = sensorName,
                error = e.error
            )
        } catch (e: Exception) {
            analytics.logTemperatureSensorSettingsError()
            TemperatureSensorUiEvent.DisplaySaveErrorDialog(name = sensorName)
        }
    }

    fun saveAlarmSettings() {
        // Thresholds are captured before launching, so setter calls made while the save runs do
        // not change what is sent.
        val alarmBelow: Int = alarmBelowFlow.value.value
        val alarmAbove: Int = alarmAboveFlow.value.value
        viewModelScope.launch {
            // Waits for the repository's first matching sensor and uses its type, serial, name and
            // setting, overriding only the two thresholds.
            val old = sensorFlow.firstOrNull()?.toSs() ?: throw IllegalStateException(
                "No sensor found"
            )
            val setting: SS3SensorSetting = SS3SensorSetting(old.setting).apply {
                lowTemp = alarmBelow
                highTemp = alarmAbove
            }
            val body = SS3SensorsPostBody(
                modify = listOf(
                    element = SS3Sensor(
                        old.type,
                        old.serial,
                        old.name,
                        setting
                    )
                )
            )
            val saveStatusEvent = updateSS3Sensors(sensorName = old.name, body = body)
            // Threshold analytics are logged only after a successful save; failures were already
            // logged inside updateSS3Sensors.
            if (saveStatusEvent is TemperatureSensorUiEvent.SaveSuccess) {
                analytics.logTemperatureSensorAlarmBelowChanged(alarmBelow)
                analytics.logTemperatureSensorAlarmAboveChanged(alarmAbove)
            }
            _uiEvents.update { it + saveStatusEvent }
        }
    }

    fun validateTemperature(
        localizedTemperatureText: String,
        isAlarmBelow: Boolean
    ): CharSequenceHolder? {
        val uiState = uiState.value
        // Returns no error while Loading; a Loaded state means the combine block has run, so
        // rangeErrorText and the range are set.
        if (uiState !is TemperatureSensorUiState.Loaded) return null

        // Empty, non-integer and out-of-range text all return the same range message.
        if (localizedTemperatureText.isEmpty()) return rangeErrorText

        val temperature = localizedTemperatureText.toIntOrNull() ?: return rangeErrorText

        if (temperature !in rangeLocalizedTemperature) return rangeErrorText

        // Compares against the other threshold as shown in uiState: with a loaded high of 95, a
        // below value of "95" is rejected because it must be strictly less.
        return if (isAlarmBelow) {
            if (temperature >= uiState.highTemp) {
                CharSequenceHolder.Resource(R.string.customize_temperature_sensor_below_less_above)
            } else {
                null
            }
        } else {
            if (temperature <= uiState.lowTemp) {
                CharSequenceHolder.Resource(R.string.customize_temperature_sensor_above_greater_below)
            } else {
                null
            }
        }
    }

    fun setAlarmBelow(temperature: String) {
        viewModelScope.launch {
            // The text must parse with toFahrenheit in the current locale; a null result makes the
            // !! throw inside the launched coroutine.
            alarmBelowFlow.value = temperature.toFahrenheit(localeProvider.locale())!!
        }
    }

    fun setAlarmAbove(temperature: String) {
        viewModelScope.launch {
            alarmAboveFlow.value = temperature.toFahrenheit(localeProvider.locale())!!
        }
    }

    fun logSettingsViewed() {
        analytics.logTemperatureSensorSettingsViewed()
    }
}
