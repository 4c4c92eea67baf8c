/*
 * Reads remote config values by key as booleans, strings, longs or doubles, and registers
 * defaults. A shared cache time of twelve hours is defined alongside.
 */
package com.normetra.mobile.config

import kotlin.time.Duration.Companion.hours

val REMOTE_CONFIG_CACHE_TIME = 12.hours

interface PlatformRemoteConfig {
    fun getBoolean(key: RemoteConfigKey): Boolean

    fun getString(key: RemoteConfigKey): String

    fun getLong(key: RemoteConfigKey): Long

    fun getDouble(key: RemoteConfigKey): Double

    fun registerDefaults(keys: List<RemoteConfigKey>)
}
