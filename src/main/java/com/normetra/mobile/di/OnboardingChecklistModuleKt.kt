/*
 * Registers the checklist feature with Koin: an arming-state monitor that starts as soon as the
 * module loads, a view model built from two factories, and one repository and one completion use
 * case for each of the onboarding and outdoor-monitoring checklists. The factories gather the
 * named checklist repositories and use cases. Each use case is wired to the repository with the
 * matching qualifier. Each name is matched exactly, so every lookup needs a binding under the same
 * string or resolution fails.
 */
package com.normetra.mobile.di

import com.normetra.mobile.preferences.model.ChecklistItem
import com.normetra.mobile.core.utils.ExcludeFromCoverage
import com.normetra.mobile.data.repositories.checklist.ChecklistCompletionUseCase
import com.normetra.mobile.data.repositories.checklist.ChecklistCompletionUseCaseFactory
import com.normetra.mobile.data.repositories.checklist.ChecklistCompletionUseCaseFactoryImpl
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistRepositoryFactory
import com.normetra.mobile.data.repositories.checklist.ChecklistRepositoryFactoryImpl
import com.normetra.mobile.data.repositories.checklist.onboarding.OnboardingChecklistCompletionUseCaseImpl
import com.normetra.mobile.data.repositories.checklist.outdoor_monitoring.OutdoorMonitoringChecklistCompletionUseCaseImpl
import com.normetra.mobile.features.checklist.ChecklistArmingStateChangeMonitor
import com.normetra.mobile.features.checklist.ChecklistNavigationModule
import com.normetra.mobile.features.checklist.ChecklistViewModel
import com.normetra.mobile.preferences.AndroidUserPreferences
import org.koin.androidx.scope.dsl.activityScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * These strings are the names that bindings and lookups are matched on, so a binding and the get()
 * that reads it must use the same constant.
 */
const val ONBOARDING_CHECKLIST_REPOSITORY_QUALIFIER = "onboardingChecklistRepository"
const val ONBOARDING_CHECKLIST_CARD_REPOSITORY_QUALIFIER = "onboardingChecklistCardRepository"
const val OUTDOOR_MONITORING_CHECKLIST_REPOSITORY_QUALIFIER = "outdoorMonitoringChecklistRepository"
const val OUTDOOR_MONITORING_CHECKLIST_CARD_REPOSITORY_QUALIFIER =
    "outdoorMonitoringChecklistCardRepository"

const val ONBOARDING_CHECKLIST_USE_CASE_QUALIFIER = "onboardingChecklistUseCase"
const val OUTDOOR_MONITORING_CHECKLIST_USE_CASE_QUALIFIER = "outdoorMonitoringChecklistUseCase"

@ExcludeFromCoverage
fun checklistModule() = module {
    // With createdAtStart the monitor is built when Koin starts, not on first injection, and
    // start() runs inside also, so monitoring begins even though nothing requests this instance.
    single(createdAtStart = true) {
        ChecklistArmingStateChangeMonitor(
            locationDetailsRepository = get(),
            coroutineScope = get(KOIN_COROUTINE_SCOPE),
            getUserPreferences = { get<AndroidUserPreferences>() }
        ).also { it.start() }
    }

    viewModel {
        ChecklistViewModel(
            checklistRepositoryFactory = get(),
            checklistCompletionUseCaseFactory = get(),
            savedStateHandle = get(),
            analyticsRepository = get()
        )
    }

    // As a single, the factory resolves both named repositories once, on first use, and keeps
    // those instances for the app's lifetime.
    single<ChecklistRepositoryFactory> {
        val onboardingChecklistRepository =
            get<ChecklistRepository<ChecklistItem>>(named(ONBOARDING_CHECKLIST_REPOSITORY_QUALIFIER))
        val outdoorMonitoringChecklistRepository =
            get<ChecklistRepository<ChecklistItem>>(named(OUTDOOR_MONITORING_CHECKLIST_REPOSITORY_QUALIFIER))
        ChecklistRepositoryFactoryImpl(
            onboardingChecklistRepository,
            outdoorMonitoringChecklistRepository,
        )
    }

    // The use cases below are factory bindings, but this single captures one instance of each, so
    // the factory keeps reusing those two.
    single<ChecklistCompletionUseCaseFactory> {
        val onboardingChecklistCompletionUseCase =
            get<ChecklistCompletionUseCase<ChecklistItem>>(named(ONBOARDING_CHECKLIST_USE_CASE_QUALIFIER))
        val outdoorMonitoringChecklistCompletionUseCase =
            get<ChecklistCompletionUseCase<ChecklistItem>>(named(OUTDOOR_MONITORING_CHECKLIST_USE_CASE_QUALIFIER))
        ChecklistCompletionUseCaseFactoryImpl(
            onboardingChecklistCompletionUseCase,
            outdoorMonitoringChecklistCompletionUseCase,
        )
    }

    // A factory binding, so each get() with this name builds a new use case.
    factory<ChecklistCompletionUseCase<ChecklistItem>>(
        named(ONBOARDING_CHECKLIST_USE_CASE_QUALIFIER)
    ) {
        OnboardingChecklistCompletionUseCaseImpl(
            checklistRepository =
                get(named(ONBOARDING_CHECKLIST_REPOSITORY_QUALIFIER)),
            pushNotificationsRepository = get(),
            locationDetailsRepository = get(),
            automationsRepository = get(),
            userPreferences = get()
        )
    }

    factory<ChecklistCompletionUseCase<ChecklistItem>>(
        named(OUTDOOR_MONITORING_CHECKLIST_USE_CASE_QUALIFIER)
    ) {
        OutdoorMonitoringChecklistCompletionUseCaseImpl(
            checklistRepository =
                get(named(OUTDOOR_MONITORING_CHECKLIST_REPOSITORY_QUALIFIER)),
            pushNotificationsRepository = get(),
            locationDetailsRepository = get(),
            devicesRepository = get()
        )
    }

    // Scoped to the activity: one navigation module per activity, built with the hosting activity
    // from get() and released when that activity's scope closes.
    activityScope {
        scoped { ChecklistNavigationModule(activity = get()) }
    }
}
