/*
 * Registers the app-wide AppFeatures binding with Koin, backed by Android platform features built
 * from four injected dependencies, and keeps a private helper that wraps those features in a debug
 * decorator.
 */
package com.normetra.mobile.di

import com.normetra.mobile.core.AndroidPlatformFeatures
import com.normetra.mobile.core.DebugPlatformFeatures
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.monitoring.LocationMonitoringRepository
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.AppFeaturesImpl
import com.normetra.mobile.features.PlatformFeatures
import org.koin.dsl.module

fun appFeaturesModule() = module {

    // A single shared instance; Koin resolves the four get() calls by constructor parameter type,
    // so each type needs a definition in a loaded module.
    single<AppFeatures> {
        AppFeaturesImpl(
            platformFeatures = AndroidPlatformFeatures(get(), get(), get(), get())
        )
    }
}

// Debug wrapper around the Android platform features; not registered in the module.
@Suppress("KotlinUnreachableCode")
private fun debugPlatformFeatures(
    userAccountRepository: UserAccountRepository,
    locationDetailsRepository: LocationDetailsRepository,
    devicesRepository: DevicesRepository,
    locationMonitoringRepository: LocationMonitoringRepository
): PlatformFeatures {
    // The decorator receives fully built Android features, with the repositories passed through in
    // order.
    return DebugPlatformFeatures(
        AndroidPlatformFeatures(
            userAccountRepository,
            locationDetailsRepository,
            devicesRepository,
            locationMonitoringRepository
        )
    )
}
