package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.graphics.Bitmap
import android.net.Uri
import com.google.mlkit.vision.face.Face

/**
 * Callers must call prepare() before processing.
 */
interface ProfilePhotoMlKitProcessor {

    suspend fun getDetection(original: Bitmap, face: Face): Bitmap

    /**
     * Fails with ProfilePhotoMlKitProcessorException subtypes. Each face comes with its Rect, not
     * a bare Face.
     */
    suspend fun processPhoto(photoUri: Uri, width: Float, height: Float): ProfilePhotoMlKitProcessorResult

    // Start loading resources for this processor. Must be matched with a closeResources() call.
    fun prepare()

    fun closeResources()
}
