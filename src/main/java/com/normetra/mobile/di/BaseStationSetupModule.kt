/*
 * Registers with Koin how to build the base-station-setup objects: the PIN-unlock manager and its
 * use case, the pre-activation check chain, analytics wrappers, several view models and a
 * per-activity navigation object. Most definitions are factories, so each lookup builds a new
 * instance and resolves its constructor arguments at that moment. Pre-activation objects stack:
 * the analytics implementation feeds the use case, which in turn feeds the operation and two view
 * models. The module works only when loaded into Koin together with the modules that supply the
 * repositories, the network scope and the coroutine scope it asks for.
 */
package com.normetra.mobile.di

import android.app.Application

import androidx.lifecycle.SavedStateHandle

import com.normetra.mobile.analytics.amplitude.AmplitudeManager
import com.normetra.mobile.analytics.qualtrics.Feedback
import com.normetra.mobile.analytics.ssotel.SsOtelRepository
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.network.manager.pin_unlock.PinUnlockManager
import com.normetra.mobile.data.network.manager.pin_unlock.YodaPinUnlockManager
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.preactivations.PreactivationsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.usecase.RefreshUserDataUseCase
import com.normetra.mobile.features.activation.system.save_contact.SaveMonitoringContactsViewModel
import com.normetra.mobile.features.base_station_setup.BLEConnectionRetryFailureViewModel
import com.normetra.mobile.features.base_station_setup.BaseStationSetupBatteryTabViewModel
import com.normetra.mobile.features.base_station_setup.ChooseCameraModelViewModel
import com.normetra.mobile.features.base_station_setup.ReconnectViewModel
import com.normetra.mobile.features.base_station_setup.analytics.BaseStationSetupAnalytics
import com.normetra.mobile.features.base_station_setup.analytics.BaseStationSetupAnalyticsImpl
import com.normetra.mobile.features.base_station_setup.navigation.BaseStationSetupNavigationModule
import com.normetra.mobile.features.base_station_setup.operator.operation.CheckPreActivationOperation
import com.normetra.mobile.features.base_station_setup.use_case.pin_unlock.PinUnlockAfterWiFiSetup
import com.normetra.mobile.features.base_station_setup.use_case.pin_unlock.PinUnlockAfterWiFiSetupUseCase
import com.normetra.mobile.features.base_station_setup.use_case.preactivation.CheckPreActivationUseCase
import com.normetra.mobile.features.base_station_setup.use_case.preactivation.CheckPreActivationUseCaseImpl
import com.normetra.mobile.features.base_station_setup.use_case.preactivation.analytics.CheckPreActivationAnalytics
import com.normetra.mobile.features.base_station_setup.use_case.preactivation.analytics.CheckPreActivationAnalyticsImpl
import com.normetra.mobile.features.ble_unlock.BLEUnlockViewModel
import com.normetra.mobile.features.dashboard.welcome_screen.WelcomeViewModel
import com.normetra.mobile.features.master_pin.MasterPinViewModel

import org.koin.androidx.scope.dsl.activityScope
import org.koin.core.error.DefinitionParameterException
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.ext.getFullName

/**
 * Qualifier that keeps the Yoda manager binding apart from any other PinUnlockManager binding;
 * lookups must pass it, as the PIN-unlock use case below does.
 */
val YODA_PIN_UNLOCK_MANAGER: Qualifier = named("yoda pin unlock manager")

fun baseStationSetupModule(): Module = module {
    // Bound only under the qualifier, so an unqualified get<PinUnlockManager>() does not match
    // this definition. The first argument is fetched from the scope with id network-scope-id,
    // which must already exist when this factory runs; the second is resolved from the current
    // scope.
    factory<PinUnlockManager>(YODA_PIN_UNLOCK_MANAGER) {
        YodaPinUnlockManager(
            // the REST service lives in the network module's scope
            getScope("network-scope-id").get(),
            get()
        )
    }

    // Each use case gets a fresh Yoda manager plus the coroutine scope registered under
    // KOIN_COROUTINE_SCOPE; the middle argument's type is inferred from the use case constructor.
    factory<PinUnlockAfterWiFiSetup> {
        PinUnlockAfterWiFiSetupUseCase(
            get(YODA_PIN_UNLOCK_MANAGER),
            get(),
            get(KOIN_COROUTINE_SCOPE)
        )
    }

    factory<CheckPreActivationAnalytics> {
        CheckPreActivationAnalyticsImpl(get<AnalyticsRepository>())
    }

    // Resolves the analytics binding defined just above, so changing that implementation changes
    // what this use case reports.
    factory<CheckPreActivationUseCase> {
        CheckPreActivationUseCaseImpl(
            get<PreactivationsRepository>(),
            get<CheckPreActivationAnalytics>()
        )
    }

    // Because the use case is a factory, the operation gets its own instance and does not share it
    // with the view models below.
    factory<CheckPreActivationOperation> {
        val checkPreActivationUseCase = get<CheckPreActivationUseCase>()
        CheckPreActivationOperation(checkPreActivationUseCase, get(KOIN_COROUTINE_SCOPE))
    }

    factory<BaseStationSetupAnalytics> {
        BaseStationSetupAnalyticsImpl(get<AnalyticsRepository>())
    }

    factory<BLEConnectionRetryFailureViewModel> {
        BLEConnectionRetryFailureViewModel(
            get<CrashlyticsRepository>(),
            get<CheckPreActivationUseCase>()
        )
    }

    // The caller must pass a SavedStateHandle as a definition parameter; if none of that type is
    // given, creation fails with DefinitionParameterException naming the type's full class name.
    // All other arguments come from the container.
    factory<WelcomeViewModel> { params ->
        WelcomeViewModel(
            get<UserAccountRepository>(),
            get<LocationDetailsRepository>(),
            get<RemoteConfigRepository>(),
            get<AnalyticsRepository>(),
            get<Feedback>(),
            get<PreactivationsRepository>(),
            get<CheckPreActivationUseCase>(),
            get<RefreshUserDataUseCase>(),
            get<AmplitudeManager>(),
            params.getOrNull<SavedStateHandle>()
                ?: throw DefinitionParameterException(
                    "No value found for type '${SavedStateHandle::class.getFullName()}'"
                )
        )
    }

    // Application is looked up like any other dependency, so it must be registered with Koin
    // before this view model is requested.
    factory<MasterPinViewModel> {
        MasterPinViewModel(
            get<Application>(),
            get<SsOtelRepository>()
        )
    }

    factory<BLEUnlockViewModel> {
        BLEUnlockViewModel(
            get<SidRepository>()
        )
    }

    factory<ChooseCameraModelViewModel> {
        ChooseCameraModelViewModel(
            get<ProductResourceRepository>(),
            get<AnalyticsRepository>()
        )
    }

    factory<BaseStationSetupBatteryTabViewModel> {
        BaseStationSetupBatteryTabViewModel(
            get<UserAccountRepository>(),
            get<AnalyticsRepository>()
        )
    }

    factory<SaveMonitoringContactsViewModel> {
        SaveMonitoringContactsViewModel(
            get<LocationDetailsRepository>()
        )
    }

    factory<ReconnectViewModel> {
        ReconnectViewModel(
            get<AnalyticsRepository>()
        )
    }

    // Unlike the factories above, the navigation object lives in an activity scope: lookups within
    // one activity's scope share a single instance, which is dropped when that scope closes.
    activityScope {
        scoped {
            BaseStationSetupNavigationModule(get())
        }
    }
}
