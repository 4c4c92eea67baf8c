/*
 * Pairs a Coil image result with the aspect ratio used to display it.
 */
package com.normetra.mobile.features.dashboard.overview.recent_events

import coil3.request.ImageResult

internal data class ImageResultWithAspectRatio(
    val imageResult: ImageResult,
    val aspectRatio: Float,
)
