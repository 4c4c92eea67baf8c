/*
 * Builds the text for a camera's status-light settings screen, choosing per field between strings
 * fetched from a ContentfulStringCatalog and bundled Android string resources. The catalog's flow
 * of id-to-text maps is mapped through createStatusLightUiState, which calls four private
 * selectors, one each for header, body, title and light-patterns row, each returning a
 * CharSequenceHolder. Camera model and the two flags are fixed at construction, so only new
 * catalog emissions change the state. Catalog text is chosen for a field only when isOdmonEnrolled
 * is true and the model is DOORBELL, OLYMPUS or MOCKINGBIRD; the body also takes catalog text when
 * doesSelectedCameraHaveLiveGuard is true without enrollment.
 */
package com.normetra.mobile.features.settings.camera

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.common.enums.SsCameraModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The constructor parameters are not stored as properties; they are captured by the map lambda
 * inside uiState, so showing a different camera or flag needs a new ViewModel.
 */
class CameraSettingsStatusLightViewModel(
    cameraModel: SsCameraModel,
    isOdmonEnrolled: Boolean = false,
    doesSelectedCameraHaveLiveGuard: Boolean = false,
    contentfulStringCatalog: ContentfulStringCatalog
) : ViewModel() {

    /**
     * The set passed to getStrings lists every id a selector may look up; an id a selector reads
     * but that is missing here is likely absent from the map and falls back to an empty string
     * through the ?: "" in that selector. WhileSubscribed() stops collecting upstream once the
     * last collector leaves and restarts on the next one, and collectors see
     * StatusLightSettingUi() until the catalog first emits.
     */
    val uiState: StateFlow<StatusLightSettingUi> =
            contentfulStringCatalog.getStrings(
                setOf(
                    MOCKINGBIRD_STATUS_LIGHT_HEADER_ID,
                    MOCKINGBIRD_STATUS_LIGHT_BODY_ID,
                    MOCKINGBIRD_STATUS_LIGHT_TITLE_ID,
                    MOCKINGBIRD_VIEW_LIGHT_PATTERNS_ID,
                    OLYMPUS_STATUS_LIGHT_HEADER_ID,
                    OLYMPUS_STATUS_LIGHT_TITLE_ID,
                    OLYMPUS_STATUS_LIGHT_BODY_ID,
                    OLYMPUS_VIEW_LIGHT_PATTERNS_ID,
                    VDP_STATUS_LIGHT_HEADER_ID,
                    VDP_STATUS_LIGHT_BODY_ID,
                    VDP_STATUS_LIGHT_TITLE_ID,
                    VDP_VIEW_LIGHT_PATTERNS_ID,
                    SCOUT_STATUS_LIGHT_BODY_ID
                )
            ).map {
                // Every catalog emission rebuilds all four fields from scratch, pairing the new
                // map with the same constructor values.
                createStatusLightUiState(
                    cameraModel,
                    isOdmonEnrolled,
                    doesSelectedCameraHaveLiveGuard,
                    it
                )
            }.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                StatusLightSettingUi()
            )

    /**
     * Reads only its arguments, never the constructor values, so tests can pass any model, flags
     * and hand-built map. The four holders are passed positionally as header, body, title and
     * patterns text, so reordering the calls would move text between fields.
     */
    @VisibleForTesting
    internal fun createStatusLightUiState(
        cameraModel: SsCameraModel,
        isOdmonEnrolled: Boolean = false,
        doesSelectedCameraHaveLiveGuard: Boolean = false,
        contentfulStringIds: Map<ContentfulStringId, CharSequence>
    ): StatusLightSettingUi =
            StatusLightSettingUi(
                getStatusLightHeader(cameraModel, isOdmonEnrolled, contentfulStringIds),
                getStatusLightBody(
                    cameraModel,
                    isOdmonEnrolled,
                    doesSelectedCameraHaveLiveGuard,
                    contentfulStringIds
                ),
                getStatusLightTitle(cameraModel, isOdmonEnrolled, contentfulStringIds),
                getViewMoreLightPatternsText(cameraModel, isOdmonEnrolled, contentfulStringIds)
            )

    private fun getStatusLightHeader(
        cameraModel: SsCameraModel,
        isOdmonEnrolled: Boolean,
        contentfulStringIds: Map<ContentfulStringId, CharSequence>
    ): CharSequenceHolder {
        // Only enrollment decides between catalog and resource; for example enrolled with OLYMPUS
        // gives the OLYMPUS header text, while not enrolled gives the resource for every model.
        return if (isOdmonEnrolled) {
            when (cameraModel) {
                SsCameraModel.DOORBELL -> CharSequenceHolder.Value(
                    contentfulStringIds[VDP_STATUS_LIGHT_HEADER_ID] ?: ""
                )
                SsCameraModel.OLYMPUS -> CharSequenceHolder.Value(
                    contentfulStringIds[OLYMPUS_STATUS_LIGHT_HEADER_ID] ?: ""
                )
                SsCameraModel.MOCKINGBIRD -> CharSequenceHolder.Value(
                    contentfulStringIds[MOCKINGBIRD_STATUS_LIGHT_HEADER_ID] ?: ""
                )
                else -> CharSequenceHolder.Resource(R.string.camera_settings_status_light)
            }
        } else {
            CharSequenceHolder.Resource(R.string.camera_settings_status_light)
        }
    }

    /**
     * Unlike the other selectors, this one also depends on doesSelectedCameraHaveLiveGuard.
     */
    private fun getStatusLightBody(
        cameraModel: SsCameraModel,
        isOdmonEnrolled: Boolean,
        doesSelectedCameraHaveLiveGuard: Boolean,
        contentfulStringIds: Map<ContentfulStringId, CharSequence>
    ): CharSequenceHolder {
        // Enrollment is checked first, so when enrolled the live-guard flag is ignored entirely.
        return if (isOdmonEnrolled) {
            when (cameraModel) {
                SsCameraModel.DOORBELL -> CharSequenceHolder.Value(
                    contentfulStringIds[VDP_STATUS_LIGHT_BODY_ID] ?: ""
                )
                SsCameraModel.OLYMPUS -> CharSequenceHolder.Value(
                    contentfulStringIds[OLYMPUS_STATUS_LIGHT_BODY_ID] ?: ""
                )
                SsCameraModel.MOCKINGBIRD -> CharSequenceHolder.Value(
                    contentfulStringIds[MOCKINGBIRD_STATUS_LIGHT_BODY_ID] ?: ""
                )
                else -> CharSequenceHolder.Resource(R.string.camera_settings_status_light_detail)
            }
        } else {
            // The live-guard check comes before the model check: not enrolled, live guard true and
            // MOCKINGBIRD yields the SCOUT catalog text, not the MOCKINGBIRD resource.
            if (doesSelectedCameraHaveLiveGuard) {
                CharSequenceHolder.Value(contentfulStringIds[SCOUT_STATUS_LIGHT_BODY_ID] ?: "")
            } else if (cameraModel == SsCameraModel.MOCKINGBIRD) {
                CharSequenceHolder.Resource(R.string.camera_settings_status_light_mockingbird_detail)
            } else {
                // Every non-enrolled camera without live guard other than MOCKINGBIRD shares this
                // detail resource.
                CharSequenceHolder.Resource(R.string.camera_settings_status_light_detail)
            }
        }
    }

    private fun getStatusLightTitle(
        cameraModel: SsCameraModel,
        isOdmonEnrolled: Boolean,
        contentfulStringIds: Map<ContentfulStringId, CharSequence>
    ): CharSequenceHolder {
        return if (isOdmonEnrolled) {
            when (cameraModel) {
                SsCameraModel.DOORBELL -> CharSequenceHolder.Value(
                    contentfulStringIds[VDP_STATUS_LIGHT_TITLE_ID] ?: ""
                )
                SsCameraModel.OLYMPUS -> CharSequenceHolder.Value(
                    contentfulStringIds[OLYMPUS_STATUS_LIGHT_TITLE_ID] ?: ""
                )
                SsCameraModel.MOCKINGBIRD -> CharSequenceHolder.Value(
                    contentfulStringIds[MOCKINGBIRD_STATUS_LIGHT_TITLE_ID] ?: ""
                )
                else -> CharSequenceHolder.Resource(R.string.camera_settings_status_light)
            }
        } else {
            // Uses the same resource as the header's fallback, so header and title read
            // identically unless catalog text is chosen.
            CharSequenceHolder.Resource(R.string.camera_settings_status_light)
        }
    }

    /**
     * Follows the same enrollment-then-model choice as the header, with the patterns-row resource
     * as its fallback.
     */
    private fun getViewMoreLightPatternsText(
        cameraModel: SsCameraModel,
        isOdmonEnrolled: Boolean,
        contentfulStringIds: Map<ContentfulStringId, CharSequence>
    ): CharSequenceHolder {
        return if (isOdmonEnrolled) {
            when (cameraModel) {
                SsCameraModel.DOORBELL -> CharSequenceHolder.Value(
                    contentfulStringIds[VDP_VIEW_LIGHT_PATTERNS_ID] ?: ""
                )
                SsCameraModel.OLYMPUS -> CharSequenceHolder.Value(
                    contentfulStringIds[OLYMPUS_VIEW_LIGHT_PATTERNS_ID] ?: ""
                )
                SsCameraModel.MOCKINGBIRD -> CharSequenceHolder.Value(
                    contentfulStringIds[MOCKINGBIRD_VIEW_LIGHT_PATTERNS_ID] ?: ""
                )
                else -> CharSequenceHolder.Resource(R.string.camera_settings_status_light_patterns_row_title)
            }
        } else {
            CharSequenceHolder.Resource(R.string.camera_settings_status_light_patterns_row_title)
        }
    }

    /**
     * The ids are public so tests and callers can key maps by them; each must also appear in the
     * set requested in uiState to be fetched.
     */
    companion object {
        val MOCKINGBIRD_STATUS_LIGHT_HEADER_ID =
            ContentfulStringId("5zIVMs0PCTSmICfnYzErry")
        val MOCKINGBIRD_STATUS_LIGHT_BODY_ID =
            ContentfulStringId("2NyP0jkRXqsaDAYEg94Yge")
        val MOCKINGBIRD_STATUS_LIGHT_TITLE_ID =
            ContentfulStringId("2csdzEezNYNGzEH2v9ANP4")
        val MOCKINGBIRD_VIEW_LIGHT_PATTERNS_ID =
            ContentfulStringId("5iaOoTu2Pg2qaOX5a5YuLF")
        val OLYMPUS_STATUS_LIGHT_HEADER_ID =
            ContentfulStringId("3GaNP14VCyS19ejRhTfOxz")
        val OLYMPUS_STATUS_LIGHT_TITLE_ID =
            ContentfulStringId("UQsPxOO9w7nG7HOLxu8Hu")
        val OLYMPUS_STATUS_LIGHT_BODY_ID =
            ContentfulStringId("1x07MXUDGmGiiSP2BwbDfR")
        val OLYMPUS_VIEW_LIGHT_PATTERNS_ID =
            ContentfulStringId("4ylXCRR4yjnmjMDvBwCJZs")
        val VDP_STATUS_LIGHT_HEADER_ID = ContentfulStringId("7M70ztPMCAECoL0qVR4mFN")
        val VDP_STATUS_LIGHT_BODY_ID =
            ContentfulStringId("5o22uw2cerdJwCL8zVkZro")
        val VDP_STATUS_LIGHT_TITLE_ID =
            ContentfulStringId("4UyTVplH6w4MOW2aA4qv3N")
        val VDP_VIEW_LIGHT_PATTERNS_ID =
            ContentfulStringId("1Z6sYaCYTLhlhqX7o39iTn")
        val SCOUT_STATUS_LIGHT_BODY_ID =
            ContentfulStringId("1x07MXUDGmGiiSP2BwbDfR")
    }
}
