/*
 * Turns base-station entry and exit delay settings, together with six catalog strings, into UI
 * state for four stepper rows of 5-second steps, and writes stepper changes back to the
 * repository. uiState combines the repository's settings flow with the string catalog and maps
 * each pair to Loading, Error or Loaded. For Loaded, each delay is clamped to its range, then
 * turned into a step index and a list of labels. The four change handlers do the reverse: they
 * turn an index back into seconds, copy the current Success settings with that one field replaced,
 * and hand the whole settings object to modifySettings.
 */
package com.normetra.mobile.features.settings.general.ss3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.yodaservice.common.SS3NormalSettingsImmutable
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettingsImmutable
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponseImmutable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class EntryExitDelaySettingViewModel(
    private val bsSettingsRepository: SS3BaseStationSettingsRepository,
    contentfulStringCatalog: ContentfulStringCatalog
) : ViewModel() {

    /**
     * WhileSubscribed keeps the combine running only while something collects it. Until the first
     * combined emission, collectors see the default EntryExitDelaySettingUiState(). Any data state
     * other than Success or Loading maps to Error.
     */
    val uiState: StateFlow<EntryExitDelaySettingUiState> = combine(
        bsSettingsRepository.settingsFlow,
        contentfulStringCatalog.getStrings(contentfulStrings)
    ) { settingsDataState, contentfulIds ->
        when (settingsDataState) {
            is SS3BaseStationSettingsDataState.Success -> handleSuccessState(settingsDataState, contentfulIds)
            is SS3BaseStationSettingsDataState.Loading -> EntryExitDelaySettingUiState(EntryExitDelaySettingState.Loading)
            else -> EntryExitDelaySettingUiState(EntryExitDelaySettingState.Error)
        }
    }.stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(), initialValue = EntryExitDelaySettingUiState())

    /**
     * A Success whose settings or normal block is null still gives Error, so Loaded always has all
     * four delays.
     */
    private fun handleSuccessState(
        settingsDataState: SS3BaseStationSettingsDataState.Success<SS3SettingsResponseImmutable>,
        contentfulIds: Map<ContentfulStringId, CharSequence>
    ): EntryExitDelaySettingUiState {
        val normalSettings = settingsDataState.data.settings?.normal ?: return EntryExitDelaySettingUiState(
            state = EntryExitDelaySettingState.Error
        )
        // A missing delay falls back to its minimum, and coerceIn keeps any index within the label
        // list; for example, a stored away entry delay of 300 becomes 255.
        val entryHome = (normalSettings.entryDelayHome ?: SS3_ENTRY_DELAY_HOME_MINIMUM).coerceIn(
            SS3_ENTRY_DELAY_HOME_MINIMUM,
            SS3_ENTRY_DELAY_HOME_MAXIMUM
        )
        val entryAway = (normalSettings.entryDelayAway ?: SS3_ENTRY_DELAY_AWAY_MINIMUM).coerceIn(
            SS3_ENTRY_DELAY_AWAY_MINIMUM,
            SS3_ENTRY_DELAY_AWAY_MAXIMUM
        )
        val exitHome = (normalSettings.exitDelayHome ?: SS3_EXIT_DELAY_HOME_MINIMUM).coerceIn(
            SS3_EXIT_DELAY_HOME_MINIMUM,
            SS3_EXIT_DELAY_HOME_MAXIMUM
        )
        // The index math below uses integer division, which drops remainders. A stored exit away
        // delay of 52 gives (52 - 45) / 5 = 1, the 50-second step.
        val exitAway = (normalSettings.exitDelayAway ?: SS3_EXIT_DELAY_AWAY_MINIMUM).coerceIn(
            SS3_EXIT_DELAY_AWAY_MINIMUM,
            SS3_EXIT_DELAY_AWAY_MAXIMUM
        )

        // Progress values are slider steps of 5 seconds, counted from each setting's minimum
        val state = EntryExitDelaySettingState.Loaded(
            entryExitDelaySettingUi = EntryExitDelaySettingUi(
                homeText = CharSequenceHolder.Value(contentfulIds[HOME_ID] ?: ""),
                awayText = CharSequenceHolder.Value(contentfulIds[AWAY_ID] ?: ""),
                entryHeaderText = CharSequenceHolder.Value(contentfulIds[ENTRY_HEADER_ID] ?: ""),
                entryDescriptionText = CharSequenceHolder.Value(contentfulIds[ENTRY_DESCRIPTION_ID] ?: ""),
                entryHomeIndex = entryHome / 5,
                entryAwayIndex = (entryAway - SS3_ENTRY_DELAY_AWAY_MINIMUM) / 5,
                entryHomeStepperLabels = generateDelayLabels(
                    minSeconds = SS3_ENTRY_DELAY_HOME_MINIMUM,
                    maxSeconds = SS3_ENTRY_DELAY_HOME_MAXIMUM,
                    stepSeconds = 5
                ),
                entryAwayStepperLabels = generateDelayLabels(
                    minSeconds = SS3_ENTRY_DELAY_AWAY_MINIMUM,
                    maxSeconds = SS3_ENTRY_DELAY_AWAY_MAXIMUM,
                    stepSeconds = 5
                ),
                exitHeaderText = CharSequenceHolder.Value(contentfulIds[EXIT_HEADER_ID] ?: ""),
                exitDescriptionText = CharSequenceHolder.Value(contentfulIds[EXIT_DESCRIPTION_ID] ?: ""),
                exitHomeIndex = exitHome / 5,
                exitAwayIndex = (exitAway - SS3_EXIT_DELAY_AWAY_MINIMUM) / 5,
                exitHomeStepperLabels = generateDelayLabels(
                    minSeconds = SS3_EXIT_DELAY_HOME_MINIMUM,
                    maxSeconds = SS3_EXIT_DELAY_HOME_MAXIMUM,
                    stepSeconds = 5
                ),
                exitAwayStepperLabels = generateDelayLabels(
                    minSeconds = SS3_EXIT_DELAY_AWAY_MINIMUM,
                    maxSeconds = SS3_EXIT_DELAY_AWAY_MAXIMUM,
                    stepSeconds = 5
                ),
            )
        )
        // Wraps the Loaded state; the other fields of EntryExitDelaySettingUiState keep their
        // defaults.
        return EntryExitDelaySettingUiState(state = state)
    }

    /**
     * Makes one label per step from minSeconds to maxSeconds inclusive. For 30..255, that is 46
     * labels, so label position n matches the index computed for (seconds - minimum) / 5 = n.
     */
    private fun generateDelayLabels(minSeconds: Int, maxSeconds: Int, stepSeconds: Int): List<CharSequenceHolder> {
        return (minSeconds..maxSeconds step stepSeconds).map { seconds ->
            val min = seconds / 60
            // Splits seconds into minutes and seconds for the format resource; for example, 95
            // becomes min 1 and sec 35.
            val sec = seconds % 60
            if (min > 0) {
                CharSequenceHolder.ParametrizedResource(R.string.time_min_sec_formatted, min, sec)
            } else {
                CharSequenceHolder.ParametrizedResource(R.string.time_min_sec_formatted, 0, sec)
            }
        }
    }

    /**
     * Turns a home entry step index back into seconds, so index 3 becomes 15. Nothing is saved
     * unless the repository's current value is Success with non-null settings and a non-null
     * normal block. The launched coroutine is cancelled along with the ViewModel.
     */
    fun onEntryHomeChanged(value: Int) {
        viewModelScope.launch {
            val settingState = bsSettingsRepository.settingsFlow.value
            if (settingState !is SS3BaseStationSettingsDataState.Success) return@launch
            // Only entryDelayHome changes; every other normal field is copied from the current
            // snapshot.
            val settings = settingState.data.settings?.normal?.copy(entryDelayHome = value * 5) ?: return@launch
            // Sends the full settings object with the new normal block, not just the one changed
            // field.
            settingState.data.settings?.let {
                bsSettingsRepository.modifySettings(it.copy(normal = settings))
            }
        }
    }

    /**
     * Adds the away minimum back, which reverses the offset used for entryAwayIndex; index 4
     * becomes 4 * 5 + 30 = 50 seconds.
     */
    fun onEntryAwayChanged(value: Int) {
        viewModelScope.launch {
            val settingState = bsSettingsRepository.settingsFlow.value
            if (settingState !is SS3BaseStationSettingsDataState.Success) return@launch
            val settings = settingState.data.settings?.normal?.copy(entryDelayAway = value * 5 + SS3_ENTRY_DELAY_AWAY_MINIMUM) ?: return@launch
            settingState.data.settings?.let {
                bsSettingsRepository.modifySettings(it.copy(normal = settings))
            }
        }
    }

    /**
     * Home exit has a minimum of 0, so the index times 5 is the delay in seconds, as with home
     * entry.
     */
    fun onExitHomeChanged(value: Int) {
        viewModelScope.launch {
            val settingState = bsSettingsRepository.settingsFlow.value
            if (settingState !is SS3BaseStationSettingsDataState.Success) return@launch
            val settings = settingState.data.settings?.normal?.copy(exitDelayHome = value * 5) ?: return@launch
            settingState.data.settings?.let {
                bsSettingsRepository.modifySettings(it.copy(normal = settings))
            }
        }
    }

    /**
     * Adds the exit away minimum back; index 2 becomes 2 * 5 + 45 = 55 seconds.
     */
    fun onExitAwayChanged(value: Int) {
        viewModelScope.launch {
            val settingState = bsSettingsRepository.settingsFlow.value
            if (settingState !is SS3BaseStationSettingsDataState.Success) return@launch
            val settings = settingState.data.settings?.normal?.copy(exitDelayAway = value * 5 + SS3_EXIT_DELAY_AWAY_MINIMUM) ?: return@launch
            settingState.data.settings?.let {
                bsSettingsRepository.modifySettings(it.copy(normal = settings))
            }
        }
    }

    /**
     * Delay bounds in seconds, used to clamp values, offset indexes and build labels. Each maximum
     * minus its minimum is a multiple of 5, so the last label falls exactly on the maximum.
     */
    companion object {
        const val SS3_ENTRY_DELAY_AWAY_MAXIMUM = 255
        const val SS3_ENTRY_DELAY_AWAY_MINIMUM = 30
        const val SS3_ENTRY_DELAY_HOME_MAXIMUM = 255
        const val SS3_ENTRY_DELAY_HOME_MINIMUM = 0
        const val SS3_EXIT_DELAY_AWAY_MAXIMUM = 255
        const val SS3_EXIT_DELAY_AWAY_MINIMUM = 45
        const val SS3_EXIT_DELAY_HOME_MAXIMUM = 255
        const val SS3_EXIT_DELAY_HOME_MINIMUM = 0

        /**
         * Catalog keys for the screen's texts; a key missing from the catalog result shows as
         * empty text.
         */
        val HOME_ID = ContentfulStringId("1vLLOLNzxWnx8Z0hkl01cq")
        val AWAY_ID = ContentfulStringId("1g60hmbgyIv6AFUdqgxKOM")
        val ENTRY_HEADER_ID = ContentfulStringId("78xmazObMU0OeHVODvYSfp")
        val ENTRY_DESCRIPTION_ID = ContentfulStringId("2aA67GHQmtahZHGDXoMltQ")
        val EXIT_HEADER_ID = ContentfulStringId("1WzyVUswmLWMaIItTxi9Sy")
        val EXIT_DESCRIPTION_ID = ContentfulStringId("7qWdKkRwYLdsR5o2UM2Y60")

        /**
         * The set requested from the catalog in uiState. A new ID read in handleSuccessState must
         * also be added here, or it will always resolve to empty text.
         */
        val contentfulStrings = setOf(
            HOME_ID,
            AWAY_ID,
            ENTRY_HEADER_ID,
            ENTRY_DESCRIPTION_ID,
            EXIT_HEADER_ID,
            EXIT_DESCRIPTION_ID
        )
    }
}
