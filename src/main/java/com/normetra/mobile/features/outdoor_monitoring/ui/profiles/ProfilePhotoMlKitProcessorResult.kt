/*
 * Holds a processed photo's original and scaled bitmaps, plus each detected face paired with a
 * rectangle.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.mlkit.vision.face.Face

data class ProfilePhotoMlKitProcessorResult(
    val originalBitmap: Bitmap,
    val scaledBitmap: Bitmap,
    val faces: List<Pair<Face, Rect>>
)
