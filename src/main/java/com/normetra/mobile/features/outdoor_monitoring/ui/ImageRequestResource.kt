/*
 * Pairs a Coil ImageRequest with an optional ImageLoader, so a request can be passed wherever an
 * ImageResource is expected.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui

import coil3.ImageLoader
import coil3.request.ImageRequest

import com.normetra.mobile.compose_ui.utility.ImageResource

data class ImageRequestResource(
    override val value: ImageRequest,
    override val loader: ImageLoader?,
) : ImageResource
