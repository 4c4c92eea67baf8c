/*
 * Tags crash reports with the given user id by passing it to the CrashlyticsRepository resolved
 * from Koin.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.core

import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository

import org.koin.android.ext.android.getKoinScope

fun App.initializeCrashlytics(userId: String) {
    getKoinScope().get<CrashlyticsRepository>().setUserId(userId)
}
