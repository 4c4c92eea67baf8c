/*
 * Supplies the SS3 device limit as a plain Int.
 */
package com.normetra.mobile.utils.sensor_limit_provider

interface DeviceLimitProvider {
    fun getSS3DeviceLimit(): Int
}
