/*
 * Describes one promotion card; unlike announcement cards, it needs a non-null title and an
 * already parsed image URL.
 */
package com.normetra.mobile.features.braze.repository

import okhttp3.HttpUrl

data class BrazePromotionCard(
    val id: String,
    val title: String,
    val message: String,
    val primaryAction: BrazeAction,
    val secondaryAction: BrazeAction,
    val priority: Int? = null,
    val viewed: Boolean = false,
    val imageUrl: HttpUrl,
)
