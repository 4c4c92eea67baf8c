/*
 * Declares a single yes-or-no check for whether the app lock currently applies.
 */
package com.normetra.mobile.features.applock

interface AppLockChecker {
    fun isLocked(): Boolean
}
