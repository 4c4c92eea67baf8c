/*
 * Registers the outdoor monitoring feature's dependencies with Koin. A network scope holds a base
 * URL, read from a Koin property, plus the REST client built on it, the repositories that share
 * that client, an image loader and several view models. A second scope, for familiar faces, owns a
 * photo processor and a cache directory and releases both when the scope closes. Several
 * definitions read the current user id once with requireNotNull, so they can only be resolved
 * after a user id is present. Root-level definitions either reach into the network scope by its id
 * or stand alone as singles and factories.
 */
package com.normetra.mobile.di

import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.network.cachecontrol.CacheControlCacheStrategy
import com.normetra.mobile.R
import com.normetra.mobile.analytics.OutdoorMonitoringAnalyticsImpl
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.network.manager.camera_wakeup.CameraWakeUpManager
import com.normetra.mobile.data.network.manager.camera_wakeup.wakeUp
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.checklist.outdoor_monitoring.OutdoorMonitoringChecklistImpl
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.features.media.video.recorded_player.PcsVideoTransformer
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.braze.OutdoorMonitoringBraze
import com.normetra.mobile.features.outdoor_monitoring.data.network.createSsPcsRestClient
import com.normetra.mobile.features.outdoor_monitoring.data.network.pcsJson
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.PcsEventRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.PcsEventRepositoryImpl
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepositoryImpl
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.camera.PcsCameraRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.camera.PcsCameraRepositoryImpl
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.checklist.OutdoorMonitoringChecklist
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.lumen.RatedFacesRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.lumen.RatedFacesRepositoryImpl
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.push_notification.PcsNotificationRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.push_notification.PcsNotificationRepositoryImpl
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.service.PcsServiceRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.service.PcsServiceRepositoryImpl
import com.normetra.mobile.features.outdoor_monitoring.data.use_case.CameraSettingAiQaUseCase
import com.normetra.mobile.features.outdoor_monitoring.di.OUTDOOR_MONITORING_IMAGE_LOADER
import com.normetra.mobile.features.outdoor_monitoring.ui.OutdoorFeatureUtility
import com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching.LocationSettingAutomaticMatchingViewModel
import com.normetra.mobile.features.outdoor_monitoring.ui.camera_limits.OutdoorCameraLimitsContentfulString
import com.normetra.mobile.features.outdoor_monitoring.ui.camera_limits.OutdoorCameraLimitsViewModel
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.FaceUploadViewModel
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.PhotoPreviewViewModel
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfileDetailsViewModel
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfilePhotoMlKitProcessor
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfilePhotoMlKitProcessorImpl
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfileSelfieViewModel
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfileUploadGuidanceViewModel
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfilesScreenViewModel
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.SelectProfilePhotoViewModel
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation.FAMILIAR_FACE_CACHE_DIR
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation.FAMILIAR_FACE_SCOPE
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation.ProfileNavigationViewmodel
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation.ProfilesConfiguration
import com.normetra.mobile.network.APP_HUB_HTTP_CLIENT
import com.normetra.mobile.network.NETWORK_SCOPE
import com.normetra.mobile.network.STREAMING_AUTHENTICATED_HTTP_CLIENT
import com.normetra.mobile.network.coil.OkHttpCoilFactory
import com.normetra.mobile.network.extensions.toRetrofitBaseUrl
import com.normetra.mobile.utils.braze.OutdoorMonitoringBrazeImpl
import java.io.File
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose

/**
 * Key of the Koin property read below as an HttpUrl; it has to be set before the base URL is first
 * resolved, because getProperty is called without a default.
 */
const val PCS_SERVICE_URL = "pcs-service-url"
/**
 * Qualifier that keeps the scoped base URL apart from any other HttpUrl definitions; the client,
 * the profiles repository and the video transformer all resolve it by this name.
 */
private val PCS_URL = named("pcs-base-url")

/**
 * Each call builds a new Module instance, so it is meant to be loaded once into the Koin
 * application.
 */
