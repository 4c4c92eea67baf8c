/*
 * Holds the data for one temperature card in the dashboard overview, giving it a default id and a
 * fixed sort position through OverviewCard.
 */
package com.normetra.mobile.features.dashboard.overview2.temperature_card

import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.features.dashboard.overview2.OverviewCardOrder

/**
 * The default id uses the serial and the station version passed in, so serial "A1" with the
 * default version 3 gives "temperature-3-A1".
 */
data class TemperatureOverviewCard(
    val name: String,
    val serial: String,
    val temperature: Int,
    val range: IntRange?,
    val baseStationVersion: Int = 3,

    override val id: String = "temperature-$baseStationVersion-$serial",
    override val order: OverviewCardOrder = OverviewCardOrder.Temperature
) : OverviewCard
