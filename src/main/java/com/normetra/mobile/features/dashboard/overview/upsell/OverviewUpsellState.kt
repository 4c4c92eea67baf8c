/*
 * Immutable snapshot of the overview upsell card; every field has a default, so the empty initial
 * state needs no arguments.
 */
package com.normetra.mobile.features.dashboard.overview.upsell

import com.normetra.contentful.ContentfulId
import com.normetra.mobile.network.apphubservice.responses.SsUpsell

data class OverviewUpsellState(
    val sid: String? = null,
    val upsell: SsUpsell? = null,
    val isLegacy: Boolean = false,
    val upsellContentfulId: ContentfulId? = null
)
