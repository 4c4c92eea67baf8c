package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in

import com.normetra.contentful.ContentfulId

/**
 * The opt-in dialog's state. Exactly one value holds at a time, and Idle means nothing is shown.
 * Only PowerRequired and Success carry the camera uuid.
 */
sealed interface OptInDialogState {
    /** the dialog isn't showing */
    data object Idle : OptInDialogState

    /** the opt in is currently being submitted */
    data object IsSaving : OptInDialogState

    /**
     * the opt in failed and no specific reason is carried with this state.
     */
    data object Failed : OptInDialogState

    /**
     * more power is required for the camera. holds the camera's uuid and the id of the screen
     * to go to next.
     */
    data class PowerRequired(val uuid: String, val nextScreenId: Int) : OptInDialogState

    /**
     * more power is recommended for the camera. holds the contentful id of the content to show.
     */
    data class PowerRecommended(val contentfulId: ContentfulId) : OptInDialogState

    /**
     * the opt in succeeded. holds the camera's uuid and whether familiar faces should be launched.
     */
    data class Success(val uuid: String, val launchFamiliarFace: Boolean): OptInDialogState
}
