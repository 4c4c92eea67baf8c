/*
 * Sets the UI state's dynamic body text from a map of Contentful strings, picking the string by
 * ODMON install status and leaving every other field unchanged.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Combines the UI state with Contentful strings, picking the body text
 * that matches the ODMON install status.
 */
internal fun combineUiState(
    state: CameraInstallQRUiState,
    map: Map<ContentfulStringId, CharSequence>,
): CameraInstallQRUiState {
    val dynamicBodyText =
        when (state.odmonInstallStatus) {
            // If the map has no entry for the id, the result is null rather than an error.
            OdmonInstallStatus.ENROLLED ->
                map[CameraInstallQRViewModel.ODMON_ENROLLED_BODY_TEXT_ID]?.let {
                    CharSequenceHolder.Value(it)
                }
            OdmonInstallStatus.NOT_ENROLLED ->
                map[CameraInstallQRViewModel.UNENROLLED_BODY_TEXT_ID]?.let {
                    CharSequenceHolder.Value(it)
                }
            // NONE clears any body text already in the state to null.
            OdmonInstallStatus.NONE -> null
        }
    return state.copy(dynamicBodyText = dynamicBodyText)
}
