/*
 * Describes what the motion-settings camera list screen can show: a loading state, a list of
 * cameras with page texts, or an empty state with an illustration, two button labels and a shop
 * link. Texts are string resource holders with defaults, so callers mostly pass only cameras or
 * shopUrl.
 */
package com.normetra.mobile.feature.camera_motion_settings.camera_selection

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.feature.camera_motion_settings.R

sealed class MotionSettingUiState {
    /**
     * Carries no data, so one shared instance stands for every loading phase.
     */
    data object Loading: MotionSettingUiState()

    /**
     * Uses the same label resource as EmptyState, but a different headline and an added body text.
     */
    data class Content(
        val cameras: List<MotionSettingListCameraUi> = emptyList(),
        val pageHeadline: CharSequenceHolder = CharSequenceHolder.Resource(R.string.motion_setting_camera_list_headline),
        val pageLabel: CharSequenceHolder = CharSequenceHolder.Resource(R.string.motion_setting_camera_list_label),
        val pageBody: CharSequenceHolder = CharSequenceHolder.Resource(R.string.motion_setting_camera_list_body),
    ) : MotionSettingUiState()

    /**
     * shopUrl has no default, so every EmptyState must be given one when it is built.
     */
    data class EmptyState(
        val pageLabel: CharSequenceHolder = CharSequenceHolder.Resource(R.string.motion_setting_camera_list_label),
        val pageHeadline: CharSequenceHolder = CharSequenceHolder.Resource(R.string.motion_setting_camera_empty_list_headline),
        val illustration: ImageResource = LocalImageResource(R.drawable.il_empty_devices_navy_bg),
        val primaryButton: CharSequenceHolder = CharSequenceHolder.Resource(R.string.motion_setting_camera_empty_list_primary),
        val secondaryButton: CharSequenceHolder = CharSequenceHolder.Resource(R.string.motion_setting_camera_empty_list_secondary),
        val shopUrl: String
    ) : MotionSettingUiState()
}
