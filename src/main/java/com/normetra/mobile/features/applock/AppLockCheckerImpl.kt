/*
 * Answers the app lock check by delegating to AppLockPinUtility.checkIfAppLocked with the
 * application context and a fixed false argument.
 */
package com.normetra.mobile.features.applock

import android.content.Context

class AppLockCheckerImpl(context: Context) : AppLockChecker {

    /**
     * The application context is kept instead of the given context, so the checker never holds a
     * shorter-lived context.
     */
    private val appContext = context.applicationContext

    override fun isLocked(): Boolean {
        return AppLockPinUtility.checkIfAppLocked(appContext, false)
    }
}
