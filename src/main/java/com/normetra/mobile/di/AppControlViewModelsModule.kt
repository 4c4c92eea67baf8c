/*
 * Registers the Koin binding for the app control setup view model.
 */
package com.normetra.mobile.di

import com.normetra.mobile.data.network.manager.system_wifi_check.SystemWifiCheckManager
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.RefreshUserDataUseCase
import com.normetra.mobile.features.free_app_control_setup.AppControlSetupViewModel
import org.koin.dsl.module

fun appControlViewModelsModule() = module {
    // A factory hands every injection a new view model; the four dependencies are passed by
    // position, so their order must match the constructor's.
    factory<AppControlSetupViewModel> {
        AppControlSetupViewModel(
            get<LocationDetailsRepository>(),
            get<RefreshUserDataUseCase>(),
            get<SystemWifiCheckManager>(),
            get<CrashlyticsRepository>(),
        )
    }
}
