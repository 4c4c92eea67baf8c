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

/** An image given by any model that Coil loads: a URL, a file, a drawable id, ... */
fun ImageResource(value: Any?, loader: ImageLoader? = null): ImageResource = ModelImageResource(value, loader)

private data class ModelImageResource(
    override val value: Any?,
    override val loader: ImageLoader?,
) : ImageResource
