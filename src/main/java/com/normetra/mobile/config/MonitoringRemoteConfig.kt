/*
 * Adds to typed remote config reads an update request, a flow that signals updates, and a flow of
 * values for one key.
 */
package com.normetra.mobile.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

interface MonitoringRemoteConfig : PlatformRemoteConfig {
  val updateFlow: Flow<Unit>

  fun update(): Deferred<Boolean>

  fun monitorKey(key: RemoteConfigKey): Flow<FirebaseRemoteConfigValue>
}
