/*
 * Holds the arming animation screen's state: location name, alarm state, outdoor monitoring status
 * and cameras, sensor presence, status chip, and unplugged-device flags.
 */
package com.normetra.mobile.features.arming_animation.viewmodel

import com.normetra.mobile.data.usecase.OdmonEnabledCamera
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.OutdoorMonitoringAvailability

/**
 * Every field has a default, so an empty state exists before data arrives. Outdoor monitoring
 * availability is the only nullable field and starts as null. Instances compare by value.
 */
data class ArmingAnimationUIState(
    val locationName: String = "",
    val alarmState: AlarmState = AlarmState.UNKNOWN,
    val outdoorMonitoringActive: Boolean = false,
    val outdoorMonitoringAvailability: OutdoorMonitoringAvailability? = null,
    val containsOutDoorMonitoringCameras: Boolean = false,
    val containsSensors: Boolean = false,
    val odmonEnabledCameras: List<OdmonEnabledCamera> = emptyList(),
    val odmStatusChipState: OdmStatusChipResolvedState = OdmStatusChipResolvedState.Off,
    val isAnyOlympusUnplugged: Boolean = false,
    val isUnpluggedOlympusDashboardComms: Boolean = false
)
