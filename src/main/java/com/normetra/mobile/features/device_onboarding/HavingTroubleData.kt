/*
 * Bundles an optional title and body with a list of SensorTypeHavingTroubleInfo entries.
 */
package com.normetra.mobile.features.device_onboarding

data class HavingTroubleData(
    val havingTroubleTitle: Int? = null,
    val havingTroubleBody: Int? = null,
    val havingTroubleList: List<SensorTypeHavingTroubleInfo>
)
