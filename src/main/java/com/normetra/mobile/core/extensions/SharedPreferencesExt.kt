/*
 * Turns SharedPreferences entries into flows. Each monitor function passes a reader for one key to
 * the private builder, which emits that reading once on collection and again on every change to
 * that key.
 */
package com.normetra.mobile.core.extensions

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

private fun <T : Any?> SharedPreferences.flow(key: String, getValue: () -> T?): Flow<T?> {
    return callbackFlow {
        val listener =
            SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                if (key == changedKey) {
                    // emit the new value whenever the observed key changes
                    trySendBlocking(getValue())
                }
            }
        // Registering before the first send means a change that lands while the initial value is
        // being sent is still delivered.
        registerOnSharedPreferenceChangeListener(listener)
        //to get notified first time
        send(getValue())
        // Keeps the flow open until the collector cancels, then unregisters the listener.
        awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
    }
}

fun SharedPreferences.monitorBoolean(key: String, defaultValue: Boolean = false): Flow<Boolean?> {
    return flow(key) { getBoolean(key, defaultValue) }
}

fun SharedPreferences.monitorString(key: String, defaultValue: String? = null): Flow<String?> {
    return flow(key) { getString(key, defaultValue) }
}

fun SharedPreferences.monitorLong(key: String, defaultValue: Long): Flow<Long?> {
    return flow(key) { getLong(key, defaultValue) }
}
