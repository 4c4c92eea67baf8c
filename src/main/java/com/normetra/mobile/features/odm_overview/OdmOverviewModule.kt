/*
 * Registers with Koin the overview feature's camera-check use case, its view model and a
 * per-activity navigation module. Each of these pulls its collaborators from the container when
 * Koin builds it.
 */
package com.normetra.mobile.features.odm_overview

import androidx.activity.ComponentActivity
import com.normetra.mobile.analytics.qualtrics.Feedback
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.GetLocationDetailsUseCase
import com.normetra.mobile.features.odm_overview.navigation.OutdoorMonitoringNavigationModule
import com.normetra.mobile.features.odm_overview.use_case.HasOdmonEnabledCamerasUseCase
import com.normetra.mobile.features.odm_overview.use_case.HasOdmonEnabledCamerasUseCaseImpl
import com.normetra.mobile.features.odm_overview.view_model.OdmOverviewContentfulFlowViewModel
import com.normetra.mobile.preferences.AndroidUserPreferences
import org.koin.androidx.scope.dsl.activityScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val odmOverviewModule = module {
    // A factory, so each request builds a new use case over the DevicesRepository resolved at that
    // moment.
    factory<HasOdmonEnabledCamerasUseCase> { HasOdmonEnabledCamerasUseCaseImpl(get<DevicesRepository>()) }

    viewModel<OdmOverviewContentfulFlowViewModel> {
        // Both content ids are read through .value once, when this view model is built, so it gets
        // the values current at that time.
        val provider = get<OdmOverviewSource>()

        OdmOverviewContentfulFlowViewModel(
            provider.odmOverviewOwnerContentfulId.value,
            provider.odmOverviewNonOwnerContentfulId.value,
            get<LocationDetailsRepository>(),
            get<HasOdmonEnabledCamerasUseCase>(),
            get<AnalyticsRepository>(),
            get<UserAccountRepository>(),
        )
    }

    activityScope {
        // Scoped, so one instance is shared within each activity's scope.
        scoped<OutdoorMonitoringNavigationModule> {
            // The last argument is a lambda, so AndroidUserPreferences is resolved only when the
            // module calls it, not when the module is built.
            OutdoorMonitoringNavigationModule(
                get<ComponentActivity>(),
                get<AnalyticsRepository>(),
                get<GetLocationDetailsUseCase>(),
                get<RemoteConfigRepository>(),
                get<Feedback>(),
                { get<AndroidUserPreferences>() },
            )
        }
    }
}
