/*
 * Turns the base station's stored siren settings and a set of localized strings into a screen
 * state, and writes slider changes back. uiState merges the repository's settings flow with the
 * string lookup and maps each loading, error or success result; handleSuccessState unpacks a
 * success. onVolumeChanged and onDurationChanged each read the latest cached settings. Each copies
 * them with one field changed and passes the whole copy to modifySettings, so they act only after
 * settings have loaded.
 */
package com.normetra.mobile.features.settings.general.ss3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.SliderOption
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.yodaservice.common.SS3NormalSettingsImmutable
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettingsImmutable
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponseImmutable
import com.normetra.mobile.utils.extensions.getSliderOptionFromVolume
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AlarmSirenSettingViewModel(
    private val bsSettingsRepository: SS3BaseStationSettingsRepository,
    contentfulStringCatalog: ContentfulStringCatalog
) : ViewModel() {

    /**
     * Keys of the localized texts. All five are requested together in one lookup and then picked
     * out of the resulting map by key.
     */
    companion object {
        private val VOLUME_HEADER_ID = ContentfulStringId("2mViyAABP1GHxjW12N1HX1")
        private val VOLUME_DESCRIPTION_ID = ContentfulStringId("PmFVpsJzUT5IRq6nSHKFf")
        private val VOLUME_TIP_ID = ContentfulStringId("2L04XqYecSKft9TxkMaXef")

        private val ALARM_DURATION_HEADER_ID = ContentfulStringId("1w6vuVXxCCAXYElLxWGjh4")
        private val ALARM_DURATION_DESCRIPTION_ID = ContentfulStringId("21eTd9HbKknpDM6AKoXdVU")

        private val contentfulStrings =
            setOf(
                VOLUME_HEADER_ID,
                VOLUME_DESCRIPTION_ID,
                VOLUME_TIP_ID,
                ALARM_DURATION_HEADER_ID,
                ALARM_DURATION_DESCRIPTION_ID
            )
    }

    /**
     * combine emits only after both the settings flow and the string lookup have produced a value.
     * Until then, readers see the default state. WhileSubscribed stops the upstream collection
     * once the last collector leaves.
     */
    val uiState: StateFlow<AlarmSirenSettingUiState> = bsSettingsRepository.settingsFlow.combine(contentfulStringCatalog.getStrings(contentfulStrings)) { bsSettings, contentfulIds ->
        when (bsSettings) {
            is SS3BaseStationSettingsDataState.Success -> handleSuccessState(bsSettings, contentfulIds)
            is SS3BaseStationSettingsDataState.Loading -> AlarmSirenSettingUiState(
                state = AlarmSirenSettingState.Loading
            )
            is SS3BaseStationSettingsDataState.Error -> AlarmSirenSettingUiState(
                state = AlarmSirenSettingState.Error
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = AlarmSirenSettingUiState()
    )

    /**
     * Yields Error when the response has no settings or no normal settings. A missing string
     * becomes empty text and a missing volume becomes 0. A stored duration of 120 maps to step
     * (120 - 30) / 30 = 3, and a missing duration maps to step 0.
     */
    private fun handleSuccessState(
        bsSettings: SS3BaseStationSettingsDataState.Success<SS3SettingsResponseImmutable>,
        contentfulIds: Map<ContentfulStringId, CharSequence>
    ): AlarmSirenSettingUiState =
        bsSettings.data.settings?.normal?.let { normalSettings ->
            AlarmSirenSettingUiState(
                AlarmSirenSettingState.Loaded(
                    AlarmSirenSettingUi(
                        CharSequenceHolder.Value(contentfulIds[VOLUME_HEADER_ID] ?: ""),
                        CharSequenceHolder.Value(contentfulIds[VOLUME_DESCRIPTION_ID] ?: ""),
                        CharSequenceHolder.Value(contentfulIds[VOLUME_TIP_ID] ?: ""),
                        (normalSettings.alarmVolume ?: 0).getSliderOptionFromVolume().volumeIcon,
                        (normalSettings.alarmVolume ?: 0).getSliderOptionFromVolume(),
                        // Slider step index of the stored duration
                        (((normalSettings.alarmDuration ?: ALARM_SIREN_MINIMUM) - ALARM_SIREN_MINIMUM) / ALARM_SIREN_INTERVAL),
                        CharSequenceHolder.Value(contentfulIds[ALARM_DURATION_HEADER_ID] ?: ""),
                        CharSequenceHolder.Value(contentfulIds[ALARM_DURATION_DESCRIPTION_ID] ?: ""),
                        generateAlarmDurationLabels()
                    )
                )
            )
        } ?: AlarmSirenSettingUiState(AlarmSirenSettingState.Error)

    /**
     * Builds one label per slider step, in the same order as the step indices. With the defaults,
     * 30 to 480 in steps of 30 gives 16 labels, and 90 seconds becomes 1 minute and 30 seconds.
     */
    private fun generateAlarmDurationLabels(
        minSeconds: Int = ALARM_SIREN_MINIMUM,
        maxSeconds: Int = ALARM_SIREN_MAXIMUM,
        intervalSeconds: Int = ALARM_SIREN_INTERVAL
    ): List<CharSequenceHolder> {
        val labelList = mutableListOf<CharSequenceHolder>()

        for (seconds in minSeconds..maxSeconds step intervalSeconds) {
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            labelList.add(
                CharSequenceHolder.ParametrizedResource(
                    R.string.time_min_sec_formatted,
                    minutes,
                    remainingSeconds
                )
            )
        }

        return labelList
    }

    /**
     * The option's ordinal is stored as alarmVolume, so the saved value depends on that option's
     * position in SliderOption.
     */
    fun onVolumeChanged(option: SliderOption) {
        viewModelScope.launch {
            // Reads the last cached value. If settings are still loading or have failed, the
            // change is dropped without notice.
            val bsSettings = bsSettingsRepository.settingsFlow.value as? SS3BaseStationSettingsDataState.Success<SS3SettingsResponseImmutable>
            bsSettings?.let { dataState ->
                val normal =
                    dataState.data.settings?.normal?.copy(alarmVolume = option.ordinal)
                // Nothing is sent when the response has no settings or no normal settings.
                if (normal != null) {
                    dataState.data.settings?.copy(normal = normal)?.let { bsSettingsRepository.modifySettings(it) }
                }
            }
        }
    }

    /**
     * Step 3 is saved as 3 * 30 + 30 = 120 seconds, the inverse of the index computed in
     * handleSuccessState.
     */
    fun onDurationChanged(value: Int) {
        viewModelScope.launch {
            val bsSettings = bsSettingsRepository.settingsFlow.value as? SS3BaseStationSettingsDataState.Success<SS3SettingsResponseImmutable>
            bsSettings?.let { dataState ->
                // Converts the slider step index back to seconds
                val normal =
                    dataState.data.settings?.normal?.copy(alarmDuration = (value * ALARM_SIREN_INTERVAL) + ALARM_SIREN_MINIMUM)
                if (normal != null) {
                    dataState.data.settings?.copy(normal = normal)?.let { bsSettingsRepository.modifySettings(it) }
                }
            }
        }
    }
}
