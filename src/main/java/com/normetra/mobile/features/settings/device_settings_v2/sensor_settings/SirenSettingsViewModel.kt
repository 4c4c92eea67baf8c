/*
 * Turns the device settings for one serial into screen state for a single siren volume setting,
 * and writes slider changes back. The route fixes serial and sirenType. uiState maps each emission
 * of the repository's settings flow to Loaded or Error, starting as Loading. onValueChanged reads
 * the first settings the flow emits, replaces only the volume field that sirenType selects, and
 * passes the whole copy to modifyDeviceSettings. Both directions use the same sirenType-to-field
 * choice, so getSliderOption and onValueChanged must change together.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.SliderOption
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettings
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsRepository
import com.normetra.mobile.features.settings.device_settings_v2.SirenBehavior
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SirenSettingsViewModel(
    private val deviceSettingsRepository: DeviceSettingsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The typed navigation route is read once from the saved state, so serial and sirenType stay
     * fixed for this ViewModel's lifetime.
     */
    private val route = savedStateHandle.toRoute<SirenSettingsScreenRoute>()
    private val serial = route.serial
    private val sirenType = route.sirenType

    private val deviceSettingsFlow: Flow<DeviceSettings?> = deviceSettingsRepository.getDeviceSettings(serial)

    /**
     * Emits the default Loading state until the first settings arrive. WhileSubscribed() with no
     * timeout stops collecting the repository flow as soon as the last subscriber leaves, and
     * restarts it on the next one.
     */
    val uiState: StateFlow<SirenSettingsUiState> =
        deviceSettingsFlow.map {
            val sirenSettingsState = if (it?.sirenBehavior != null) {

                // For example, EXIT_COUNTDOWN with exitCountdown set to MEDIUM yields
                // SliderOption.MEDIUM, and that option's volumeIcon becomes the row icon.
                val sliderOption = getSliderOption(sirenType, it.sirenBehavior)
                val sensorName = getSensorName(it.type)
                val settingHeader = getHeader(sirenType)
                val nameText = sirenType.text

                // Null here means the chosen sirenType's volume field is absent; that maps to
                // Error.
                if (sliderOption != null) {
                    val loadedState = SirenSettingsUi(
                        sensorType = sensorName,
                        header = settingHeader,
                        rowTitle = nameText,
                        volumeIcon = sliderOption.volumeIcon,
                        value = sliderOption,
                        highVolumeText = R.string.helper_text_high_alarm
                    )
                    SirenSettingsState.Loaded(loadedState)
                } else {
                    SirenSettingsState.Error
                }

            } else {
                // No settings, or settings without sirenBehavior, also give Error, so Loaded needs
                // both.
                SirenSettingsState.Error
            }

            SirenSettingsUiState(sirenSettingsState)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            SirenSettingsUiState()
        )

    /**
     * Any volume value outside the four listed ones shows as OFF.
     */
    private fun PbSensorV3.VolumeSetting.toSliderOption(): SliderOption = when (this) {
        PbSensorV3.VolumeSetting.OFF -> SliderOption.OFF
        PbSensorV3.VolumeSetting.LOW -> SliderOption.LOW
        PbSensorV3.VolumeSetting.MEDIUM -> SliderOption.MEDIUM
        PbSensorV3.VolumeSetting.HIGH -> SliderOption.HIGH
        else -> SliderOption.OFF
    }

    /**
     * Inverse of toSliderOption; unlisted slider options are saved as OFF.
     */
    private fun SliderOption.toVolumeSetting(): PbSensorV3.VolumeSetting = when (this) {
        SliderOption.OFF -> PbSensorV3.VolumeSetting.OFF
        SliderOption.LOW -> PbSensorV3.VolumeSetting.LOW
        SliderOption.MEDIUM -> PbSensorV3.VolumeSetting.MEDIUM
        SliderOption.HIGH -> PbSensorV3.VolumeSetting.HIGH
        else -> PbSensorV3.VolumeSetting.OFF
    }

    private fun getSliderOption(
        sirenType: SirenType,
        sirenBehavior: SirenBehavior
    ): SliderOption? =
        when (sirenType) {
            SirenType.ALARM -> sirenBehavior.alarmVolume?.toSliderOption()
            SirenType.ENTRY_COUNTDOWN -> sirenBehavior.entryCountdown?.toSliderOption()
            SirenType.EXIT_COUNTDOWN -> sirenBehavior.exitCountdown?.toSliderOption()
            SirenType.DOOR_CHIME -> sirenBehavior.doorChime?.toSliderOption()
        }

    /**
     * Only BELL_BOX gets its own label; SIREN and every other sensor type use the siren name.
     */
    private fun getSensorName(sensorType: PbSensorType): Int = when (sensorType) {
        PbSensorType.SIREN -> R.string.siren_name_lower
        PbSensorType.BELL_BOX -> R.string.bell_box_text
        else -> R.string.siren_name_lower
    }

    fun onValueChanged(value: SliderOption) {
        viewModelScope.launch {
            // Takes only the first settings the flow emits; if that is null or the flow ends
            // empty, nothing is written.
            val deviceSettings = deviceSettingsFlow.firstOrNull() ?: return@launch
            // If sirenBehavior is null, every branch gives null, and the copy below still saves
            // settings with a null sirenBehavior rather than skipping the write.
            val newSirenBehavior = when (sirenType) {
                SirenType.ALARM -> {
                    deviceSettings.sirenBehavior?.copy(alarmVolume = value.toVolumeSetting())
                }
                SirenType.ENTRY_COUNTDOWN -> {
                    deviceSettings.sirenBehavior?.copy(entryCountdown = value.toVolumeSetting())
                }
                SirenType.EXIT_COUNTDOWN -> {
                    deviceSettings.sirenBehavior?.copy(exitCountdown = value.toVolumeSetting())
                }
                SirenType.DOOR_CHIME -> {
                    deviceSettings.sirenBehavior?.copy(doorChime = value.toVolumeSetting())
                }
            }
            // All other settings fields are kept from the read, so the repository receives a
            // complete settings object.
            val newDeviceSettings = deviceSettings.copy(sirenBehavior = newSirenBehavior)
            deviceSettingsRepository.modifyDeviceSettings(newDeviceSettings)
        }
    }

    /**
     * Picks one header string per sirenType, for the same four cases getSliderOption handles.
     */
    private fun getHeader(sirenType: SirenType) = when (sirenType) {
        SirenType.ALARM -> R.string.alarm_setting_header
        SirenType.ENTRY_COUNTDOWN -> R.string.entry_countdown_setting_header
        SirenType.EXIT_COUNTDOWN -> R.string.exit_countdown_setting_header
        SirenType.DOOR_CHIME -> R.string.door_chime_setting_header
    }
}
