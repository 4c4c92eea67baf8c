package com.normetra.mobile.compose_ui.utility

import androidx.annotation.DrawableRes
import coil3.ImageLoader

/**
 * An image for Coil's AsyncImage: [value] is the model (drawable id, URL, ...), [loader] an
 * image loader of its own, or null for the app-wide singleton.
 */
interface ImageResource {
    val value: Any?
    val loader: ImageLoader?
        get() = null
}

/** A drawable of the app. */
data class LocalImageResource(@DrawableRes val res: Int) : ImageResource {
    override val value: Any
        get() = res
}
