/*
 * Turns the base station's settings and a set of Contentful strings into screen state for three
 * status light toggles, and writes toggle changes back to the repository. The combine in uiState
 * re-runs whenever either source emits. A Success state with normal settings goes through
 * createStatusLightSettingUi, which calls createStatusLightSetting once per light type.
 * onValueChanged reads the repository's current value directly rather than uiState, changes one
 * field and sends the whole settings object back. The screen updates only when the repository's
 * settingsFlow emits again.
 */
package com.normetra.mobile.features.settings.general.ss3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.yodaservice.common.SS3NormalSettingsImmutable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The repository is used both to read settings (settingsFlow) and to write them (modifySettings);
 * the string catalog is used only once, to build uiState.
 */
class StatusLightsSettingViewModel(
    private val bsSettingsRepository: SS3BaseStationSettingsRepository,
    contentfulStringCatalog: ContentfulStringCatalog,
) : ViewModel() {

    /**
     * Every ID that the builder methods look up must be in this set, or its text falls back to an
     * empty string. WhileSubscribed() with no timeout stops collecting as soon as the last
     * subscriber goes away. Until the first combined value arrives, subscribers see the default
     * state, which is Loading.
     */
    val uiState: StateFlow<StatusLightsSettingUiState> = combine(
        bsSettingsRepository.settingsFlow,
        contentfulStringCatalog.getStrings(
            contentfulStringIds = setOf(
                BSLIGHT_HEADER_ID,
                BSLIGHT_DESCRIPTION_ID,
                WALL_POWER_HEADER_ID,
                WALL_POWER_DESCRIPTION_ID,
                LIGHT_PATTERNS_ID,
                WALL_POWER_WARNING_STATEMENT_ID,
                TRBL_WARNING_STATEMENT_ID,
                TRBL_HEADER_ID,
                TRBL_DESCRIPTION_ID,
                WARNING_ID,
                CONTINUE_ID,
                CANCEL_ID,
            ),
        ),
    ) { bsState, contentfulIds ->
        when (bsState) {
            is SS3BaseStationSettingsDataState.Success -> {
                // A Success whose settings or normal section is null has no light values to show,
                // so it is shown as Error rather than Loaded.
                val normalSettings = bsState.data.settings?.normal
                if (normalSettings != null) {
                    createStatusLightSettingUi(
                        normalSettings = normalSettings,
                        contentfulIds = contentfulIds,
                    )
                } else {
                    StatusLightsSettingUiState(state = StatusLightsSettingState.Error)
                }
            }

            is SS3BaseStationSettingsDataState.Loading -> {
                // Any data state other than Success or Loading falls through to the else branch
                // and shows Error.
                StatusLightsSettingUiState(state = StatusLightsSettingState.Loading)
            }

            else -> StatusLightsSettingUiState(state = StatusLightsSettingState.Error)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = StatusLightsSettingUiState(),
    )

    /**
     * Builds the Loaded state. The list order (base station, wall power, trouble) is the order in
     * which the options are passed to StatusLightsSettingUi.
     */
    private fun createStatusLightSettingUi(
        normalSettings: SS3NormalSettingsImmutable,
        contentfulIds: Map<ContentfulStringId, CharSequence>,
    ): StatusLightsSettingUiState {
        // A null light value is shown as off. For example, light = null, wallPowerLight = true and
        // troubleLight = false give the values false, true, false in that order.
        val options = listOf(
            createStatusLightSetting(
                settingType = StatusLightSettingType.BS_LIGHT,
                value = normalSettings.light ?: false,
                contentfulIds = contentfulIds,
            ),
            createStatusLightSetting(
                settingType = StatusLightSettingType.WALL_POWER_LIGHT,
                value = normalSettings.wallPowerLight ?: false,
                contentfulIds = contentfulIds,
            ),
            createStatusLightSetting(
                settingType = StatusLightSettingType.TRBL_LIGHT,
                value = normalSettings.troubleLight ?: false,
                contentfulIds = contentfulIds,
            ),
        )

        // A missing light patterns string becomes an empty CharSequence, so the Loaded state is
        // still produced.
        return StatusLightsSettingUiState(
            state = StatusLightsSettingState.Loaded(
                statusLightsSettingUi = StatusLightsSettingUi(
                    statusLightSettings = options,
                    lightPatterns = CharSequenceHolder.Value(
                        value = contentfulIds[LIGHT_PATTERNS_ID] ?: "",
                    ),
                ),
            ),
        )
    }

    /**
     * Chooses the header, description and optional confirmation dialog for one light type. Because
     * each when is exhaustive over StatusLightSettingType, adding a type forces a new branch here
     * and in onValueChanged.
     */
    private fun createStatusLightSetting(
        settingType: StatusLightSettingType,
        value: Boolean,
        contentfulIds: Map<ContentfulStringId, CharSequence>,
    ) = StatusLightSetting(
        settingType = settingType,
        headerText = when (settingType) {
            StatusLightSettingType.BS_LIGHT -> {
                CharSequenceHolder.Value(
                    value = contentfulIds[BSLIGHT_HEADER_ID] ?: "",
                )
            }

            StatusLightSettingType.WALL_POWER_LIGHT -> {
                CharSequenceHolder.Value(
                    value = contentfulIds[WALL_POWER_HEADER_ID] ?: "",
                )
            }

            StatusLightSettingType.TRBL_LIGHT -> {
                CharSequenceHolder.Value(
                    value = contentfulIds[TRBL_HEADER_ID] ?: "",
                )
            }
        },
        descriptionText = when (settingType) {
            StatusLightSettingType.BS_LIGHT -> {
                CharSequenceHolder.Value(
                    value = contentfulIds[BSLIGHT_DESCRIPTION_ID] ?: "",
                )
            }

            StatusLightSettingType.WALL_POWER_LIGHT -> {
                CharSequenceHolder.Value(
                    value = contentfulIds[WALL_POWER_DESCRIPTION_ID] ?: "",
                )
            }

            StatusLightSettingType.TRBL_LIGHT -> {
                CharSequenceHolder.Value(
                    value = contentfulIds[TRBL_DESCRIPTION_ID] ?: "",
                )
            }
        },
        value = value,
        dialog = when (settingType) {
            // The base station light gets no confirmation dialog.
            StatusLightSettingType.BS_LIGHT -> {
                null
            }

            // The wall power and trouble dialogs share the warning title and the continue and
            // cancel buttons. Only the message string differs between them.
            StatusLightSettingType.WALL_POWER_LIGHT -> {
                StatusLightSettingDialog(
                    title = CharSequenceHolder.Value(
                        value = contentfulIds[WARNING_ID] ?: "",
                    ),
                    message = CharSequenceHolder.Value(
                        value = contentfulIds[WALL_POWER_WARNING_STATEMENT_ID] ?: "",
                    ),
                    positiveButtonText = CharSequenceHolder.Value(
                        value = contentfulIds[CONTINUE_ID] ?: "",
                    ),
                    negativeButtonText = CharSequenceHolder.Value(
                        value = contentfulIds[CANCEL_ID] ?: "",
                    ),
                )
            }

            StatusLightSettingType.TRBL_LIGHT -> {
                StatusLightSettingDialog(
                    title = CharSequenceHolder.Value(
                        value = contentfulIds[WARNING_ID] ?: "",
                    ),
                    message = CharSequenceHolder.Value(
                        value = contentfulIds[TRBL_WARNING_STATEMENT_ID] ?: "",
                    ),
                    positiveButtonText = CharSequenceHolder.Value(
                        value = contentfulIds[CONTINUE_ID] ?: "",
                    ),
                    negativeButtonText = CharSequenceHolder.Value(
                        value = contentfulIds[CANCEL_ID] ?: "",
                    ),
                )
            }
        },
    )

    /**
     * Persists one toggle change. It does nothing if the repository's current state is not
     * Success, or if its settings or normal section is null. In those cases the change is silently
     * dropped, with no error state emitted.
     */
    fun onValueChanged(
        settingType: StatusLightSettingType,
        value: Boolean,
    ) {
        viewModelScope.launch {
            // Reads the latest snapshot at the moment the coroutine runs, so the copy starts from
            // whatever the repository holds at that time.
            val bsSettingsState = bsSettingsRepository.settingsFlow.value
            if (bsSettingsState is SS3BaseStationSettingsDataState.Success) {
                val currentSettings = bsSettingsState.data.settings ?: return@launch
                val normalSettings = currentSettings.normal ?: return@launch
                // Only the field for the given type changes. For example, TRBL_LIGHT with value
                // true copies normal with troubleLight = true, and light and wallPowerLight keep
                // their current values.
                val updatedNormalSettings = when (settingType) {
                    StatusLightSettingType.BS_LIGHT -> normalSettings.copy(
                        light = value,
                    )

                    StatusLightSettingType.WALL_POWER_LIGHT -> normalSettings.copy(
                        wallPowerLight = value,
                    )

                    StatusLightSettingType.TRBL_LIGHT -> normalSettings.copy(
                        troubleLight = value,
                    )
                }
                // Sends the full settings object with only the normal section replaced, so the
                // other sections go back exactly as they were read.
                bsSettingsRepository.modifySettings(
                    settings = bsSettingsState.data.settings?.copy(
                        normal = updatedNormalSettings,
                    ) ?: return@launch,
                )
            }
        }
    }

    /**
     * Contentful entry IDs used as keys into the map returned by getStrings. Each one is requested
     * in uiState and looked up in the builder methods.
     */
    companion object {
        private val BSLIGHT_HEADER_ID = ContentfulStringId("7JDm4f8hE2bAY1dtVroPbe")
        private val BSLIGHT_DESCRIPTION_ID = ContentfulStringId("bHLkl5dhx55L0QtjBLmiR")
        private val WALL_POWER_HEADER_ID = ContentfulStringId("2PXBKFYkLVxTTaGiw9xwhm")
        private val WALL_POWER_DESCRIPTION_ID = ContentfulStringId("3oZTCleQKGQKSsDQxuTA0A")
        private val WALL_POWER_WARNING_STATEMENT_ID = ContentfulStringId("6yPzy0UgY0AlPP4pXIx4Px")
        private val TRBL_HEADER_ID = ContentfulStringId("F0DHXlOE3E3u9aohof9t6")
        private val TRBL_DESCRIPTION_ID = ContentfulStringId("414pZmDItyVsnmAUldH4Qn")
        private val TRBL_WARNING_STATEMENT_ID = ContentfulStringId("3Z1f6EMzeGNVgwYqkwUzn4")
        private val WARNING_ID = ContentfulStringId("iq3gk6721adTXlOzrVzBD")
        private val CONTINUE_ID = ContentfulStringId("5MhMovBTWPPm5F9wpZ8vLH")
        private val CANCEL_ID = ContentfulStringId("SmXWO5Fw9UrnBv5aXNxdc")
        private val LIGHT_PATTERNS_ID = ContentfulStringId("54ggb9wvIRQ7pBeICpWeb0")
    }
}
