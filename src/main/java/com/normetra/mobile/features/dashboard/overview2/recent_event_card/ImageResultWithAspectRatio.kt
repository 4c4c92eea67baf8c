/*
 * Pairs a loaded image result with the aspect ratio used to lay it out.
 */
package com.normetra.mobile.features.dashboard.overview2.recent_event_card

import coil3.request.ImageResult

internal data class ImageResultWithAspectRatio(
    val imageResult: ImageResult,
    val aspectRatio: Float
)
