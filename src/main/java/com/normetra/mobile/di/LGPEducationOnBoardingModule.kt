/*
 * Registers how Koin builds the ViewModel for the LGP education onboarding screen. The ViewModel's
 * four dependencies are looked up from the graph, so other modules must provide them.
 */
package com.normetra.mobile.di

import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding.LGPEducationOnBoardingViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase.LiveGuardCameraMicAndAudioUseCase
import org.koin.dsl.module

fun lgpEducationOnBoardingModule() = module {
    // With factory, each request builds a new ViewModel; no instance is cached. A missing
    // dependency fails only when the ViewModel is requested.
    factory {
        val watchtowerMonitoringRepository = get<WatchtowerMonitoringRepository>()
        val devicesRepository = get<DevicesRepository>()
        val liveGuardCameraMicAndAudioUseCase = get<LiveGuardCameraMicAndAudioUseCase>()
        val analyticsRepository = get<AnalyticsRepository>()
        // The constructor order is not the lookup order: the use case goes second and the devices
        // repository third.
        LGPEducationOnBoardingViewModel(
            watchtowerMonitoringRepository,
            liveGuardCameraMicAndAudioUseCase,
            devicesRepository,
            analyticsRepository,
        )
    }
}
