/*
 * Builds the Koin module that wires the dashboard feature. Repositories, the widget-count logger
 * and the enrollment prompt preferences are singletons, use cases are rebuilt on every injection,
 * the dashboard fragment manager takes an argument supplied at lookup, and navigation objects live
 * once per activity. Repositories that run background work receive the app-wide coroutine scope
 * bound under KOIN_COROUTINE_SCOPE. Each get() is resolved only when its definition is first
 * requested, so a dependency missing from the loaded modules fails at that request rather than at
 * startup.
 */
package com.normetra.mobile.di

import androidx.fragment.app.FragmentManager
import com.normetra.mobile.analytics.WidgetCountAnalyticsLogger
import com.normetra.mobile.data.usecase.GetAlarmStateUseCase
import com.normetra.mobile.data.usecase.GetAlarmStateUseCaseImpl
import com.normetra.mobile.features.activation.system.navigation.ActivationNavigationModule
import com.normetra.mobile.features.base_station_ota.navigation.BaseStationOtaNavigationModule
import com.normetra.mobile.features.dashboard.DashboardFragmentManager
import com.normetra.mobile.features.dashboard.DashboardNavigationModule
import com.normetra.mobile.features.dashboard.DashboardNavigator
import com.normetra.mobile.features.dashboard.DashboardRepository
import com.normetra.mobile.features.dashboard.DashboardRepositoryImpl
import com.normetra.mobile.features.dashboard.Nav2NavigationModule
import com.normetra.mobile.features.dashboard.ReferralUseCase
import com.normetra.mobile.features.dashboard.SystemSetupLauncher
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptsRepository
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptsRepositoryImpl
import com.normetra.mobile.features.dashboard.overview.odm_enrollment_prompt.ShouldShowOdmonEnrollmentPanelInOverviewUseCase
import com.normetra.mobile.features.dashboard.overview.odm_enrollment_prompt.ShouldShowOdmonEnrollmentPanelInOverviewUseCaseImpl
import com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.repository.ScheduleStatusRepository
import com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.repository.ScheduleStatusRepositoryImpl
import com.normetra.mobile.features.dashboard.timeline.OdmonEnrollmentRepository
import com.normetra.mobile.features.dashboard.timeline.OdmonEnrollmentRepositoryImpl
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.OdmonEnrollmentPromptPreferences
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.OdmonEnrollmentPromptPreferencesImpl
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.use_case.CanShowOdmonEnrollmentPanelUseCase
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.use_case.CanShowOdmonEnrollmentPanelUseCaseImpl
import com.normetra.mobile.features.odm_overview.use_case.ShouldShowOdmonOverviewPanelUseCase
import com.normetra.mobile.features.odm_overview.use_case.ShouldShowOdmonOverviewPanelUseCaseImpl
import com.normetra.mobile.features.referrals.ReferralTalkableViewModel
import com.normetra.mobile.features.settings.camera.navigation.CameraSettingsNavigationModule
import com.normetra.mobile.features.system_status.SystemStatusNavigationModule
import com.normetra.mobile.widgets.WidgetCountProviderImpl
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.scope.dsl.activityScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Returns a new Module on each call; its definitions take effect only after the module is loaded
 * into Koin.
 */
