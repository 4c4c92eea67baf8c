@file:JvmName("PdfDecoderKt")

package com.normetra.mobile.coil_pdf

import coil3.size.Dimension
import coil3.size.Scale

/** Return this as a bounded pixel size or a sentinel value. */
internal fun Dimension.toPx(scale: Scale): Int {
    // Pixel dimensions pass through unchanged, even when they are larger than the page.
    if (this is Dimension.Pixels) return px

    // This is unbounded. Return a sentinel value so that `DecodeUtils.computeSizeMultiplier`
    // leaves this dimension unconstrained.
    return when (scale) {
        // With FILL the multiplier takes the larger ratio, so the minimum value makes the other
        // dimension decide.
        Scale.FILL -> Int.MIN_VALUE
        // With FIT the multiplier takes the smaller ratio, so the maximum value makes the other
        // dimension decide.
        Scale.FIT -> Int.MAX_VALUE
    }
}
