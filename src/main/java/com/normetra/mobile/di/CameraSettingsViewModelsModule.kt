/*
 * Registers Koin factories for the camera settings, pending camera setup and speed test view
 * models, so every injection builds a new instance. Most constructors are filled from the
 * container by type, while the last three take their leading arguments from parameters passed at
 * the injection site.
 */
package com.normetra.mobile.di

import com.normetra.mobile.features.settings.camera.CameraSettingsNightVisionViewModel
import com.normetra.mobile.features.settings.camera.CameraSettingsStateBehaviorViewModel
import com.normetra.mobile.features.settings.camera.CameraSettingsStatusLightViewModel
import com.normetra.mobile.features.settings.camera.CameraSettingsVideoQualityViewModel
import com.normetra.mobile.features.settings.camera.CameraSettingsViewModel
import com.normetra.mobile.features.settings.camera.PendingSetupCameraListViewModel
import com.normetra.mobile.features.settings.camera.PendingSetupCameraViewModel
import com.normetra.mobile.features.speed_test.ConnectionCheckViewModel
import com.normetra.mobile.features.speed_test.WifiSpeedTestViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

fun cameraSettingsViewModelModule() = module {
    // One argument comes from the scope with id "network-scope-id", which must already exist when
    // this factory runs, and one comes by qualifier name; the rest resolve by type.
    factory {
        CameraSettingsViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            getScope("network-scope-id").get(),
            get(),
            get(),
            get(),
            get(),
            get(named("outdoorMonitoringChecklistRepository")),
            get(),
            get(),
            get(),
        )
    }
    factory { PendingSetupCameraListViewModel(get(), get()) }
    factory { PendingSetupCameraViewModel(get(), get(), get(), get()) }
    factory { WifiSpeedTestViewModel(get(), get(), get()) }
    factory { ConnectionCheckViewModel() }
    factory { CameraSettingsStateBehaviorViewModel(get()) }
    // Each params.get() reads the next injection parameter in order, so callers pass values in
    // constructor order; only the final argument comes from the container.
    factory { params -> CameraSettingsStatusLightViewModel(params.get(), params.get(), params.get(), get()) }
    factory { params -> CameraSettingsNightVisionViewModel(params.get(), params.get(), get()) }
    factory { params -> CameraSettingsVideoQualityViewModel(params.get(), get()) }
}
