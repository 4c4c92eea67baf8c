/*
 * Pairs an OkHttp URL with an optional Coil image loader to fulfil ImageResource.
 */
package com.normetra.mobile.contentful

import coil3.ImageLoader

import com.normetra.mobile.compose_ui.utility.ImageResource

import okhttp3.HttpUrl

data class ContentfulImageResource(
    override val value: HttpUrl,
    override val loader: ImageLoader? = null
) : ImageResource
