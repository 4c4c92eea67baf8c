/*
 * Registers the camera settings dependencies under one named Koin scope. The repository is
 * declared scoped, so every request inside the same scope instance gets the same repository and
 * its staged edits. The view models are factories, so each request builds a fresh one.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import com.normetra.mobile.di.KOIN_COROUTINE_SCOPE
import org.koin.core.qualifier.named
import org.koin.dsl.module

@JvmField
internal val CAMERA_SETTINGS_SCOPE = named("camera_settings_scope")

internal val cameraSettingsV3Module = module {

    scope(CAMERA_SETTINGS_SCOPE) {
        // One instance per open scope instance; the last argument is the coroutine scope
        // registered under KOIN_COROUTINE_SCOPE, which keeps its shared flows running.
        scoped<com.normetra.mobile.features.settings.camera_settings_v3.CameraSettingsRepository> {
            com.normetra.mobile.features.settings.camera_settings_v3.CameraSettingsRepositoryImpl(
                get(),
                get(),
                get(),
                get(),
                get(KOIN_COROUTINE_SCOPE),
            )
        }

        // Factory: a new instance on every get, unlike the scoped repository.
        factory {
            com.normetra.mobile.features.settings.camera_settings_v3.toolbar.CameraSettingsToolbarViewModel(
                get(),
            )
        }

        factory {
            com.normetra.mobile.features.settings.camera_settings_v3.CameraSettingsListViewModel(
                get(),
                get(),
            )
        }

        factory {
            com.normetra.mobile.features.settings.camera_settings_v3.CameraSettingsListMonitoringCapabilitiesViewModel(
                get(),
                get(),
            )
        }

        factory {
            com.normetra.mobile.features.settings.camera_settings_v3.CameraSettingsDetailsViewModel(
                get(),
                get(),
                get(),
            )
        }
    }
}
