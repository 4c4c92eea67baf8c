/*
 * Sealed failures that photo processing can raise, so callers can match each case exhaustively.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.graphics.Bitmap

sealed class ProfilePhotoMlKitProcessorException: Exception() {

    data class PhotoNotReadable(override val cause: Throwable?): ProfilePhotoMlKitProcessorException()

    data class ModuleInstallFailed(override val cause: Throwable?): ProfilePhotoMlKitProcessorException()

    /**
     * Keeps the decoded bitmap alongside the message, which defaults to null.
     */
    data class NoFacesDetected(override val message: String? = null, val originalBitmap: Bitmap): ProfilePhotoMlKitProcessorException()
}
