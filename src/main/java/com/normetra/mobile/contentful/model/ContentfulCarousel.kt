/*
 * Carousel model produced by toCarousel.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulId
import kotlin.time.Duration

/**
 * animationInterval is null when no interval is set. content keeps the source order. variables
 * defaults to false for other callers.
 */
data class ContentfulCarousel(
    override val id: ContentfulId,
    override val name: String?,
    val alignment: ContentfulAlignment,
    val animationInterval: Duration?,
    val isLooping: Boolean,
    val content: List<ContentfulInfoCard>,
    val variables: Boolean = false

) : ContentfulModel
