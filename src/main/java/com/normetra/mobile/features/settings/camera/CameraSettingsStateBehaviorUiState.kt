/*
 * Holds the state for a camera help panel: whether it is showing, optional icon and note resource
 * IDs, a list of help items and two privacy shutter messages.
 */
package com.normetra.mobile.features.settings.camera

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Every field has a default, so an empty constructor gives isShowingPanel false, no items, icon or
 * note, and both shutter messages pointing at the same string resource.
 */
data class CameraSettingsStateBehaviorUiState(
    val isShowingPanel: Boolean = false,
    @DrawableRes val mainIcon: Int? = null,
    val helpPanelItems: List<CameraSettingsStateBehaviorHelpPanelItem> = listOf(),
    @StringRes val helpPanelNote: Int? = null,
    val privacyShutterOpenMessage: CharSequenceHolder =
        CharSequenceHolder.Resource(R.string.camera_settings_privacy_shutter_message),
    val privacyShutterClosedMessage: CharSequenceHolder =
        CharSequenceHolder.Resource(R.string.camera_settings_privacy_shutter_message),
)