fun dashboardModule(): Module {
    return module {
        // As a factory, every injection builds a fresh instance, including the one pulled into
        // CanShowOdmonEnrollmentPanelUseCase below.
        factory<GetAlarmStateUseCase> {
            GetAlarmStateUseCaseImpl(
                locationDetailsRepository = get(),
            )
        }

        single<DashboardRepository> {
            // The qualifier picks the app-lifetime scope over any unqualified CoroutineScope;
            // since this is a single, the repository keeps that scope for the life of the
            // container.
            val applicationScope: CoroutineScope = get(qualifier = KOIN_COROUTINE_SCOPE)
            DashboardRepositoryImpl(
                externalScope = applicationScope
            )
        }

        // Its dashboardRepository argument resolves to the DashboardRepository single above, so
        // both repositories work with one shared instance.
        single<OnboardingPromptsRepository> {
            OnboardingPromptsRepositoryImpl(
                locationDetailsRepository = get(),
                dashboardRepository = get(),
                getEligibleOnboardingPromptsUseCase = get(),
                externalScope = get(qualifier = KOIN_COROUTINE_SCOPE)
            )
        }

        single<ScheduleStatusRepository> {
            ScheduleStatusRepositoryImpl()
        }

        single<OdmonEnrollmentRepository> {
            OdmonEnrollmentRepositoryImpl()
        }

        // WidgetCountProviderImpl is built inline instead of resolved, so it is never shared and
        // exists only inside this logger; its own argument is resolved by type.
        single<WidgetCountAnalyticsLogger> {
            WidgetCountAnalyticsLogger(
                amplitudeManager = get(),
                widgetCountProvider = WidgetCountProviderImpl(get()),
            )
        }

        // The FragmentManager is destructured from lookup parameters, so callers must pass it with
        // parametersOf; a lookup without it fails.
        factory<DashboardFragmentManager> { (supportFragmentManager: FragmentManager) ->
            DashboardFragmentManager(
                supportFragmentManager = supportFragmentManager,
            )
        }

        factory<ReferralUseCase> {
            // Positional get() calls infer each type from the constructor's parameter types, so
            // two parameters of one type would receive the same binding.
            ReferralUseCase(get(), get())
        }

        factory<SystemSetupLauncher> {
            SystemSetupLauncher(get(), get(), get())
        }

        factory<ShouldShowOdmonOverviewPanelUseCase> {
            ShouldShowOdmonOverviewPanelUseCaseImpl(
                remoteConfigRepository = get(),
                appFeatures = get()
            )
        }

        factory<ShouldShowOdmonEnrollmentPanelInOverviewUseCase> {
            ShouldShowOdmonEnrollmentPanelInOverviewUseCaseImpl(
                remoteConfigRepository = get(),
                appFeatures = get(),
                devicesRepository = get(),
                userAccountRepository = get(),
                getLocationDetailsUseCase = get()
            )
        }

        // Because GetAlarmStateUseCase is a factory, each build of this use case also builds a new
        // alarm-state use case.
        factory<CanShowOdmonEnrollmentPanelUseCase> {
            CanShowOdmonEnrollmentPanelUseCaseImpl(
                devicesRepository = get(),
                remoteConfigRepository = get(),
                odmonEnrollmentPromptPreferences = get(),
                appFeatures = get(),
                locationDetailsRepository = get(),
                getAlarmStateUseCase = get(),
                userAccountRepository = get(),
            )
        }

        // Uses the USER_ACTIONS_PREFS qualifier, the same binding DashboardNavigationModule
        // receives as userActionsPrefs.
        single<OdmonEnrollmentPromptPreferences> {
            OdmonEnrollmentPromptPreferencesImpl(
                prefs = get(USER_ACTIONS_PREFS)
            )
        }

        // Definitions here live in the hosting activity's scope: one DashboardNavigator per
        // activity, released when that scope closes, and unresolvable outside an activity scope.
        activityScope {
            // ReferralUseCase is a factory, so each activity's navigator gets its own copy rather
            // than a shared one.
            scoped<DashboardNavigator> {
                DashboardNavigator(
                    get(),
                    get(),
                    get(),
                    get(),
                    get<ReferralUseCase>()
                )
            }
        }

        // The instance is kept by the ViewModel owner that requests it, not by Koin, so it
        // survives configuration changes of that owner.
        viewModel {
            ReferralTalkableViewModel(crashlyticsRepository = get())
        }

        // A second activityScope block adds to the same activity scope; each navigation module
        // below is created once per activity.
        activityScope {
            // activity = get() resolves the activity that owns the current scope, so this module
            // must be requested from within that activity's scope.
            scoped<DashboardNavigationModule> {
                DashboardNavigationModule(
                    activity = get(),
                    analyticsRepository = get(),
                    getLocationDetailsUseCase = get(),
                    userActionsPrefs = get(qualifier = USER_ACTIONS_PREFS)
                )
            }
            scoped<ActivationNavigationModule> {
                ActivationNavigationModule(
                    activity = get()
                )
            }
            // Unlike the other activity-scoped modules except the dashboard one, this one also
            // takes the analytics repository.
            scoped<BaseStationOtaNavigationModule> {
                BaseStationOtaNavigationModule(
                    activity = get(),
                    analyticsRepository = get()
                )
            }
            scoped<CameraSettingsNavigationModule> {
                CameraSettingsNavigationModule(
                    activity = get(),
                )
            }
            scoped<Nav2NavigationModule> {
                Nav2NavigationModule(
                    activity = get()
                )
            }
            scoped<SystemStatusNavigationModule> {
                SystemStatusNavigationModule(
                    activity = get(),
                )
            }
        }
    }
}
