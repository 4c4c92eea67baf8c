/*
 * Turns catalog strings into the text for the video-quality settings screen, and answers two
 * questions about resolutions. The uiState flow requests all twelve string IDs as one set. Every
 * map the catalog emits passes through createVideoQualityUiState, which picks the headline, body
 * and title for the camera model given at construction and always fills the three lowest-quality
 * dialog texts. The flow is shared in viewModelScope while it is collected. The two public helpers
 * keep no state and do not touch uiState.
 */
package com.normetra.mobile.features.settings.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.common.enums.SsCameraResolution

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * cameraModel is fixed for the view model's lifetime, so the text branch it selects never changes;
 * a null model takes the bundled-resource branch.
 */
class CameraSettingsVideoQualityViewModel(
    private val cameraModel: SsCameraModel?,
    private val contentfulStringCatalog: ContentfulStringCatalog
) : ViewModel() {
    /**
     * Holds VideoQualitySettingUi() until the first map arrives. WhileSubscribed() with no
     * arguments stops the upstream when the last collector leaves and restarts it for the next
     * one, keeping the last value meanwhile.
     */
    val uiState: StateFlow<VideoQualitySettingUi> =
        contentfulStringCatalog.getStrings(
            setOf(
                MOCKINGBIRD_ODMON_VIDEO_QUALITY_HEADLINE_ID,
                MOCKINGBIRD_ODMON_VIDEO_QUALITY_BODY_ID,
                MOCKINGBIRD_ODMON_VIDEO_QUALITY_TITLE_ID,
                OLYMPUS_ODMON_VIDEO_QUALITY_HEADLINE_ID,
                OLYMPUS_ODMON_VIDEO_QUALITY_BODY_ID,
                OLYMPUS_ODMON_VIDEO_QUALITY_TITLE_ID,
                VDP_ODMON_VIDEO_QUALITY_HEADLINE_ID,
                VDP_ODMON_VIDEO_QUALITY_BODY_ID,
                VDP_ODMON_VIDEO_QUALITY_TITLE_ID,
                LOWEST_QUALITY_DIALOG_HEADLINE_ID,
                LOWEST_QUALITY_DIALOG_BODY_ID,
                LOWEST_QUALITY_DIALOG_PRIMARY_BUTTON_TEXT_ID
            )
        ).map {
            // Runs for every emitted map, so each later map rebuilds the whole UI state rather
            // than merging into the previous one.
            createVideoQualityUiState(cameraModel, it)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = VideoQualitySettingUi()
        )

    /**
     * The three dialog texts ignore the camera model, and a missing ID gives an empty string
     * rather than a resource fallback.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun createVideoQualityUiState(
        cameraModel: SsCameraModel?,
        contentfulStringIds: Map<ContentfulStringId, CharSequence>
    ): VideoQualitySettingUi = VideoQualitySettingUi(
        cameraVideoQualityHeadline = getVideoQualityHeadline(cameraModel, contentfulStringIds),
        cameraVideoQualityBody = getVideoQualityBody(cameraModel, contentfulStringIds),
        cameraVideoQualityTitle = getVideoQualityTitle(cameraModel, contentfulStringIds),
        lowestQualityDialogHeadline =
        CharSequenceHolder.Value(
            contentfulStringIds[LOWEST_QUALITY_DIALOG_HEADLINE_ID] ?: ""
        ),
        lowestQualityDialogBody =
        CharSequenceHolder.Value(contentfulStringIds[LOWEST_QUALITY_DIALOG_BODY_ID] ?: ""),
        lowestQualityDialogPrimaryButtonText =
        CharSequenceHolder.Value(contentfulStringIds[LOWEST_QUALITY_DIALOG_PRIMARY_BUTTON_TEXT_ID] ?: "")
    )

    /**
     * The three getters share one branching. DOORBELL, OLYMPUS and MOCKINGBIRD read the VDP,
     * OLYMPUS and MOCKINGBIRD IDs, and any other model, including null, gets a bundled string
     * resource. For example, OLYMPUS with no OLYMPUS headline in the map yields Value(""), while
     * null yields Resource(camera_settings_video_recording).
     */
    @Suppress("CyclomaticComplexMethod")
    private fun getVideoQualityHeadline(
        cameraModel: SsCameraModel?,
        contentfulStringIds: Map<ContentfulStringId, CharSequence>
    ): CharSequenceHolder = when (cameraModel) {
        SsCameraModel.DOORBELL ->
            CharSequenceHolder.Value(
                contentfulStringIds[VDP_ODMON_VIDEO_QUALITY_HEADLINE_ID] ?: ""
            )

        SsCameraModel.OLYMPUS ->
            CharSequenceHolder.Value(
                contentfulStringIds[OLYMPUS_ODMON_VIDEO_QUALITY_HEADLINE_ID] ?: ""
            )

        SsCameraModel.MOCKINGBIRD ->
            CharSequenceHolder.Value(
                contentfulStringIds[MOCKINGBIRD_ODMON_VIDEO_QUALITY_HEADLINE_ID] ?: ""
            )

        else ->
            CharSequenceHolder.Resource(R.string.camera_settings_video_recording)
    }

    /**
     * Same branching as the headline, with camera_settings_video_quality_desc as the fallback.
     */
    private fun getVideoQualityBody(
        cameraModel: SsCameraModel?,
        contentfulStringIds: Map<ContentfulStringId, CharSequence>
    ): CharSequenceHolder = when (cameraModel) {
        SsCameraModel.DOORBELL ->
            CharSequenceHolder.Value(contentfulStringIds[VDP_ODMON_VIDEO_QUALITY_BODY_ID] ?: "")

        SsCameraModel.OLYMPUS ->
            CharSequenceHolder.Value(contentfulStringIds[OLYMPUS_ODMON_VIDEO_QUALITY_BODY_ID] ?: "")

        SsCameraModel.MOCKINGBIRD ->
            CharSequenceHolder.Value(contentfulStringIds[MOCKINGBIRD_ODMON_VIDEO_QUALITY_BODY_ID] ?: "")

        else ->
            CharSequenceHolder.Resource(R.string.camera_settings_video_quality_desc)
    }

    private fun getVideoQualityTitle(
        cameraModel: SsCameraModel?,
        contentfulStringIds: Map<ContentfulStringId, CharSequence>
    ): CharSequenceHolder = when (cameraModel) {
        SsCameraModel.DOORBELL ->
            CharSequenceHolder.Value(contentfulStringIds[VDP_ODMON_VIDEO_QUALITY_TITLE_ID] ?: "")

        SsCameraModel.OLYMPUS ->
            CharSequenceHolder.Value(contentfulStringIds[OLYMPUS_ODMON_VIDEO_QUALITY_TITLE_ID] ?: "")

        SsCameraModel.MOCKINGBIRD ->
            CharSequenceHolder.Value(contentfulStringIds[MOCKINGBIRD_ODMON_VIDEO_QUALITY_TITLE_ID] ?: "")

        else ->
            CharSequenceHolder.Resource(R.string.camera_settings_video_quality)
    }

    /**
     * Both conditions must hold. For example, 480 while enrolled gives true, 480 while not
     * enrolled gives false, and 720 while enrolled gives false, because only values at or below
     * MIN_VIDEO_QUALITY qualify.
     */
    fun shouldShowLowestQualityDialog(selectedResolution: SsCameraResolution, isOdmonEnrolled: Boolean): Boolean =
        selectedResolution.toInt() <= MIN_VIDEO_QUALITY && isOdmonEnrolled

    @Suppress("MagicNumber")
    fun getSortedCamSupportedResolutions(supportedResolutions: List<SsCameraResolution>): List<SsCameraResolution> =
        supportedResolutions.sortedByDescending {
            // Removes every "p" from the text form and parses what remains, so if the text forms
            // are "720p", "1080p" and "480p", they sort as 1080, 720, 480. Text that is not a
            // whole number after the removal makes toInt throw NumberFormatException. The sort is
            // stable and returns a new list, so equal values keep their input order and an empty
            // input gives an empty list.
            it.toString().replace("p", "").toInt()
        }

    companion object {
        /**
         * This is an inclusive upper bound used by shouldShowLowestQualityDialog.
         */
        private const val MIN_VIDEO_QUALITY = 480

        /**
         * uiState requests all twelve IDs whatever the camera model is, but only the matching
         * model group and the dialog group are read from the result.
         */
        private val MOCKINGBIRD_ODMON_VIDEO_QUALITY_HEADLINE_ID = ContentfulStringId("3TIjfr5zlyTxGi96thhKd7")
        private val MOCKINGBIRD_ODMON_VIDEO_QUALITY_BODY_ID = ContentfulStringId("2zONOEPAzX7eBts0V36EKA")
        private val MOCKINGBIRD_ODMON_VIDEO_QUALITY_TITLE_ID = ContentfulStringId("2lQlw9U3oHUEfp49EaqJ6N")

        private val OLYMPUS_ODMON_VIDEO_QUALITY_HEADLINE_ID = ContentfulStringId("2Qamxe7GzDiSQn2sJZfC4H")
        private val OLYMPUS_ODMON_VIDEO_QUALITY_BODY_ID = ContentfulStringId("39oQhM6mXghIgaJkjSVyM4")
        private val OLYMPUS_ODMON_VIDEO_QUALITY_TITLE_ID = ContentfulStringId("1OxN0U7mpeTm9SmnA8LGZK")

        private val VDP_ODMON_VIDEO_QUALITY_HEADLINE_ID = ContentfulStringId("1B9P0UIheA7eDvOIHh2jj6")
        private val VDP_ODMON_VIDEO_QUALITY_BODY_ID = ContentfulStringId("7a3kKeyXPvKviitwpanI1W")
        private val VDP_ODMON_VIDEO_QUALITY_TITLE_ID = ContentfulStringId("2CxFU2T7Ei7IVJlB422Eaa")

        private val LOWEST_QUALITY_DIALOG_HEADLINE_ID = ContentfulStringId("47BDunCMYjXZCNNpCUK5Mf")
        private val LOWEST_QUALITY_DIALOG_BODY_ID = ContentfulStringId("6EQnhiD44FyK9v8eUEyhyv")
        private val LOWEST_QUALITY_DIALOG_PRIMARY_BUTTON_TEXT_ID = ContentfulStringId("43zwib5ZJe2XYFiZAyJJVg")
    }
}
