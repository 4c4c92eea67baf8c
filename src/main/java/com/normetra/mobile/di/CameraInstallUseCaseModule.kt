/*
 * Registers a Koin module that builds the camera version requirements check from the Wi-Fi check
 * manager, settings interface and crash repository.
 */
package com.normetra.mobile.di

import com.normetra.mobile.data.network.manager.ss3_settings.SS3SettingsInterface
import com.normetra.mobile.data.network.manager.system_wifi_check.SystemWifiCheckManager
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase.CheckCameraVersionRequirements
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase.CheckCameraVersionRequirementsUseCase
import org.koin.dsl.module

fun cameraInstallUseCaseModule() = module {
    // A factory creates a new instance on each injection, and each get() fails at resolution if
    // its type is unregistered.
    factory<CheckCameraVersionRequirements> {
        CheckCameraVersionRequirementsUseCase(
            get<SystemWifiCheckManager>(),
            get<SS3SettingsInterface>(),
            get<CrashlyticsRepository>()
        )
    }
}
