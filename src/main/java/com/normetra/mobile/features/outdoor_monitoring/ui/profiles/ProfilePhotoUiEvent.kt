/*
 * Sealed set of one-off outcomes from the profile photo flow: no faces found, upload success,
 * upload failure with a retry flag, an unreadable photo, or a failed module install.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

sealed class ProfilePhotoUiEvent {
    data object NoFacesDetected : ProfilePhotoUiEvent()

    data object UploadSuccessful : ProfilePhotoUiEvent()

    data class UploadFailed(val cause: Throwable, val canRetry: Boolean) : ProfilePhotoUiEvent()

    data class PhotoNotReadable(val cause: Throwable) : ProfilePhotoUiEvent()

    data class ModuleInstallFailed(val cause: Throwable) : ProfilePhotoUiEvent()
}
