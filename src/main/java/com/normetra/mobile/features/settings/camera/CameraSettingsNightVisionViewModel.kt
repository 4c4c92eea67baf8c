/*
 * Builds the state for a camera's night vision settings screen by combining the camera's
 * supported-feature flags and an enrollment flag with text fetched by id from a string catalog.
 * uiState asks the catalog for the fixed id set in the companion object. Each map the catalog
 * emits is passed to createNightVisionUiState, which hands the option list and the body text to
 * private helpers. Whether the camera has color night mode selects between two option lists, two
 * body texts and two turn-off dialog bodies. A string missing from the map becomes empty text
 * rather than an error. shouldShowWarningDialog stands apart from the state and only checks the
 * chosen setting.
 */
package com.normetra.mobile.features.settings.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.CharSequenceHolder.Value
import com.normetra.mobile.network.common.responses.SsCameraSupportedFeatures

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The constructor values are fixed for the life of the ViewModel, so uiState never reacts to later
 * changes in the camera's features or enrollment. When isOdmonEnrolled is omitted it is false,
 * which keeps SPOTLIGHT in the color night mode list.
 */
class CameraSettingsNightVisionViewModel(
    private val cameraSupportedFeatures: SsCameraSupportedFeatures,
    private val isOdmonEnrolled: Boolean = false,
    contentfulStringCatalog: ContentfulStringCatalog,
) : ViewModel() {

    /**
     * WhileSubscribed() has no stop timeout, so the catalog flow is collected only while uiState
     * has a collector and stops as soon as the last one leaves. Collectors see the default
     * CameraNightVisionUiState() until the first string map has been mapped.
     */
    val uiState: StateFlow<CameraNightVisionUiState> = contentfulStringCatalog
        .getStrings(contentfulStringIds)
        .map { contentfulStrings ->
            createNightVisionUiState(
                cameraSupportedFeatures = cameraSupportedFeatures,
                isOdmonEnrolled = isOdmonEnrolled,
                contentfulStrings = contentfulStrings
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = CameraNightVisionUiState()
        )

    /**
     * Internal and driven only by its arguments, not by the constructor fields, so it can be
     * called directly with any feature set, flag and map. Every text field reads its id with
     * getOrElse and falls back to "", so an empty map still yields a complete state with blank
     * texts.
     */
    internal fun createNightVisionUiState(
        cameraSupportedFeatures: SsCameraSupportedFeatures,
        isOdmonEnrolled: Boolean,
        contentfulStrings: Map<ContentfulStringId, CharSequence>
    ): CameraNightVisionUiState =
        CameraNightVisionUiState(
            supportedNightVisionSettings = getSupportedNightVisionSettings(
                cameraSupportedFeatures = cameraSupportedFeatures,
                isOdmonEnrolled = isOdmonEnrolled,
                contentfulStrings = contentfulStrings,
            ),
            nightVisionTitle = Value(contentfulStrings.getOrElse(NIGHT_VISION_TITLE_ID) { "" }),
            nightVisionHeader = Value(contentfulStrings.getOrElse(NIGHT_VISION_HEADER_ID) { "" }),
            nightVisionBody = getNightVisionBody(cameraSupportedFeatures, contentfulStrings),
            nightVisionOffDialogTitle = Value(
                contentfulStrings.getOrElse(
                    NIGHT_VISION_TURN_OFF_DIALOG_TITLE_ID
                ) { "" }),
            nightVisionOffDialogBody = if (cameraSupportedFeatures.hasColorNightMode()) {
                // Color night mode cameras get the OLYMPUS dialog body id.
                Value(
                    contentfulStrings.getOrElse(
                        OLYMPUS_NIGHT_VISION_TURN_OFF_DIALOG_BODY_ID
                    ) { "" })
            } else {
                // All other cameras get the MOCKINGBIRD dialog body id. The title and button texts
                // of the dialog are the same in both cases.
                Value(
                    contentfulStrings.getOrElse(
                        MOCKINGBIRD_NIGHT_VISION_TURN_OFF_DIALOG_BODY_ID
                    ) { "" })
            },
            nightVisionOffDialogButtonTitle = Value(
                contentfulStrings.getOrElse(
                    NIGHT_VISION_TURN_OFF_DIALOG_BUTTON_TITLE_ID
                ) { "" }),
        )

    /**
     * Feeds the same hasColorNightMode check used for the body and dialog texts, so the option
     * list and its texts always follow the same branch.
     */
    private fun getSupportedNightVisionSettings(
        cameraSupportedFeatures: SsCameraSupportedFeatures,
        isOdmonEnrolled: Boolean,
        contentfulStrings: Map<ContentfulStringId, CharSequence>,
    ): List<NightVisionItem> {
        return when {
            cameraSupportedFeatures.hasColorNightMode() -> {
                getColorNightModeSupportedNightVisionSettings(isOdmonEnrolled, contentfulStrings)
            }
            else -> getNoColorNightModeSupportedNightVisionSettings(contentfulStrings)
        }
    }

    /**
     * Returns exactly three items in the order AUTO, ON, OFF. Each item's label and description
     * come from its own pair of ids, and isOdmonEnrolled plays no part in this branch.
     */
    private fun getNoColorNightModeSupportedNightVisionSettings(
        contentfulStrings: Map<ContentfulStringId, CharSequence>,
    ): List<NightVisionItem> {
        return listOf(
            NightVisionItem(
                label = Value(
                    contentfulStrings.getOrElse(NIGHT_VISION_AUTO_VALUE_ID) { "" }
                ),
                description = Value(
                    contentfulStrings.getOrElse(NIGHT_VISION_AUTO_DESC_ID) { "" }
                ),
                value = NightVisionSetting.AUTO
            ),
            NightVisionItem(
                label = Value(
                    contentfulStrings.getOrElse(NIGHT_VISION_ON_VALUE_ID) { "" }
                ),
                description = Value(
                    contentfulStrings.getOrElse(NIGHT_VISION_ON_DESC_ID) { "" }
                ),
                value = NightVisionSetting.ON
            ),
            NightVisionItem(
                label = Value(
                    contentfulStrings.getOrElse(NIGHT_VISION_OFF_VALUE_ID) { "" }
                ),
                description = Value(
                    contentfulStrings.getOrElse(NIGHT_VISION_OFF_DESC_ID) { "" }
                ),
                value = NightVisionSetting.OFF
            )
        )
    }

    /**
     * A mutable list is used so that SPOTLIGHT can be inserted between STANDARD and OFF only when
     * needed. For example, enrolled gives [STANDARD, OFF] and not enrolled gives [STANDARD,
     * SPOTLIGHT, OFF]. OFF reuses the same label and description ids as the list without color
     * night mode.
     */
    private fun getColorNightModeSupportedNightVisionSettings(
        isOdmonEnrolled: Boolean,
        contentfulStrings: Map<ContentfulStringId, CharSequence>,
    ): List<NightVisionItem> {
        val settings = mutableListOf<NightVisionItem>()

        settings.add(
            NightVisionItem(
                label = Value(
                    contentfulStrings.getOrElse(NIGHT_VISION_STANDARD_VALUE_ID) { "" }
                ),
                description = Value(
                    contentfulStrings.getOrElse(NIGHT_VISION_STANDARD_DESC_ID) { "" }
                ),
                value = NightVisionSetting.STANDARD
            )
        )
        if (!isOdmonEnrolled) {
            // The spotlight setting is only offered when ODMON is not enrolled.
            settings.add(
                NightVisionItem(
                    label = Value(
                        contentfulStrings.getOrElse(NIGHT_VISION_SPOTLIGHT_VALUE_ID) { "" }
                    ),
                    description = Value(
                        contentfulStrings.getOrElse(NIGHT_VISION_SPOTLIGHT_DESC_ID) { "" }
                    ),
                    value = NightVisionSetting.SPOTLIGHT
                )
            )
        }
        settings.add(
            NightVisionItem(
                label = Value(
                    contentfulStrings.getOrElse(NIGHT_VISION_OFF_VALUE_ID) { "" }
                ),
                description = Value(
                    contentfulStrings.getOrElse(NIGHT_VISION_OFF_DESC_ID) { "" }
                ),
                value = NightVisionSetting.OFF
            )
        )
        return settings
    }

    /**
     * Picks one of two body string ids using the same feature check as the option list. An absent
     * string gives empty text.
     */
    private fun getNightVisionBody(
        cameraSupportedFeatures: SsCameraSupportedFeatures,
        contentfulStrings: Map<ContentfulStringId, CharSequence>
    ): CharSequenceHolder {
        return when {
            cameraSupportedFeatures.hasColorNightMode() -> {
                Value(
                    contentfulStrings.getOrElse(COLOR_NIGHT_MODE_BODY_ID) { "" }
                )
            }

            else -> {
                Value(
                    contentfulStrings.getOrElse(NO_COLOR_NIGHT_MODE_BODY_ID) { "" }
                )
            }
        }
    }

    /**
     * Returns true only for OFF. A null argument, or any other setting, returns false.
     */
    fun shouldShowWarningDialog(nightVisionSetting: NightVisionSetting?): Boolean {
        return nightVisionSetting == NightVisionSetting.OFF
    }

    /**
     * Each id read by the builders above also appears in contentfulStringIds, and that set is what
     * getStrings is asked for. A new id has to be added in both places.
     */
    companion object {
        val NIGHT_VISION_TITLE_ID = ContentfulStringId(
            "7hrQzy932G9n6eugqzHGy8"
        )
        val NIGHT_VISION_HEADER_ID = ContentfulStringId(
            "2lLGVJl2H8JUqALKBigqjh"
        )
        val COLOR_NIGHT_MODE_BODY_ID = ContentfulStringId(
            "1chzCBkHMUM9saiMfoNfnG"
        )
        val NO_COLOR_NIGHT_MODE_BODY_ID = ContentfulStringId(
            "6tsQmVPe6GUutUa96tX5b9"
        )
        val NIGHT_VISION_TURN_OFF_DIALOG_TITLE_ID = ContentfulStringId(
            "2hvaHRUI8gWpIT8ePh3gD"
        )
        val MOCKINGBIRD_NIGHT_VISION_TURN_OFF_DIALOG_BODY_ID =
            ContentfulStringId(
                "6LOOBplNrVor7z8mCouhxN"
            )
        val OLYMPUS_NIGHT_VISION_TURN_OFF_DIALOG_BODY_ID = ContentfulStringId(
            "6kavqdj7g1l6JHTjHsfANd"
        )
        val NIGHT_VISION_TURN_OFF_DIALOG_BUTTON_TITLE_ID =
            ContentfulStringId(
                "1OkCEewH1GxoPOFcwhbTAt"
            )
        val NIGHT_VISION_ON_VALUE_ID = ContentfulStringId(
            "3eWtWVFzSBwe1N8ZWWlmcL"
        )
        val NIGHT_VISION_OFF_VALUE_ID = ContentfulStringId(
            "1Baqd8G2ND2lhf8QddlTFA"
        )
        val NIGHT_VISION_AUTO_VALUE_ID = ContentfulStringId(
            "7pWfDKlJRLxgdzn2VsEYOg"
        )
        val NIGHT_VISION_STANDARD_VALUE_ID = ContentfulStringId(
            "5cEassf4IVuFIHgCsa6s9S"
        )
        val NIGHT_VISION_SPOTLIGHT_VALUE_ID = ContentfulStringId(
            "4YAEXzjJbMKtYBLK4AeWIF"
        )
        val NIGHT_VISION_AUTO_DESC_ID = ContentfulStringId(
            "3aKHrklNOPq1VRQ3r5mw94"
        )
        val NIGHT_VISION_ON_DESC_ID = ContentfulStringId(
            "3CnJlumRZAyMj45rt1f1uc"
        )
        val NIGHT_VISION_OFF_DESC_ID = ContentfulStringId(
            "49ZFDPi100XUjRkZqCqLX4"
        )
        val NIGHT_VISION_STANDARD_DESC_ID = ContentfulStringId(
            "5oforOHv7O1iWi8Xu8UPc7"
        )
        val NIGHT_VISION_SPOTLIGHT_DESC_ID = ContentfulStringId(
            "53qhfFkmwT9XNgdQUPNGmQ"
        )

        /**
         * Holds all 18 ids declared above. uiState builds its flow from this set.
         */
        private val contentfulStringIds: Set<ContentfulStringId> = setOf(
            NIGHT_VISION_TITLE_ID,
            NIGHT_VISION_HEADER_ID,
            COLOR_NIGHT_MODE_BODY_ID,
            NO_COLOR_NIGHT_MODE_BODY_ID,
            NIGHT_VISION_TURN_OFF_DIALOG_TITLE_ID,
            MOCKINGBIRD_NIGHT_VISION_TURN_OFF_DIALOG_BODY_ID,
            OLYMPUS_NIGHT_VISION_TURN_OFF_DIALOG_BODY_ID,
            NIGHT_VISION_TURN_OFF_DIALOG_BUTTON_TITLE_ID,
            NIGHT_VISION_ON_VALUE_ID,
            NIGHT_VISION_OFF_VALUE_ID,
            NIGHT_VISION_AUTO_VALUE_ID,
            NIGHT_VISION_STANDARD_VALUE_ID,
            NIGHT_VISION_SPOTLIGHT_VALUE_ID,
            NIGHT_VISION_AUTO_DESC_ID,
            NIGHT_VISION_ON_DESC_ID,
            NIGHT_VISION_OFF_DESC_ID,
            NIGHT_VISION_STANDARD_DESC_ID,
            NIGHT_VISION_SPOTLIGHT_DESC_ID
        )
    }
}