fun outdoorMonitoringModule() = module {
    // Everything here lives as long as one network scope instance, so values captured at creation,
    // such as the user id, stay fixed until a new scope instance is created.
    scope(NETWORK_SCOPE) {
        scoped(PCS_URL) {
            // Converted once per scope instance; later changes to the property are not seen until
            // the scope is recreated.
            getProperty<HttpUrl>(PCS_SERVICE_URL).toRetrofitBaseUrl()
        }
        // One REST client per scope, built on the app hub HTTP client and the base URL; every
        // repository below that asks for restClient = get() shares this instance.
        scoped { createSsPcsRestClient(get(APP_HUB_HTTP_CLIENT), get(PCS_URL), get()) }
        // User and location are passed as flows, so the repository follows changes without the
        // scope being rebuilt; filterNotNull drops a missing location and distinctUntilChanged
        // drops repeats, so 1, 1, null, 2 reaches it as 1, 2.
        scoped<ProfilesRepository> {
            ProfilesRepositoryImpl(
                appContext = androidContext(),
                restClient = get(),
                baseUrl = get(PCS_URL),
                userIdFlow = get<UserAccountRepository>().uidFlow,
                locationIdFlow = get<SidRepository>().sidFlow.filterNotNull().distinctUntilChanged(),
            )
        }
        // Builds on the app-wide ImageLoader through newBuilder, then replaces its component
        // registry with one holding only OkHttpCoilFactory registered for Any::class, so image
        // requests made through this loader go over the app hub client with cache-control caching.
        scoped(OUTDOOR_MONITORING_IMAGE_LOADER) {
            // Resolved once outside the lambda, so the factory's okHttpClient supplier returns the
            // same client on every call.
            val client = get<OkHttpClient>(APP_HUB_HTTP_CLIENT)
            get<ImageLoader>().newBuilder()
                .components(
                    ComponentRegistry.Builder()
                        .add(
                            OkHttpCoilFactory(
                                okHttpClient = { client },
                                cacheStrategy = { CacheControlCacheStrategy() },
                                connectivityChecker = get()
                            ), Any::class
                        )
                        .build()
                )
                .build()
        }
        // The user id is read from the flow's current value at resolution time; if no user is set,
        // requireNotNull throws and the transformer cannot be created.
        scoped {
            PcsVideoTransformer(
                baseUrl = get(PCS_URL),
                userId = requireNotNull(get<UserAccountRepository>().uidFlow.value),
                okHttpClient = get(STREAMING_AUTHENTICATED_HTTP_CLIENT)
            )
        }
        // The user id is fixed at creation while the location still follows the sid flow, with
        // nulls and repeats filtered as for the profiles repository.
        scoped<PcsCameraRepository> {
            PcsCameraRepositoryImpl(
                restClient = get(),
                userId = requireNotNull(get<UserAccountRepository>().uidFlow.value),
                locationIdFlow = get<SidRepository>().sidFlow.filterNotNull().distinctUntilChanged(),
                coroutineScope = get(KOIN_COROUTINE_SCOPE),
            )
        }
        // The user id is taken with toInt() because this constructor takes an Int.
        scoped<PcsServiceRepository> {
            PcsServiceRepositoryImpl(
                restClient = get(),
                userId = requireNotNull(get<UserAccountRepository>().uidFlow.value).toInt(),
                subscriptionFlow = get<LocationDetailsRepository>().currentLocationFlow,
                coroutineScope = get(KOIN_COROUTINE_SCOPE),
                dataSource = get(),
                json = pcsJson(),
            ).apply { start() }
        }
        // Same pattern as the camera repository: a user id fixed at creation and a location id
        // that follows the filtered sid flow.
        scoped<PcsNotificationRepository> {
            PcsNotificationRepositoryImpl(
                restClient = get(),
                locationIdFlow = get<SidRepository>().sidFlow.filterNotNull().distinctUntilChanged(),
                userId = requireNotNull(get<UserAccountRepository>().uidFlow.value),
            )
        }
        // Unlike the repositories above, this one takes the user id as a flow with nulls removed,
        // so it can be created before a user id exists.
        scoped<PcsEventRepository> {
            PcsEventRepositoryImpl(
                restClient = get(),
                userIdFlow = get<UserAccountRepository>().uidFlow.filterNotNull()
            )
        }

        // The sid flow is passed without filterNotNull, so a null location does reach this
        // repository; only consecutive repeats are dropped.
        scoped<RatedFacesRepository> {
            RatedFacesRepositoryImpl(
                lumenApiContract = get(),
                sidFlow = get<SidRepository>().sidFlow.distinctUntilChanged(),
                externalScope = get(KOIN_COROUTINE_SCOPE),
            )
        }

        // The same view model is also declared in the familiar face scope with the same arguments;
        // each declaration resolves its dependencies from the scope it is requested in.
        viewModel {
            ProfilesScreenViewModel(
                profilesRepository = get(),
                pcsServiceRepository = get(),
                locationIdFlow = get<SidRepository>().sidFlow.distinctUntilChanged(),
                prefs = get(USER_ACTIONS_PREFS),
                imageLoader = get(OUTDOOR_MONITORING_IMAGE_LOADER),
                analytics = get(),
                savedStateHandle = get()
            )
        }

        // Upload limits come from remote config as a flow, and location details have nulls removed
        // before they reach the view model.
        viewModel {
            ProfileDetailsViewModel(
                savedStateHandle = get(),
                profilesRepository = get(),
                locationDetailsFlow = get<LocationDetailsRepository>().currentLocationFlow.filterNotNull(),
                analytics = get(),
                photoUploadLimitFlow = get<RemoteConfigRepository>().monitorOutdoorPhotoUploadLimit()
            )
        }

        // Gets the selfie feature switch from remote config together with the AI QA use case.
        viewModel {
            ProfileUploadGuidanceViewModel(
                showProfileSelfie = get<RemoteConfigRepository>().showProfileSelfieFeature(),
                outdoorMonitoringAnalytics = get(),
                aiQaUseCase = get(),
            )
        }

        // Reads the same photo upload limit and selfie switch as the details and guidance view
        // models.
        viewModel {
            SelectProfilePhotoViewModel(
                savedStateHandle = get(),
                profilesRepository = get(),
                photoUploadLimitFlow = get<RemoteConfigRepository>().monitorOutdoorPhotoUploadLimit(),
                showSelfieFeature = get<RemoteConfigRepository>().showProfileSelfieFeature()
            )
        }

        // Resolved first and passed in as aiQaUseCase.
        viewModel {
            val cameraSetting = get<CameraSettingAiQaUseCase>()
            OutdoorCameraLimitsViewModel(
                currentCamerasFlow = get<DevicesRepository>().camerasFlow,
                currentLocationFlow = get<LocationDetailsRepository>().currentLocationFlow,
                pcsCameraRepository = get(),
                refreshCameras = get<DevicesRepository>()::refreshCameras,
                refreshCamera = get<DevicesRepository>()::refreshCamera,
                aiQaUseCase = cameraSetting,
                wakeUpCamera = get<CameraWakeUpManager>()::wakeUp,
                outdoorMonitoringAnalytics = get(),
                crashlyticsRepository = get(),
                isOdmonUnenrollSurveyEnabled = get<RemoteConfigRepository>().showOdmonUnenrollSurvey(),
                feedback = get(),
                isPlugInRequirementSettings = get<RemoteConfigRepository>().odmPlugInRequirement.plugInRequirementSettings,
                enrollmentTestPlugDisclaimer = with(get<RemoteConfigRepository>()) {
                    enrollmentTestPlugDisclaimer
                },
                contentfulStrings = OutdoorCameraLimitsContentfulString(
                    cameraUnpluggedRecommendationButton = R.string.contentful_6cu5f2jaOiakIRlTjLBwV8,
                    cameraUnpluggedRecommendationTitle = R.string.contentful_27s90tCQxnHiEbsEgW7jev,
                    updatedSettingsTitle = R.string.contentful_3eLoVpSJWzP1IEyMGMLr73,
                    updatedSettingsBody = R.string.contentful_6mB6nsseamc1T6wkEBIftP,
                    cameraUnpluggedRecommendationBody = R.string.contentful_1unI1qa6J0LonANBRGBJeI,
                    updatedSettingsButton = R.string.contentful_2Nn70qXjAtrqeXHWy3Psbt,
                ),
                outdoorMonitoringChecklist = get()
            )
        }
    }

    // Dependencies for the familiar face profile flow; they live only as long as this scope
    // instance.
    scope(FAMILIAR_FACE_SCOPE) {
        // When the scope closes, onClose calls closeResources on the processor, and the safe call
        // skips it if no instance was created.
        scoped<ProfilePhotoMlKitProcessor> {
            ProfilePhotoMlKitProcessorImpl(
                appContext = androidContext(),
                coroutineScope = get(KOIN_COROUTINE_SCOPE)
            )
        }.onClose { it?.closeResources() }

        // Cache directory named profile_photo under the app cache dir; mkdir creates only this
        // last level, which is enough because cacheDir is its parent, and its result is ignored.
        scoped(FAMILIAR_FACE_CACHE_DIR) {
            File(
                /* parent = */ androidContext().cacheDir,
                /* child = */ "profile_photo",
            ).apply {
                if (!exists()) {
                    mkdir()
                }
            }
        }.onClose {
            // Deletes the directory and its contents when the scope closes; any exception is
            // swallowed, so a failed delete does not stop the scope from closing.
            try {
                if (it != null && it.exists()) {
                    it.deleteRecursively()
                }
            } catch (e: Exception) {
                // No-op
            }
        }

        // Takes two positional parameters, supplied in this order when the view model is
        // requested: the last screen configuration and whether a profile already existed.
        viewModel { (lastScreen: ProfilesConfiguration, usersProfileExistsInitially: Boolean) ->
            ProfileNavigationViewmodel(
                profilesRepository = get(),
                contentfulProfileCreation = get<RemoteConfigRepository>().contentfulProfileCreation,
                configuration = lastScreen,
                useAllProfiles = usersProfileExistsInitially
            )
        }

        viewModel {
            ProfilesScreenViewModel(
                profilesRepository = get(),
                pcsServiceRepository = get(),
                locationIdFlow = get<SidRepository>().sidFlow.distinctUntilChanged(),
                prefs = get(USER_ACTIONS_PREFS),
                imageLoader = get(OUTDOOR_MONITORING_IMAGE_LOADER),
                analytics = get(),
                savedStateHandle = get()
            )
        }

        viewModel {
            ProfileDetailsViewModel(
                savedStateHandle = get(),
                profilesRepository = get(),
                locationDetailsFlow = get<LocationDetailsRepository>().currentLocationFlow.filterNotNull(),
                analytics = get(),
                photoUploadLimitFlow = get<RemoteConfigRepository>().monitorOutdoorPhotoUploadLimit()
            )
        }

        viewModel {
            ProfileUploadGuidanceViewModel(
                showProfileSelfie = get<RemoteConfigRepository>().showProfileSelfieFeature(),
                outdoorMonitoringAnalytics = get(),
                aiQaUseCase = get(),
            )
        }

        viewModel {
            SelectProfilePhotoViewModel(
                savedStateHandle = get(),
                profilesRepository = get(),
                photoUploadLimitFlow = get<RemoteConfigRepository>().monitorOutdoorPhotoUploadLimit(),
                showSelfieFeature = get<RemoteConfigRepository>().showProfileSelfieFeature()
            )
        }

        // The processor comes from this scope, so this view model, the selfie view model and the
        // photo preview view model share one processor instance.
        viewModel {
            FaceUploadViewModel(
                processor = get(),
                outdoorMonitoringAnalytics = get()
            )
        }

        // Receives the scoped cache directory, which is deleted when the scope closes, so files
        // written there do not outlive the scope.
        viewModel {
            ProfileSelfieViewModel(
                processor = get(),
                outdoorMonitoringAnalytics = get(),
                cacheDir = get(FAMILIAR_FACE_CACHE_DIR),
            )
        }

        // The profiles repository is fetched from the network scope by its id, because this scope
        // does not declare one; getScope needs that scope instance to exist already.
        viewModel {
            PhotoPreviewViewModel(
                profilesRepository = getScope("network-scope-id").get(),
                processor = get(),
                outdoorMonitoringAnalytics = get(),
                savedStateHandle = get(),
            )
        }
    }

    // A factory, so each request gets a new OutdoorFeatureUtilityImpl.
    factory<OutdoorFeatureUtility> {
        OutdoorFeatureUtilityImpl()
    }

    // One analytics instance for the whole app; the scoped view models that ask for analytics
    // resolve this single.
    single<OutdoorMonitoringAnalytics> { OutdoorMonitoringAnalyticsImpl(get()) }

    single<OutdoorMonitoringBraze> { OutdoorMonitoringBrazeImpl() }

    // Declared at root level, so it reaches into the network scope by id for the service
    // repository; if that is the first time the repository is resolved, its start() runs then.
    viewModel {
        LocationSettingAutomaticMatchingViewModel(
            pcsServiceRepository = getScope("network-scope-id").get(),
            crashlyticsRepository = get(),
            analytics = get(),
        )
    }

    // Builds a new checklist on each request, around the repository registered under the
    // outdoorMonitoringChecklistRepository name.
    factory<OutdoorMonitoringChecklist> {
        OutdoorMonitoringChecklistImpl(
            checklistRepository = get(named("outdoorMonitoringChecklistRepository"))
        )
    }
}
