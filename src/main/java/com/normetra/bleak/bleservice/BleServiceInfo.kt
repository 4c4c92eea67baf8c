/*
 * Describes a BLE service by UUID and name, and whether bonding is required.
 */
package com.normetra.bleak.bleservice

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
data class BleServiceInfo(
    val uuid: Uuid,
    val name: String,
    val bondingRequired: Boolean,
)
