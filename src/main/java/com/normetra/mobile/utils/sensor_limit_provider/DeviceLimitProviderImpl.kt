/*
 * Implements DeviceLimitProvider by always returning the constant limit 100.
 */
package com.normetra.mobile.utils.sensor_limit_provider

class DeviceLimitProviderImpl : DeviceLimitProvider {
    override fun getSS3DeviceLimit(): Int = 100
}
