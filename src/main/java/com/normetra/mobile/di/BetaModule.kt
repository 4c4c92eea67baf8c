/*
 * Registers the Koin bindings for the beta hub feature. Two repositories are shared singletons,
 * and every view model and helper is a factory, so each request builds a new instance. The
 * location-based beta repository is registered under a named qualifier, and each consumer here
 * asks for it with that same qualifier. Both the beta repository and the PDF downloader take a
 * network object from the scope with id "network-scope-id", so that scope must exist before either
 * is first resolved.
 */
package com.normetra.mobile.di

import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.analytics.BetaHubAnalyticsImpl
import com.normetra.mobile.data.repositories.betahub.BetaHubRepository
import com.normetra.mobile.data.repositories.betahub.LocationBetasRepositoryImpl
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepositoryImpl
import com.normetra.mobile.features.beta_hub.end_of_beta.BetaHubEndOfBetaViewModel
import com.normetra.mobile.features.beta_hub.enrolled_beta.EnrolledBetaViewModel
import com.normetra.mobile.features.beta_hub.onboarding.BetaHubOnBoardingTermServiceViewModel
import com.normetra.mobile.features.beta_hub.onboarding.BetaHubTermsServiceDownloadViewModel
import com.normetra.mobile.features.beta_hub.onboarding.BetaOnboardingViewModel
import com.normetra.mobile.features.beta_hub.onboarding.PdfDownloader
import com.normetra.mobile.features.beta_hub.onboarding.PdfDownloaderImpl
import com.normetra.mobile.features.beta_hub.overview.BetaHubOverviewInterestViewModel
import com.normetra.mobile.features.beta_hub.overview.BetaHubOverviewViewModel
import com.normetra.mobile.features.beta_hub.reenroll.BetaHubReenrollViewModel
import com.normetra.mobile.features.beta_hub.unenroll.BetaHubUnenrollScreenViewModel
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.ui_library.custom.go_live.GoLiveViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Shared key for the location-based beta repository. Registration and every lookup use this one
 * constant, so they cannot drift apart.
 */
val LocationBetaRepositoryQualifier: StringQualifier = named("location-based-beta-repository")

fun betaModule(): Module = module {
    // A single instance, so every consumer shares this repository and the coroutine scope it gets
    // from the KOIN_COROUTINE_SCOPE qualifier.
    single<WatchtowerMonitoringRepository> {
        WatchtowerMonitoringRepositoryImpl(
            locationMonitoringRepository = get(),
            sidRepository = get(),
            coroutineScope = get(KOIN_COROUTINE_SCOPE)
        )
    }

    // Koin builds this binding only on first lookup. The scope lookup inside it then fails if no
    // scope with that id has been created yet.
    single<BetaHubRepository>(LocationBetaRepositoryQualifier) {
        // userPreferences is passed as a lambda. AndroidUserPreferences is therefore resolved each
        // time the repository calls it, not when the repository is constructed.
        LocationBetasRepositoryImpl(
            service = getScope("network-scope-id").get(),
            sidRepository = get(),
            deviceIdUseCase = get(),
            crashlyticsRepository = get(),
            userPreferences = { get<AndroidUserPreferences>() },
            coroutineScope = get(qualifier = KOIN_COROUTINE_SCOPE)
        )
    }

    // go live
    factory<GoLiveViewModel> {
        GoLiveViewModel(
            sidRepository = get(),
            devicesRepository = get(),
            analytics = get()
        )
    }

    // region beta hub
    factory<BetaHubAnalytics> {
        BetaHubAnalyticsImpl(
            analytics = get()
        )
    }

    // Takes no parameters, so it can be requested without arguments, unlike the program-specific
    // view models below.
    factory<BetaHubOverviewViewModel> {
        BetaHubOverviewViewModel(
            repository = get(LocationBetaRepositoryQualifier),
            analytics = get(),
            locationDetailsRepository = get(),
            contentfulStringCatalog = get()
        )
    }

    // programId comes from the parameters given when the view model is requested. A request
    // without a value of the matching type fails to resolve.
    factory<EnrolledBetaViewModel> { params ->
        EnrolledBetaViewModel(
            repository = get(LocationBetaRepositoryQualifier),
            locationDetailsRepository = get(),
            programId = params.get(),
            analytics = get()
        )
    }

    factory<BetaHubUnenrollScreenViewModel> { params ->
        BetaHubUnenrollScreenViewModel(
            programId = params.get(),
            repository = get(LocationBetaRepositoryQualifier),
            analytics = get()
        )
    }

    // Reads from the monitoring singleton above, not from the qualified beta repository.
    factory<BetaHubOverviewInterestViewModel> {
        BetaHubOverviewInterestViewModel(
            monitoringRepository = get(),
            analytics = get(),
            contentfulStringCatalog = get(),
        )
    }

    factory<BetaOnboardingViewModel> { params ->
        BetaOnboardingViewModel(
            programId = params.get(),
            repository = get(LocationBetaRepositoryQualifier),
            analytics = get()
        )
    }

    // The single parameter here is taken as a serial rather than a program id. Callers must pass
    // that value instead.
    factory<BetaHubEndOfBetaViewModel> { params ->
        BetaHubEndOfBetaViewModel(
            locationDetailRepository = get(),
            serial = params.get(),
            betaHubRepository = get(LocationBetaRepositoryQualifier),
            analytics = get()
        )
    }

    // androidContext() needs Koin to have been started with an Android context.
    factory<PdfDownloader> {
        PdfDownloaderImpl(
            context = androidContext(),
            networkClient = getScope("network-scope-id").get()
        )
    }

    // Gets a new PdfDownloader from the factory above on each creation.
    factory<BetaHubTermsServiceDownloadViewModel> {
        BetaHubTermsServiceDownloadViewModel(
            pdfDownloader = get(),
            analytics = get()
        )
    }

    factory<BetaHubOnBoardingTermServiceViewModel> {
        BetaHubOnBoardingTermServiceViewModel(
            repository = get(LocationBetaRepositoryQualifier),
            analytics = get()
        )
    }

    // Like EnrolledBetaViewModel, it needs a program id supplied as a parameter at request time.
    factory<BetaHubReenrollViewModel> { params ->
        BetaHubReenrollViewModel(
            locationDetailsRepository = get(),
            programId = params.get(),
            repository = get(LocationBetaRepositoryQualifier),
            analytics = get()
        )
    }
    // endregion
}
