package com.normetra.mobile.core

import timber.log.Timber

fun initUncaughtExceptionHandler() {
    // Captured before replacement so the new handler can delegate; when none existed, crashes are
    // only logged.
    val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
    // Log the crash, then hand it on to the previously installed handler
    Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
        Timber.e(throwable)
        defaultUncaughtExceptionHandler?.uncaughtException(thread, throwable)
    }
}
