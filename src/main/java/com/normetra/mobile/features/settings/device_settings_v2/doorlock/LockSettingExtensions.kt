/*
 * Maps lock settings to the string resources shown as their descriptions, each wrapped in
 * CharSequenceHolder.Resource.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.device_settings_v2.AutoLock
import com.normetra.mobile.features.settings.device_settings_v2.LockOffBehavior

val LockOffBehavior.lockOffBehaviorCopy: CharSequenceHolder.Resource
    get() = CharSequenceHolder.Resource(
        when (this) {
            // The when covers every LockOffBehavior constant without an else, so adding a constant
            // fails to compile until it is given a string.
            LockOffBehavior.NOTHING -> R.string.doorlock_autoLock_mode_do_nothing_desc
            LockOffBehavior.UNLOCK_HOME -> R.string.doorlock_lock_off_setting_unlock_from_home
            LockOffBehavior.UNLOCK_AWAY -> R.string.doorlock_lock_off_setting_unlock_from_away
            LockOffBehavior.UNLOCK_ALWAYS -> R.string.doorlock_autoLock_mode_unlock_always
        }
    )

fun lockBehaviorHomeCopy(enabled: Boolean) = CharSequenceHolder.Resource(
    if (enabled) {
        // Enabled shows the lock description; disabled shows the do-nothing text, the same string
        // NOTHING uses in lockOffBehaviorCopy.
        R.string.doorlock_autoLock_mode_lock_desc
    } else {
        R.string.doorlock_autoLock_mode_do_nothing_desc
    }
)

/**
 * Away shows the same text as home for a given flag.
 */
fun lockBehaviorAwayCopy(enabled: Boolean) = lockBehaviorHomeCopy(enabled)

val AutoLock.autoLockCopy: CharSequenceHolder.Resource
    get() = CharSequenceHolder.Resource(
        when (this) {
            // Disabled maps to the generic off string rather than a lock-specific one.
            AutoLock.DISABLED -> R.string.setting_off
            AutoLock.THIRTY_SECONDS -> R.string.doorlock_autoLock_30s_desc
            AutoLock.ONE_MINUTE -> R.string.doorlock_autoLock_60s_desc
            AutoLock.FIVE_MINUTES -> R.string.doorlock_autoLock_5min_desc
        }
    )
