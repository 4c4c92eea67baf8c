/*
 * Holds what one overview upsell card needs, with a fixed id and order placing it among the other
 * overview cards.
 */
package com.normetra.mobile.features.dashboard.overview2.upsell_card

import com.normetra.contentful.ContentfulId
import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.features.dashboard.overview2.OverviewCardOrder
import com.normetra.mobile.network.apphubservice.responses.SsUpsell

/**
 * Equality includes onDismiss, so cards built with separate lambda instances differ even when
 * their data matches.
 */
data class UpsellOverviewCard(
    val upsell: SsUpsell,
    val isLegacy: Boolean,
    val locationId: String,
    val upsellContentfulId: ContentfulId?,
    val onDismiss: () -> Unit,
    override val id: String = "upsell",
    override val order: OverviewCardOrder = OverviewCardOrder.Upsell,
) : OverviewCard
