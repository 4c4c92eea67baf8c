/*
 * Declares the Koin definitions for the scheduled-arming screens: five view models, one shared
 * analytics singleton and three use cases rebuilt on each request. The view models draw their
 * repositories from the graph, and ArmingReminderConverterViewModel also pulls
 * ScheduledArmingAnalytics and ShouldShowArmingConverterUseCase from definitions in this same
 * module. ArmingAnimationViewModel needs an AlarmState passed in by the caller. The converter use
 * case reads the current user ID from UID_LIVE_DATA when it is built, so that ID must be set
 * before the converter view model is requested.
 */
package com.normetra.mobile.di

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.IdentityRepository
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.scheduled_events.ScheduledEventsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.usecase.OdmonEnabledCameraListUseCase
import com.normetra.mobile.features.arming_animation.viewmodel.ArmingAnimationViewModel
import com.normetra.mobile.features.arming_converter.usecase.ShouldShowArmingConverterUseCase
import com.normetra.mobile.features.arming_converter.usecase.ShouldShowArmingConverterUseCaseImpl
import com.normetra.mobile.features.arming_converter.viewmodels.ArmingReminderConverterViewModel
import com.normetra.mobile.features.settings.scheduled_arming.ScheduledArmingFeatureIsPausedUseCase
import com.normetra.mobile.features.settings.scheduled_arming.ScheduledArmingFeatureIsPausedUseCaseImpl
import com.normetra.mobile.features.settings.scheduled_arming.CreateScheduleViewModel
import com.normetra.mobile.features.settings.scheduled_arming.EditScheduleViewModel
import com.normetra.mobile.features.settings.scheduled_arming.ScheduledArmingListViewModel
import com.normetra.mobile.features.settings.scheduled_arming.analytics.ScheduledArmingAnalytics
import com.normetra.mobile.features.settings.scheduled_arming.analytics.ScheduledArmingAnalyticsImpl
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.utils.arming.ArmingUtility
import com.normetra.mobile.utils.arming.usecases.CheckNextAutomationSyncDelayUseCase
import com.normetra.mobile.utils.arming.usecases.CheckNextAutomationSyncDelayUseCaseImpl
import com.normetra.mobile.utils.uri.UriWrapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.dsl.module
import org.koin.ext.getFullName

fun scheduledArmingViewModelModule() = module {

    // Its analytics object and converter use case come from definitions further down this module.
    // Because the use case is a factory, each new instance of this view model gets a fresh use
    // case and a fresh read of the user ID.
    viewModel {
        ArmingReminderConverterViewModel(
                scheduledEventsRepository = get<ScheduledEventsRepository>(),
                sidRepository = get<SidRepository>(),
                identityRepository = get<IdentityRepository>(),
                uriWrapper = get<UriWrapper>(),
                scheduledArmingAnalytics = get<ScheduledArmingAnalytics>(),
                analyticsRepository = get<AnalyticsRepository>(),
                shouldShowArmingConverterUseCase = get<ShouldShowArmingConverterUseCase>()
        )
    }

    // Callers must pass an AlarmState through the definition parameters when they request this
    // view model. getOrNull gives null when no value of that type was supplied, and the definition
    // then throws DefinitionParameterException naming the missing type.
    viewModel { parameters ->
        ArmingAnimationViewModel(
                locationDetailsRepository = get<LocationDetailsRepository>(),
                analyticsRepository = get<AnalyticsRepository>(),
                odmonCameraListUseCase = get<OdmonEnabledCameraListUseCase>(),
                remoteConfigRepository = get<RemoteConfigRepository>(),
                alarmState = parameters.getOrNull<AlarmState>()
                        ?: throw DefinitionParameterException("No value found for type '${AlarmState::class.getFullName()}'")
        )
    }

    // Needs only graph dependencies, so it can be requested without parameters, as can the two
    // schedule editors below.
    viewModel {
        ScheduledArmingListViewModel(scheduledEventsRepository = get<ScheduledEventsRepository>(),
                                     sidRepository = get<SidRepository>(),
                                     pushNotificationsRepository = get<PushNotificationsRepository>())
    }

    viewModel {
        CreateScheduleViewModel(scheduledEventsRepository = get<ScheduledEventsRepository>(),
                                sidRepository = get<SidRepository>(),
                                identityRepository = get<IdentityRepository>(),
                                uriWrapper = get<UriWrapper>())
    }

    viewModel {
        EditScheduleViewModel(scheduledEventsRepository = get<ScheduledEventsRepository>(),
                              sidRepository = get<SidRepository>(),
                              identityRepository = get<IdentityRepository>())
    }

    // Declared as single, so every view model that asks for it shares one analytics instance,
    // unlike the use cases below, which are rebuilt per request.
    single<ScheduledArmingAnalytics> {
        ScheduledArmingAnalyticsImpl(analyticsRepository = get<AnalyticsRepository>(),
                                     armingUtility = get<ArmingUtility>())
    }

    // Being a factory, each caller gets its own instance built over the shared
    // ScheduledEventsRepository.
    factory<ScheduledArmingFeatureIsPausedUseCase> {
        ScheduledArmingFeatureIsPausedUseCaseImpl(scheduledEventsRepository = get<ScheduledEventsRepository>())

    }

    // Has no dependencies, yet factory still hands each caller a new instance.
    factory<CheckNextAutomationSyncDelayUseCase> {
        CheckNextAutomationSyncDelayUseCaseImpl()
    }

    // Because this is a factory, the user ID is read again each time the use case is resolved, so
    // it reflects the value current at that moment. Preferences come from the USER_ACTIONS_PREFS
    // qualifier, not the default SharedPreferences.
    factory<ShouldShowArmingConverterUseCase> {
        // value holds only the last value set on the LiveData. While it is still null, this throws
        // IllegalStateException, and that also makes creation of ArmingReminderConverterViewModel
        // fail.
        val userId = get<LiveData<String>>(UID_LIVE_DATA).value ?: throw IllegalStateException("No current User ID")
        ShouldShowArmingConverterUseCaseImpl(userId = userId,
                                             remoteConfigRepository = get<RemoteConfigRepository>(),
                                             identityRepository = get<IdentityRepository>(),
                                             prefs = get<SharedPreferences>(USER_ACTIONS_PREFS))
    }
}
