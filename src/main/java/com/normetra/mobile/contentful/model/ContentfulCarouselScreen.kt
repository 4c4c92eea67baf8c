/*
 * Screen model that holds an optional carousel plus navigation and primary-action settings.
 * nextScreen is a plain id string, so screens refer to each other without nesting.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulId

internal data class ContentfulCarouselScreen(
    override val id: ContentfulId,
    override val name: String?,
    val backgroundColor: String?,
    val title: String?,
    val carousel: ContentfulCarousel?,
    val showBackButton: Boolean,
    val actionButtonType: ContentfulNavigationItem?,
    val showPrimaryAtEnd: Boolean,
    val primaryAction: String?,
    val primaryOutput: ContentfulOutput?,
    val nextScreen: String?
) : ContentfulModel
