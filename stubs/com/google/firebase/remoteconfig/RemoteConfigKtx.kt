// Stand-in for Firebase Remote Config's Kotlin helpers (com.google.firebase:firebase-config, not
// served): the settings builder and the real-time update flow, which never emits here since no
// server pushes updates.
package com.google.firebase.remoteconfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class ConfigUpdate(val updatedKeys: Set<String>)

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings {
    val builder = FirebaseRemoteConfigSettings.Builder()
    builder.init()
    return builder.build()
}

var FirebaseRemoteConfigSettings.Builder.minimumFetchIntervalInSeconds: Long
    get() = getMinimumFetchIntervalInSeconds()
    set(value) {
        setMinimumFetchIntervalInSeconds(value)
    }

val FirebaseRemoteConfig.configUpdates: Flow<ConfigUpdate>
    get() = emptyFlow()
