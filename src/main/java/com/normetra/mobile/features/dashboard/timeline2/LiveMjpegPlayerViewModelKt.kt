/*
 * Fallback aspect ratio, parsed from 16:9, used by states built without one.
 */
@file:JvmName("LiveMjpegPlayerViewModelKt")

package com.normetra.mobile.features.dashboard.timeline2

import com.normetra.mobile.data.models.extensions.toLocalAspectRatioFloat

internal val DEFAULT_ASPECT_RATIO = "16:9".toLocalAspectRatioFloat()
