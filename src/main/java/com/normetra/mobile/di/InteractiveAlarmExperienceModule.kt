/*
 * Registers the interactive alarm screen's dependencies in Koin: one shared experience repository,
 * plus use cases, a timeout handler, analytics, a resource provider and view models. The
 * repository is created lazily and started as soon as it is built. Anything that reaches it, such
 * as the action use case or the resource provider, triggers that creation and start on first
 * resolution.
 */
package com.normetra.mobile.di

import com.normetra.mobile.analytics.AlarmScreenErrorReason
import com.normetra.mobile.analytics.InteractiveAlarmAnalytics
import com.normetra.mobile.analytics.InteractiveAlarmAnalyticsImpl
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCaseImpl
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmEligibilityUseCase
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmEligibilityUseCaseImpl
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmExperienceRepository
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmExperienceRepositoryImpl
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmTimeoutHandler
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmTimeoutHandlerImpl
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.interactive_alarm.AlarmScreenDispatchFailedViewModel
import com.normetra.mobile.features.alarm_screen.interactive_alarm.AlarmScreenErrorViewModel
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.ui_library.custom.what_happened_view.WhatHappenedViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * With createdAtStart = false, no single here is built eagerly when Koin starts; each is built on
 * its first request.
 */
fun interactiveAlarmExperienceModule() = module(createdAtStart = false) {

    // There is one instance per Koin container, so start() runs once, right after construction and
    // before any caller receives the repository.
    single<InteractiveAlarmExperienceRepository> {
        InteractiveAlarmExperienceRepositoryImpl(
            // The REST service lives in the separate network scope
            restService = getScope("network-scope-id").get<SsAppHubRestService>(),
            sidRepository = get(),
            coroutineScope = get(qualifier = KOIN_COROUTINE_SCOPE),
            eventsRepository = get(),
            alarmStateUseCase = get(),
            locationDetailsRepository = get(),
            remoteConfigRepository = get(),
            devicesRepository = get(),
            timeoutHandler = get(),
            crashlyticsRepository = get(),
            analytics = get(),
            connectivityRepository = get(),
            eligibilityUseCase = get(),
            resolvedAlarmDataSource = get()
        ).also { it.start() }
    }

    factory<InteractiveAlarmEligibilityUseCase> {
        InteractiveAlarmEligibilityUseCaseImpl(
            monitoringStatusRepository = get(),
            locationRepository = get()
        )
    }

    // As a factory, each consumer that resolves the timeout handler, the repository included, gets
    // its own handler instance.
    factory<InteractiveAlarmTimeoutHandler> {
        InteractiveAlarmTimeoutHandlerImpl(
            remoteConfigRepository = get(),
            coroutineScope = get(qualifier = KOIN_COROUTINE_SCOPE)
        )
    }

    // Each resolution wraps the same singleton repository, so resolving this use case first
    // creates and starts that repository.
    factory<InteractiveAlarmActionUseCase> {
        InteractiveAlarmActionUseCaseImpl(
            repository = get()
        )
    }

    factory<InteractiveAlarmAnalytics> {
        InteractiveAlarmAnalyticsImpl(
            analytics = get(),
            alarmRepository = get(),
            connectivityRepository = get()
        )
    }

    // androidContext() only works if the Android context was registered when Koin was started.
    single<AlarmScreenResourceProvider> {
        AlarmScreenResourceProvider(
            appContext = androidContext(),
            actionUseCase = get(),
            alarmStateUseCase = get()
        )
    }

    // The four get() calls are resolved by the types of the constructor parameters, in declaration
    // order.
    factory { WhatHappenedViewModel(get(), get(), get(), get()) }

    // Callers must pass an AlarmScreenErrorReason through parametersOf; otherwise params.get fails
    // when the view model is resolved.
    factory { params ->
        AlarmScreenErrorViewModel(
            alarmRepo = get(),
            analytics = get(),
            stringCatalog = get(),
            errorReason = params.get<AlarmScreenErrorReason>()
        )
    }

    factory {
        AlarmScreenDispatchFailedViewModel(
            alarmRepository = get(),
            stringCatalog = get()
        )
    }
}
