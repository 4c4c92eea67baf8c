/*
 * Turns the door lock auto-setting values AutoLock, AnyMode and OffMode into localized text for
 * display. Each function picks a string resource with a when on the receiver and resolves it
 * through the given Context, so the text follows the device locale. AutoLock and AnyMode have a
 * short and a descriptive form, while OffMode has only a short one.
 */
package com.normetra.mobile.data.models.extensions

import android.content.Context
import com.normetra.mobile.R
import com.normetra.mobile.network.yodaservice.enums.SsDoorLockAutoSetting

/**
 * The when has no else branch, so any new AutoLock constant needs a branch here and in getTextDesc
 * before the code compiles.
 */
fun SsDoorLockAutoSetting.AutoLock.getTextShort(context: Context): String {
    val textRes = when (this) {
        SsDoorLockAutoSetting.AutoLock.AUTO_LOCK_DISABLED -> R.string.doorlock_autoLock_disabled
        SsDoorLockAutoSetting.AutoLock.AUTO_LOCK_30S -> R.string.doorlock_autoLock_30s_short
        SsDoorLockAutoSetting.AutoLock.AUTO_LOCK_60S -> R.string.doorlock_autoLock_60s_short
        SsDoorLockAutoSetting.AutoLock.AUTO_LOCK_5M -> R.string.doorlock_autoLock_5min_short
    }
    return context.getString(textRes)
}

/**
 * Only the timed options differ from getTextShort; AUTO_LOCK_DISABLED shows the same disabled text
 * in both.
 */
fun SsDoorLockAutoSetting.AutoLock.getTextDesc(context: Context): String {
    val textRes = when (this) {
        SsDoorLockAutoSetting.AutoLock.AUTO_LOCK_DISABLED -> R.string.doorlock_autoLock_disabled
        SsDoorLockAutoSetting.AutoLock.AUTO_LOCK_30S -> R.string.doorlock_autoLock_30s_desc
        SsDoorLockAutoSetting.AutoLock.AUTO_LOCK_60S -> R.string.doorlock_autoLock_60s_desc
        SsDoorLockAutoSetting.AutoLock.AUTO_LOCK_5M -> R.string.doorlock_autoLock_5min_desc
    }

    return context.getString(textRes)
}

/**
 * Both AnyMode functions resolve the same desc resources, so the short and descriptive text are
 * identical for this type.
 */
fun SsDoorLockAutoSetting.AnyMode.getTextShort(context: Context): String {
    val textRes = when (this) {
        SsDoorLockAutoSetting.AnyMode.STATE_LOCK -> R.string.doorlock_autoLock_mode_lock_desc
        SsDoorLockAutoSetting.AnyMode.STATE_NOTHING -> R.string.doorlock_autoLock_mode_do_nothing_desc
    }
    return context.getString(textRes)
}

fun SsDoorLockAutoSetting.AnyMode.getTextDesc(context: Context): String {
    val textRes = when (this) {
        SsDoorLockAutoSetting.AnyMode.STATE_LOCK -> R.string.doorlock_autoLock_mode_lock_desc
        SsDoorLockAutoSetting.AnyMode.STATE_NOTHING -> R.string.doorlock_autoLock_mode_do_nothing_desc
    }

    return context.getString(textRes)
}

fun SsDoorLockAutoSetting.OffMode.getTextShort(context: Context): String {
    val textRes = when (this) {
        SsDoorLockAutoSetting.OffMode.UNLOCK_ALWAYS -> R.string.doorlock_autoLock_mode_unlock_always
        SsDoorLockAutoSetting.OffMode.UNLOCK_FROM_HOME -> R.string.doorlock_autoLock_mode_unlock_home
        SsDoorLockAutoSetting.OffMode.UNLOCK_FROM_AWAY -> R.string.doorlock_autoLock_mode_unlock_away
        // DO_NOTHING uses the same do-nothing resource as AnyMode.STATE_NOTHING.
        SsDoorLockAutoSetting.OffMode.DO_NOTHING -> R.string.doorlock_autoLock_mode_do_nothing_desc
    }

    return context.getString(textRes)
}
