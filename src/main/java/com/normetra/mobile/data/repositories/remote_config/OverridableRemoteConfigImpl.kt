/*
 * Wraps a monitored remote config so that single keys can be given local values that take
 * precedence over fetched ones. Overrides are stored as text in SharedPreferences under each key's
 * name and parsed back by the runtime type of the key's default value. Reads check for an override
 * first and fall back to the delegate, while fetching, defaults and the update flow pass straight
 * through. Setting or clearing one override emits the key name on an internal flow, which
 * monitorKey merges with the delegate's flow so observers see the change without a fetch.
 */
package com.normetra.mobile.data.repositories.remote_config

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.normetra.mobile.config.MonitoringRemoteConfig
import com.normetra.mobile.config.RemoteConfigKey
import com.normetra.mobile.core.extensions.minifyJson
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class OverridableRemoteConfigImpl(
    private val delegateRemoteConfig: MonitoringRemoteConfig,
    private val sharedPreferences: SharedPreferences,
) : OverridableRemoteConfig {

    // Event to trigger remote config updates when an override changes
    private val overrideChangeFlow = MutableSharedFlow<String>(extraBufferCapacity = Channel.UNLIMITED)

    override val updateFlow = delegateRemoteConfig.updateFlow

    override fun update(): Deferred<Boolean> = delegateRemoteConfig.update()

    override fun registerDefaults(keys: List<RemoteConfigKey>) {
        delegateRemoteConfig.registerDefaults(keys)
    }

    override fun monitorKey(key: RemoteConfigKey): Flow<FirebaseRemoteConfigValue> {
        // Emissions from both sources go through the final map, which re-checks isOverridden each
        // time, so a delegate update for an overridden key is replaced by the override. After
        // clearOverride, the override branch emits a value built from the key's default value.
        return merge(
            delegateRemoteConfig.monitorKey(key),
            overrideChangeFlow
                .filter { it == key.key }
                .map { createOverriddenFirebaseValue(key) },
        ).map { firebaseRemoteConfigValue ->
            if (isOverridden(key)) createOverriddenFirebaseValue(key) else firebaseRemoteConfigValue
        }
    }

    override fun getBoolean(key: RemoteConfigKey): Boolean {
        // getOverride parses by the default's type, so the cast yields null when that type isn't
        // Boolean, and the delegate answers instead.
        return (getOverride<Any>(key) as? Boolean) ?: delegateRemoteConfig.getBoolean(key)
    }

    override fun getDouble(key: RemoteConfigKey): Double {
        return (getOverride<Any>(key) as? Double) ?: delegateRemoteConfig.getDouble(key)
    }

    override fun getString(key: RemoteConfigKey): String {
        return (getOverride<Any>(key) as? String) ?: delegateRemoteConfig.getString(key)
    }

    override fun getLong(key: RemoteConfigKey): Long {
        val override = getOverride<Any>(key)

        // Int overrides come from keys with an Int default. The String branch covers
        // String-default keys holding numeric text: "42" gives 42L, while "abc" falls back to the
        // delegate.
        return when (override) {
            is Long -> override
            is Int -> override.toLong()
            is String -> override.toLongOrNull() ?: delegateRemoteConfig.getLong(key)
            else -> delegateRemoteConfig.getLong(key)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getRemoteValue(remoteConfigKey: RemoteConfigKey): T {
        // Picks the delegate getter by the default's runtime type and ignores overrides. Int
        // defaults are read as Long and narrowed with toInt.
        return when (remoteConfigKey.defaultValue) {
            is Boolean -> delegateRemoteConfig.getBoolean(remoteConfigKey) as T
            is Long -> delegateRemoteConfig.getLong(remoteConfigKey) as T
            is Double -> delegateRemoteConfig.getDouble(remoteConfigKey) as T
            is String -> delegateRemoteConfig.getString(remoteConfigKey) as T
            is Int -> delegateRemoteConfig.getLong(remoteConfigKey).toInt() as T
            else -> throw IllegalArgumentException("Unsupported type for key: ${remoteConfigKey.key}")
        }
    }

    override fun <T> getOverride(remoteConfigKey: RemoteConfigKey): T? {
        // A missing entry returns null at once. Text that fails to parse also gives null: for a
        // Boolean default, "TRUE" fails because toBooleanStrictOrNull accepts only "true" or
        // "false".
        val rawValue = sharedPreferences.getString(remoteConfigKey.key, null) ?: return null

        val convertedValue = when (remoteConfigKey.defaultValue) {
            is Boolean -> rawValue.toBooleanStrictOrNull()
            is Long -> rawValue.toLongOrNull()
            is Int -> rawValue.toIntOrNull()
            is Double -> rawValue.toDoubleOrNull()
            is String -> rawValue
            else -> null
        }

        @Suppress("UNCHECKED_CAST")
        return convertedValue as? T
    }

    override fun <T> overrideValue(key: RemoteConfigKey, value: T) {
        sharedPreferences.edit {
            // The value is stored via toString, so it reads back only if getOverride can parse
            // that text for the key's default type. For example, 1.5 on a Double key is stored as
            // "1.5" and read back as 1.5.
            putString(key.key, value.toString())
        }
        // tryEmit doesn't suspend on this unlimited-buffer flow, so it can be called outside a
        // coroutine. With no collectors the key name is dropped.
        overrideChangeFlow.tryEmit(key.key)
    }

    override fun clearOverride(remoteConfigKey: RemoteConfigKey) {
        sharedPreferences.edit {
            remove(remoteConfigKey.key)
        }
        overrideChangeFlow.tryEmit(remoteConfigKey.key)
    }

    override fun clearAllOverrides() {
        // Clears every entry in this preferences file and emits no key names.
        sharedPreferences.edit {
            clear()
        }
    }

    override fun isOverridden(remoteConfigKey: RemoteConfigKey): Boolean {
        // This is true even when the stored text can't be parsed, so a key can count as overridden
        // while getOverride returns null.
        return sharedPreferences.contains(remoteConfigKey.key)
    }

    override fun isMismatched(remoteConfigKey: RemoteConfigKey): Boolean {
        if (!isOverridden(remoteConfigKey)) return false
        val remoteValue = getRemoteValue<Any>(remoteConfigKey)
        val defaultValue = getOverride<Any>(remoteConfigKey)

        // String values might have to be compared without whitespaces
        val isEqual = if (remoteValue is String && defaultValue is String) {
            // Text starting with "{" after trimming is treated as JSON, and both sides are
            // minified, so layout differences alone don't count as a mismatch.
            if (remoteValue.trim().startsWith("{")) {
                remoteValue.minifyJson().equals(defaultValue.minifyJson())
            } else {
                remoteValue.equals(defaultValue)
            }
        } else {
            // An unparsable override gives null here, which compares unequal to any non-null
            // remote value.
            remoteValue == defaultValue
        }

        return !isEqual
    }

    private fun createOverriddenFirebaseValue(key: RemoteConfigKey): FirebaseRemoteConfigValue {
        // Without a parsable override, the key's default is used. The conversions below return
        // false, 0L or 0.0 for types they don't handle instead of throwing.
        val overrideValue: Any? = getOverride(key) ?: key.defaultValue

        return object : FirebaseRemoteConfigValue {
            override fun asBoolean(): Boolean {
                return when (overrideValue) {
                    is Boolean -> overrideValue
                    else -> false
                }
            }

            override fun asLong(): Long {
                return when (overrideValue) {
                    is Long -> overrideValue
                    is Int -> overrideValue.toLong()
                    is String -> overrideValue.toLongOrNull() ?: 0L
                    else -> 0L
                }
            }

            override fun asDouble(): Double {
                return when (overrideValue) {
                    is Double -> overrideValue
                    else -> 0.0
                }
            }

            override fun asString(): String {
                return overrideValue.toString()
            }

            override fun asByteArray(): ByteArray {
                return overrideValue.toString().toByteArray()
            }

            override fun getSource(): Int {
                // No real source exists for an overridden value
                return -1
            }
        }
    }
}
