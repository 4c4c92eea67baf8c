/*
 * Koin module that wires the recorded-event, live-viewer and familiar-face screens. It declares a
 * named media scope holding one RecordedEventRepository, view model definitions, a singleton
 * preferences wrapper, factories for the detection use case and thumbnail loader, and per-activity
 * navigation modules. Many dependencies are looked up in an existing scope with id
 * "network-scope-id" instead of the root scope. The repository is fetched by the media scope id,
 * so scopes with both ids must be created before these view models are resolved.
 */
package com.normetra.mobile.di

import com.normetra.mobile.data.repositories.recorded_event.RecordedEventRepository
import com.normetra.mobile.features.media.video.live_player.CameraLiveViewerFullscreenViewModel
import com.normetra.mobile.features.media.video.live_player.CameraLiveViewerNavigationModule
import com.normetra.mobile.features.media.video.recorded_history.RecordedEventListViewModel
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordedClipViewerViewModel
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordedEventNavigationModule
import com.normetra.mobile.features.media.video.recorded_player.RecordedEventAiDetectionListViewModel
import com.normetra.mobile.features.media.video.recorded_player.RecordedPlayerViewModel
import com.normetra.mobile.features.media.video.recorded_player.ThumbnailLoader
import com.normetra.mobile.features.media.video.recorded_player.ThumbnailLoaderImpl
import com.normetra.mobile.features.media.video.recorded_player.agent_response.AgentResponseViewModel
import com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel.FamiliarFaceFeedbackViewModel
import com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel.FamiliarFacesPreferences
import com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel.GetEventWithDetectionsUseCase
import com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel.GetEventWithDetectionsUseCaseImpl
import org.koin.androidx.scope.dsl.activityScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The same string serves as the qualifier of the scope definition below and as the id used to look
 * up the live scope instance. The two must match for the repository lookup to resolve.
 */
const val MEDIA_SCOPE_ID = "media-scope-id"
val MEDIA_SCOPE: StringQualifier = named(MEDIA_SCOPE_ID)

fun recordedEventModule(): Module = module {
    scope(MEDIA_SCOPE) {
        // Scoped, so each media scope instance holds exactly one repository. Every consumer
        // resolving it through that scope shares it until the scope is closed.
        scoped { RecordedEventRepository() }
    }

    viewModel {
        CameraRecordedClipViewerViewModel(
            savedStateHandle = get(),
            repository = get(),
            locationDetailsRepository = get(),
            outdoorMonitoringAnalytics = getScope("network-scope-id").get(),
            appFeatures = get()
        )
    }

    // The saved state handle comes from parameters supplied by the caller at injection time, so
    // the caller must pass one. The disk cache definition receives the string
    // "thumbnails_encryption" as its own injection parameter.
    viewModel { params ->
        RecordedEventListViewModel(
            savedStateHandle = params.get(),
            eventsRepository = get(),
            mediaStreamRepository = get(),
            diskLruImageCache = get { parametersOf("thumbnails_encryption") },
            auth0Manager = getScope("network-scope-id").get(),
            appFeatures = get()
        )
    }

    viewModel {
        // Arguments are positional and resolved by type. Their order must match the constructor,
        // and only the third comes from the network scope.
        RecordedPlayerViewModel(
            get(),
            get(),
            getScope("network-scope-id").get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        CameraLiveViewerFullscreenViewModel(
            mediaStreamRepository = get(),
            eventsRepository = get(),
            locationDetailsRepository = get(),
            upsellUseCase = get(),
            upsellAnalytics = get(),
            appFeatures = get()
        )
    }

    viewModel {
        // Preferences are qualified with USER_ACTIONS_PREFS, the same store
        // FamiliarFacesPreferences wraps. The recorded event repository is the media scope's
        // shared instance.
        RecordedEventAiDetectionListViewModel(
            locationDetailsRepository = get(),
            profilesRepository = getScope("network-scope-id").get(),
            eventsRepository = get(),
            userAccountRepository = get(),
            crashlyticsRepository = get(),
            prefs = get(USER_ACTIONS_PREFS),
            analytics = get(),
            getEventWithDetectionsUseCase = get(),
            recordedEventRepository = getScope(MEDIA_SCOPE_ID).get(),
            familiarFacesPreferences = get(),
            ratedFacesRepository = getScope("network-scope-id").get(),
            analyticsRepository = get(),
            appFeatures = get(),
            remoteConfigRepository = get(),
            devicesRepository = get()
        )
    }

    viewModel {
        AgentResponseViewModel(
            pcsEventRepository = getScope("network-scope-id").get(),
            eventsRepository = get(),
            crashlyticsRepository = get(),
            locationDetailsRepository = get(),
            profileRepository = getScope("network-scope-id").get(),
            analytics = get(),
            remoteConfigRepository = get(),
        )
    }

    viewModel {
        FamiliarFaceFeedbackViewModel(
            profilesRepository = getScope("network-scope-id").get(),
            familiarFacesPreferences = get(),
            eventsRepository = get(),
            crashlyticsRepository = get(),
            remoteConfigRepository = get(),
            analyticsRepository = get(),
            contentfulStringCatalog = get(),
            ratedFacesRepository = get()
        )
    }

    // Single, so one preferences wrapper exists per Koin application. It is shared by both
    // face-related view models.
    single {
        FamiliarFacesPreferences(
            prefs = get(USER_ACTIONS_PREFS)
        )
    }

    // Factory, so a new use case instance is built on every injection. It holds no state between
    // screens.
    factory<GetEventWithDetectionsUseCase> {
        GetEventWithDetectionsUseCaseImpl(
            eventsRepository = get(),
            profilesRepository = getScope("network-scope-id").get(),
            locationDetailsRepository = get()
        )
    }

    // A new loader is built per injection. Its coroutine scope is resolved through the
    // KOIN_COROUTINE_SCOPE qualifier rather than created here.
    factory<ThumbnailLoader> {
        ThumbnailLoaderImpl(
            coroutineScope = get(KOIN_COROUTINE_SCOPE),
            mediaStreamRepository = get()
        )
    }

    // These definitions live in a scope tied to each activity. The injected activity is the one
    // owning the scope, and each module is created once per activity.
    activityScope {
        scoped {
            CameraLiveViewerNavigationModule(
                activity = get(),
                devicesRepository = get(),
            )
        }

        scoped {
            CameraRecordedEventNavigationModule(
                activity = get(),
                eventsRepository = get(),
            )
        }
    }
}
