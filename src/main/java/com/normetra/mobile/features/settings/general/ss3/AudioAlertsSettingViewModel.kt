/*
 * Builds the audio alerts settings screen state from base station settings and a catalog of
 * display strings, and writes slider changes back to the same repository. The uiState flow merges
 * the repository's settings flow with the strings and maps each settings state to Loading, Error
 * or a Loaded list of three alert rows. handleSuccessState turns stored volume numbers into slider
 * options, and createAudioAlertSetting attaches header, description and tip text to each row.
 * onValueChanged reads the repository's current value, edits one volume and passes the whole
 * settings object to modifySettings.
 */
package com.normetra.mobile.features.settings.general.ss3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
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

class AudioAlertsSettingViewModel(
    private val bsSettingsRepository: SS3BaseStationSettingsRepository,
    contentfulStringCatalog: ContentfulStringCatalog,
) : ViewModel() {

    companion object {
        // Audio Alerts Settings
        val ENTRY_SENSOR_ANNOUNCE_HEADER = ContentfulStringId("4ZhLuHS6aFueMBrqS8qVTA")
        val ENTRY_SENSOR_ANNOUNCE_DESCRIPTION = ContentfulStringId("74UV5RxIe004fOBLUfjNE4")

        val VOICE_PROMPTS_HEADER = ContentfulStringId("6nGjVS5gGpfCnc4ZzamY7h")
        val VOICE_PROMPTS_DESCRIPTION = ContentfulStringId("RLjHeISsrwxUXCRIAhR27")
        val VOICE_PROMPTS_TIP = ContentfulStringId("1EhxngAhFAji8RZg5CfNq7")

        val TROUBLE_SIGNAL_HEADER = ContentfulStringId("2RFIhAf1mJCAT5zvDrXSrB")
        val TROUBLE_SIGNAL_DESCRIPTION = ContentfulStringId("33pu1NnEMMMyUPRoNkA9BP")
        val TROUBLE_SIGNAL_TIP = ContentfulStringId("48cJuOakribkfSMkqOzV3y")
    }

    /**
     * The ids requested from the catalog. An id used in createAudioAlertSetting but missing from
     * this set will not be found in the map, so its text falls back to an empty value.
     */
    val contentfulStrings = setOf(
        ENTRY_SENSOR_ANNOUNCE_HEADER,
        ENTRY_SENSOR_ANNOUNCE_DESCRIPTION,
        VOICE_PROMPTS_HEADER,
        VOICE_PROMPTS_DESCRIPTION,
        VOICE_PROMPTS_TIP,
        TROUBLE_SIGNAL_HEADER,
        TROUBLE_SIGNAL_DESCRIPTION,
        TROUBLE_SIGNAL_TIP,
    )

    /**
     * combine emits only after both the settings flow and the string catalog have emitted once.
     * Until then, and before anything collects, observers see the default
     * AudioAlertsSettingUiState(). WhileSubscribed() stops the upstream collection when no one is
     * collecting.
     */
    val uiState: StateFlow<AudioAlertsSettingUiState> = combine(
        bsSettingsRepository.settingsFlow,
        contentfulStringCatalog.getStrings(contentfulStrings)
    ) { ss3BSState, contentfulStringIds ->
        when (ss3BSState) {
            is SS3BaseStationSettingsDataState.Success -> {
                handleSuccessState(ss3BSState, contentfulStringIds)
            }

            is SS3BaseStationSettingsDataState.Loading -> {
                AudioAlertsSettingUiState(state = AudioAlertsSettingState.Loading)
            }

            else -> {
                AudioAlertsSettingUiState(state = AudioAlertsSettingState.Error)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), AudioAlertsSettingUiState())


    /**
     * Even a Success state becomes Error when the response carries no normal settings, because
     * there are no volumes to show.
     */
    private fun handleSuccessState(
        bsSettings: SS3BaseStationSettingsDataState.Success<SS3SettingsResponseImmutable>,
        contentfulStringIds: Map<ContentfulStringId, CharSequence>,
    ): AudioAlertsSettingUiState {
        val settings = bsSettings.data.settings?.normal
        return if (settings != null) {
            // A missing volume is treated as 0 before it is converted, so a null field still shows
            // a slider position instead of an error.
            val doorChime = (settings.doorChime ?: 0).getSliderOptionFromVolume()
            val voicePrompts = (settings.voicePrompts ?: 0).getSliderOptionFromVolume()
            val troubleSignal = (settings.troubleSignal ?: 0).getSliderOptionFromVolume()
            // This list order (entry sensor, voice prompts, trouble signal) is the order the rows
            // are emitted in.
            val audioAlertSettings = listOf(
                createAudioAlertSetting(
                    AudioAlertsSettingType.ENTRY_SENSOR_ANNOUNCEMENT,
                    doorChime,
                    contentfulStringIds
                ),
                createAudioAlertSetting(
                    AudioAlertsSettingType.VOICE_PROMPTS,
                    voicePrompts,
                    contentfulStringIds
                ),
                createAudioAlertSetting(
                    AudioAlertsSettingType.TROUBLE_SIGNAL,
                    troubleSignal,
                    contentfulStringIds
                )
            )
            AudioAlertsSettingUiState(
                state = AudioAlertsSettingState.Loaded(
                    AudioAlertsSettingUi(audioAlertsSettings = audioAlertSettings)
                )
            )
        } else {
            AudioAlertsSettingUiState(state = AudioAlertsSettingState.Error)
        }
    }

    /**
     * Chooses the catalog ids for the given type and wraps the looked-up text for the UI. A string
     * absent from the map falls back to empty text rather than failing.
     */
    private fun createAudioAlertSetting(
        settingType: AudioAlertsSettingType,
        sliderOption: SliderOption,
        contentfulStringIds: Map<ContentfulStringId, CharSequence>
    ): AudioAlertsSetting {
        val header = when (settingType) {
            AudioAlertsSettingType.ENTRY_SENSOR_ANNOUNCEMENT -> {
                contentfulStringIds[ENTRY_SENSOR_ANNOUNCE_HEADER] ?: ""
            }

            AudioAlertsSettingType.VOICE_PROMPTS -> {
                contentfulStringIds[VOICE_PROMPTS_HEADER] ?: ""
            }

            AudioAlertsSettingType.TROUBLE_SIGNAL -> {
                contentfulStringIds[TROUBLE_SIGNAL_HEADER] ?: ""
            }
        }

        val description = when (settingType) {
            AudioAlertsSettingType.ENTRY_SENSOR_ANNOUNCEMENT -> {
                contentfulStringIds[ENTRY_SENSOR_ANNOUNCE_DESCRIPTION] ?: ""
            }

            AudioAlertsSettingType.VOICE_PROMPTS -> {
                contentfulStringIds[VOICE_PROMPTS_DESCRIPTION] ?: ""
            }

            AudioAlertsSettingType.TROUBLE_SIGNAL -> {
                contentfulStringIds[TROUBLE_SIGNAL_DESCRIPTION] ?: ""
            }
        }

        // Only the entry sensor row has no tip: its tipText stays null. The other two rows always
        // get a tip, even when the catalog lacks the text.
        val tip = when (settingType) {
            AudioAlertsSettingType.ENTRY_SENSOR_ANNOUNCEMENT -> {
                null
            }

            AudioAlertsSettingType.VOICE_PROMPTS -> {
                contentfulStringIds[VOICE_PROMPTS_TIP] ?: ""
            }

            AudioAlertsSettingType.TROUBLE_SIGNAL -> {
                contentfulStringIds[TROUBLE_SIGNAL_TIP] ?: ""
            }
        }

        return AudioAlertsSetting(
            settingType = settingType,
            headerText = CharSequenceHolder.Value(header),
            descriptionText = CharSequenceHolder.Value(description),
            tipText = tip?.let { CharSequenceHolder.Value(it) },
            value = sliderOption,
        )
    }

    /**
     * Does nothing when the latest repository value is not Success or has no normal settings. The
     * edit is built from that snapshot, not from uiState, so it reflects the repository's most
     * recent data.
     */
    fun onValueChanged(settingType: AudioAlertsSettingType, value: SliderOption) {
        viewModelScope.launch {
            val success =
                bsSettingsRepository.settingsFlow.value as? SS3BaseStationSettingsDataState.Success<SS3SettingsResponseImmutable>
                    ?: return@launch
            val ss3NormalSettings = success.data.settings?.normal ?: return@launch

            // The stored volume is the slider option's enum ordinal. Reordering the SliderOption
            // entries would change the numbers written for the same choice.
            val modifiedNormalSettings = when (settingType) {
                AudioAlertsSettingType.ENTRY_SENSOR_ANNOUNCEMENT -> ss3NormalSettings.copy(
                    doorChime = value.ordinal
                )

                AudioAlertsSettingType.VOICE_PROMPTS -> ss3NormalSettings.copy(
                    voicePrompts = value.ordinal
                )

                AudioAlertsSettingType.TROUBLE_SIGNAL -> ss3NormalSettings.copy(
                    troubleSignal = value.ordinal
                )
            }

            // Only the normal section is replaced. All other settings are copied unchanged, so the
            // full object is sent back.
            val modifiedSettings =
                success.data.settings?.copy(normal = modifiedNormalSettings)
                    ?: return@launch

            // uiState is not edited here. The screen changes only when settingsFlow emits a new
            // state.
            bsSettingsRepository.modifySettings(modifiedSettings)
        }
    }
}
