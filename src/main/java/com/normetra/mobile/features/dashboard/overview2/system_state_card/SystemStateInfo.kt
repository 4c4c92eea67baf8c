/*
 * Pairs optional location details with a system state, defaulting to no location and the Unknown
 * state.
 */
package com.normetra.mobile.features.dashboard.overview2.system_state_card

import com.normetra.mobile.network.yodaservice.responses.LocationDetails

data class SystemStateInfo(
    val locationDetails: LocationDetails? = null,
    val systemState: SystemState = SystemState.Unknown,
)
