/*
 * Immutable snapshot of the setup flags, BLE lock status and sid; as a data class it compares
 * field by field and changes via copy().
 */
package com.normetra.mobile.features.base_station_setup.operator

import ss.proto.common.Common

data class SystemSetupState(
    val isConnectedToWiFi: Boolean,
    val isPinUnlocked: Boolean,
    val isMasterPinSet: Boolean,
    val isConnectedViaBLE: Boolean,
    val isBleConnectionAttempted: Boolean,
    val currentBLELockStatus: Common.StatusReply.Status?,
    val sid: String?,
    val hasPendingPreactivation: Boolean,
)
