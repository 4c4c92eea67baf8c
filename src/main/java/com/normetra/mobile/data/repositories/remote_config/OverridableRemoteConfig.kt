package com.normetra.mobile.data.repositories.remote_config

import com.normetra.mobile.config.MonitoringRemoteConfig
import com.normetra.mobile.config.RemoteConfigKey

/**
 * A wrapper around [RemoteConfig] which allows for temporarily overriding values
 */
interface OverridableRemoteConfig : MonitoringRemoteConfig {

    /**
     * Override a remote config value with a fake value.
     */
    fun <T> overrideValue(key: RemoteConfigKey, value: T)

    /**
     * Retrieve the original value from the remote source for the passed [RemoteConfigKey]
     */
    fun <T> getRemoteValue(remoteConfigKey: RemoteConfigKey): T

    /**
     * Retrieve the overridden value for the passed [RemoteConfigKey]
     */
    fun <T> getOverride(remoteConfigKey: RemoteConfigKey): T?

    /**
     * Clear [remoteConfigKey]'s override value
     */
    fun clearOverride(remoteConfigKey: RemoteConfigKey)

    /**
     * Clear all override values
     */
    fun clearAllOverrides()

    /**
     * True if [remoteConfigKey]'s value has been [overrideValue]
     */
    fun isOverridden(remoteConfigKey: RemoteConfigKey): Boolean

    /**
     * True if [remoteConfigKey] has been [overrideValue] AND its override value is different
     * from the remote value.
     */
    fun isMismatched(remoteConfigKey: RemoteConfigKey): Boolean
}
