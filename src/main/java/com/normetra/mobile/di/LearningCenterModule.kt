/*
 * Registers the learning center feature's dependencies with Koin, with each binding's lifetime
 * chosen by how it is declared. The Firestore-backed document repository is one app-wide instance.
 * The learning center repository and both view models exist only inside a scope declared for
 * SSContentfulService, so such a scope must exist before they can be resolved. Analytics, the
 * supported-feature repository and the onboarding checklist are built anew on every request. The
 * navigation module lives once per activity scope.
 */
package com.normetra.mobile.di

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import com.normetra.mobile.analytics.LearningCenterAnalyticsImpl
import com.normetra.mobile.analytics.qualtrics.Feedback
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.data.repositories.LearningCenterDocumentRepositoryImpl
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository
import com.normetra.mobile.data.repositories.checklist.onboarding.LearningCenterOnboardingChecklistImpl
import com.normetra.mobile.data.repositories.learning_center.SupportedFeatureRepositoryImpl
import com.normetra.mobile.features.learning_center.LearningCenterAnalytics
import com.normetra.mobile.features.learning_center.LearningCenterDocumentRepository
import com.normetra.mobile.features.learning_center.LearningCenterOnboardingChecklist
import com.normetra.mobile.features.learning_center.LearningCenterRepository
import com.normetra.mobile.features.learning_center.LearningCenterRepositoryImpl
import com.normetra.mobile.features.learning_center.LearningCenterSectionViewModel
import com.normetra.mobile.features.learning_center.LearningCenterViewModel
import com.normetra.mobile.features.learning_center.SupportedFeatureRepository
import com.normetra.mobile.navigation.LearningCenterNavigationModule
import org.koin.androidx.scope.dsl.activityScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

fun learningCenterModule() = module {
    // As a single, every SSContentfulService scope's repository shares this one document
    // repository.
    single<LearningCenterDocumentRepository> {
        LearningCenterDocumentRepositoryImpl(firebaseFirestore = get())
    }

    scope<SSContentfulService> {
        // Built once per SSContentfulService scope, so both view models below get the same
        // repository instance within that scope.
        scoped<LearningCenterRepository> {
            LearningCenterRepositoryImpl(
                contentfulService = get<SSContentfulService>(),
                learningCenterDocumentRepository = get<LearningCenterDocumentRepository>(),
                supportedFeatureRepository = get(),
                buildFlavorRepository = get(),
                externalScope = get(KOIN_COROUTINE_SCOPE),
            )
        }

        viewModel {
            LearningCenterViewModel(
                learningCenterRepository = get<LearningCenterRepository>(),
                learningCenterOnboardingChecklist = get<LearningCenterOnboardingChecklist>(),
                analytics = get<LearningCenterAnalytics>(),
                feedback = get<Feedback>()
            )
        }

        // Callers must pass a SavedStateHandle through parametersOf, or this definition cannot be
        // resolved.
        viewModel { params ->
            LearningCenterSectionViewModel(
                learningCenterRepository = get<LearningCenterRepository>(),
                // The handle is passed in as a definition parameter, not resolved from the scope
                savedStateHandle = params.get<SavedStateHandle>(),
                analytics = get<LearningCenterAnalytics>()
            )
        }
    }

    // Because this is a factory, each view model receives its own analytics object.
    factory<LearningCenterAnalytics> {
        LearningCenterAnalyticsImpl(
            analyticsRepository = get()
        )
    }

    factory<SupportedFeatureRepository> {
        SupportedFeatureRepositoryImpl(
            locationDetailsRepository = get(),
            userAccountRepository = get(),
        )
    }

    factory<LearningCenterOnboardingChecklist> {
        LearningCenterOnboardingChecklistImpl(
            checklistRepository = get(
                qualifier = named("onboardingChecklistRepository")
            )
        )
    }

    activityScope {
        // The Activity comes from the activity scope, so each activity gets its own navigation
        // module.
        scoped<LearningCenterNavigationModule> {
            LearningCenterNavigationModule(
                activity = get<Activity>()
            )
        }
    }
}
