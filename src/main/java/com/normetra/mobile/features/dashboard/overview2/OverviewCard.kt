/*
 * A dashboard overview card, identified by a string id and ranked by an OverviewCardOrder value.
 */
package com.normetra.mobile.features.dashboard.overview2

interface OverviewCard {
    val id: String
    val order: OverviewCardOrder
}
