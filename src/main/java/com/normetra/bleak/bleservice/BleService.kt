/*
 * Lets a BLE service implementation expose its descriptive info.
 */
package com.normetra.bleak.bleservice

interface BleService {
    val info: BleServiceInfo
}
