/*
 * Declares Koin factories for the web upgrade, web activation and web camera subscription view
 * models. Each one is built anew on every request from dependencies resolved in the container, and
 * all of them take the API environment from EnvironmentRepository.
 */
package com.normetra.mobile.di

import androidx.lifecycle.SavedStateHandle
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.features.activation.camera.WebCameraSubscriptionViewModel
import com.normetra.mobile.features.activation.system.WebActivationViewModel
import com.normetra.mobile.features.activation.system.WebUpgradeViewModel
import org.koin.dsl.module

internal fun webViewModule() = module {
    // apiEnvironment is read from EnvironmentRepository each time this factory runs, not once when
    // the module is defined.
    factory {
        WebUpgradeViewModel(
            sidRepository = get<SidRepository>(),
            monitoringRepository = get<WatchtowerMonitoringRepository>(),
            analyticsRepository = get<AnalyticsRepository>(),
            crashlyticsRepository = get<CrashlyticsRepository>(),
            defaultApiEnvironment = get<EnvironmentRepository>().apiEnvironment,
            savedStateHandle = get<SavedStateHandle>(),
            false
        )
    }

    factory {
        WebActivationViewModel(
            analyticsRepository = get<AnalyticsRepository>(),
            apiEnvironment = get<EnvironmentRepository>().apiEnvironment,
            savedStateHandle = get<SavedStateHandle>(),
            false
        )
    }

    // This view model receives only the API environment, with no repositories and no saved state.
    factory {
        WebCameraSubscriptionViewModel(
            get<EnvironmentRepository>().apiEnvironment
        )
    }
}
