/*
 * Wraps Firebase Remote Config behind MonitoringRemoteConfig. Construction sets the fetch
 * interval, starts one fetch-and-activate, and turns real-time config updates into a shared
 * stream. Each update is activated before it is passed on, so the typed getters and monitorKey
 * read the new values. monitorKey gives each subscriber the key's current value first, then a
 * value only when an update reports that key as changed.
 */
package com.normetra.mobile.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.configUpdates
import com.google.firebase.remoteconfig.remoteConfigSettings
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.tasks.asDeferred

class AndroidRemoteConfig(
    private val isDebugBuild: Boolean = true,
    internal val logger: Logger,
    coroutineScope: CoroutineScope,
) : MonitoringRemoteConfig {
    internal val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    private val _updateFlow: SharedFlow<RemoteConfigUpdate>
    override val updateFlow: Flow<Unit>

    init {
        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                // Debug builds use 0, so every fetch goes to the server; other builds reuse
                // fetched values for REMOTE_CONFIG_CACHE_TIME.
                minimumFetchIntervalInSeconds =
                    if (isDebugBuild) 0L else REMOTE_CONFIG_CACHE_TIME.inWholeSeconds
            },
        )
        remoteConfig
            .fetchAndActivate()
            .addOnSuccessListener {
                // The task result is true when activation changed the active values; false is only
                // logged as a warning.
                if (it) {
                    logger.debug("Firebase Remote Config Values Updated")
                } else {
                    logger.warn("Failed to retrieve Firebase Remote Config Values")
                }
            }

        // Only pass on real-time updates whose values were activated successfully
        _updateFlow = remoteConfig.configUpdates
            .filter {
                try {
                    remoteConfig.activate().asDeferred().await()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    logger.warn(e)
                    false
                }
            }
            .map { SomeValuesChanged(it) }
            .shareIn(coroutineScope, SharingStarted.Eagerly)
        updateFlow = _updateFlow.map { }
    }

    override fun registerDefaults(keys: List<RemoteConfigKey>) {
        // If two keys share a key name, associate keeps the later defaultValue.
        remoteConfig.setDefaultsAsync(keys.associate { it.key to it.defaultValue })
    }

    override fun update(): Deferred<Boolean> = remoteConfig.fetchAndActivate().asDeferred()

    override fun getString(key: RemoteConfigKey): String = remoteConfig.getString(key.key)
    override fun getDouble(key: RemoteConfigKey): Double = remoteConfig.getDouble(key.key)
    override fun getLong(key: RemoteConfigKey): Long = remoteConfig.getLong(key.key)
    override fun getBoolean(key: RemoteConfigKey): Boolean = remoteConfig.getBoolean(key.key)

    /**
     * onStart makes AllValuesChanged match any key, so a new subscriber reads the value
     * immediately; the value is read from remoteConfig when each update is emitted.
     */
    override fun monitorKey(key: RemoteConfigKey): Flow<FirebaseRemoteConfigValue> = _updateFlow
        .onStart { emit(AllValuesChanged) }
        .filter { it.keyChanged(key.key) }
        .map { remoteConfig.getValue(key.key) }
}
