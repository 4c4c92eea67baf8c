/*
 * Builds the Koin dependency graph for the device settings screens. Inside a named scope, one
 * repository instance is shared by every view model resolved from that scope instance, while each
 * view model is a factory, so every lookup builds a fresh one. Constructor arguments are filled by
 * type through get(), with qualifiers only where a type has several bindings. A separate activity
 * scope holds the navigation module.
 */
@file:JvmName("DeviceSettingsModuleKt")

package com.normetra.mobile.features.settings.device_settings_v2

import com.normetra.mobile.compose_ui.utility.SnackbarViewModel
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.di.KOIN_COROUTINE_SCOPE
import com.normetra.mobile.di.MISC_PREFS
import com.normetra.mobile.features.settings.device_settings_v2.doorlock.LockBehaviorSettingViewModel
import com.normetra.mobile.features.settings.device_settings_v2.doorlock.LockFavoriteSettingViewModel
import com.normetra.mobile.features.settings.device_settings_v2.doorlock.LockSensorPairViewModel
import com.normetra.mobile.features.settings.device_settings_v2.doorlock.LockSensorSyncViewModel
import com.normetra.mobile.features.settings.device_settings_v2.doorlock.LockSensorUnsyncViewModel
import com.normetra.mobile.features.settings.device_settings_v2.doorlock.LockSettingsDetailsViewModel
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.AlarmStateButtonSettingViewModel
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.EntrySensorAnnounceSettingViewModel
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.InstantTriggerSettingViewModel
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.MotionPetModeSettingViewModel
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.PanicBehaviorSettingViewModel
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.SensorBehaviorSettingViewModel
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.SirenSettingsViewModel
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.TemperatureSettingViewModel
import com.normetra.mobile.features.settings.device_settings_v2.toolbar.DeviceSettingsToolbarViewModel

import java.time.Clock

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.scope.dsl.activityScope
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier naming the scope; a Koin scope must be opened under this name before any definition
 * below can be resolved, and each open scope gets its own repository.
 */
val DEVICE_SETTINGS_SCOPE = named("device_settings_scope")

val deviceSettingsV2Module = module {
    scope(DEVICE_SETTINGS_SCOPE) {
        // Scoped, so the repository is built once per scope instance and shared by all view models
        // created from it, then dropped when that scope closes.
        scoped<DeviceSettingsRepository> {
            // The two qualified get calls select the named preferences and coroutine scope
            // bindings; androidContext() needs a context registered when Koin starts, or
            // resolution fails.
            DeviceSettingsRepositoryImpl(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(MISC_PREFS),
                get(KOIN_COROUTINE_SCOPE),
                androidContext()
            )
        }
        // The clock is passed in directly as a UTC system clock rather than resolved from the
        // graph, so replacing it means editing this line.
        factory { DeviceSettingsListViewModel(get(), get(), get(), get(), get(), Clock.systemUTC()) }
        factory { DeviceSettingsToolbarViewModel(get()) }
        factory { SnackbarViewModel() }
        // The explicit type argument fixes which binding the third parameter resolves to.
        factory { DeviceSettingsDetailsViewModel(get(), get(), get<SSContentfulService>(), get(), get(), get()) }
        // The fourth constructor parameter keeps its default value
        factory {
            // After three positional arguments the rest are named, so reordering the later
            // constructor parameters does not break this call.
            LockSettingsDetailsViewModel(
                get(),
                get(),
                get(),
                settingsRepository = get(),
                crashlyticsRepository = get(),
                appFeatures = get(),
                contentfulService = get<SSContentfulService>(),
                savedStateHandle = get()
            )
        }
        factory { LockSensorSyncViewModel(get(), get(), get(), get()) }
        factory { LockSensorPairViewModel(get(), get(), get(), get(), get(), get()) }
        factory { LockSensorUnsyncViewModel(get(), get(), get(), get(), get()) }
        factory { LockBehaviorSettingViewModel(get(), get()) }
        factory { LockFavoriteSettingViewModel(get(), get()) }
        factory { SensorBehaviorSettingViewModel(get(), get(), get()) }
        factory { EntrySensorAnnounceSettingViewModel(get(), get()) }
        factory { MotionPetModeSettingViewModel(get(), get()) }
        factory { InstantTriggerSettingViewModel(get(), get()) }
        factory { TemperatureSettingViewModel(get(), get()) }
        factory { PanicBehaviorSettingViewModel(get(), get(), get()) }
        factory { PanicBehaviorSettingViewModel(get(), get(), get()) }
        factory { SirenSettingsViewModel(get(), get()) }
        factory { AlarmStateButtonSettingViewModel(get(), get()) }
    }

    // One navigation module per activity scope, released when that activity's scope closes.
    activityScope {
        scoped { DeviceSettingsNavigationModule(get(), get()) }
    }
}
