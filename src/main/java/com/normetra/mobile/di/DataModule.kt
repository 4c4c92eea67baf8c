/*
 * Koin definitions for the data layer: named qualifiers that tell apart bindings of the same type,
 * a module of use cases, and a module of repositories. Koin builds each definition lazily on its
 * first request, resolving its constructor arguments by type or by qualifier from the other
 * definitions. Many repositories pull their REST services from the scope whose id is
 * NETWORK_SCOPE_ID through the private network() helper, so that scope must be open before any of
 * them is first requested. Many long-lived repositories also share the coroutine scope bound under
 * KOIN_COROUTINE_SCOPE as their external scope.
 */
package com.normetra.mobile.di

import org.koin.core.module.Module
import android.appwidget.AppWidgetManager
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import com.normetra.mobile.config.AndroidRemoteConfig
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.repositories.BuildFlavorRepository
import com.normetra.mobile.data.models.local.enums.LocalOnboardingCard
import com.normetra.mobile.data.repositories.Active2GRepository
import com.normetra.mobile.data.repositories.Active2GRepositoryImpl
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.AnalyticsRepositoryImpl
import com.normetra.mobile.data.repositories.AppLifecycleRepository
import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.data.repositories.ConnectivityRepositoryImpl
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.data.repositories.SsMediaStreamRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.network.lumen.LumenApiContract
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.lumen.LumenApiAdapter
import com.normetra.openapi.lumen.api.FaceApi
import com.normetra.mobile.data.repositories.CustomerAcknowledgmentRepository
import com.normetra.mobile.data.repositories.CustomerAcknowledgmentRepositoryImpl
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.IdentityRepository
import com.normetra.mobile.data.repositories.IdentityRepositoryImpl
import com.normetra.mobile.data.repositories.MfaRepository
import com.normetra.mobile.data.repositories.MfaRepositoryImpl
import com.normetra.mobile.data.repositories.MonitoringStatusRepository
import com.normetra.mobile.data.repositories.MonitoringStatusRepositoryImpl
import com.normetra.mobile.data.repositories.PaymentProfileRepository
import com.normetra.mobile.data.repositories.PaymentProfileRepositoryImpl
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.RemoteConfigLogger
import com.normetra.mobile.data.repositories.SsDevicesRepository
import com.normetra.mobile.data.repositories.SsEventsRepository
import com.normetra.mobile.data.repositories.SsPushNotificationsRepository
import com.normetra.mobile.data.repositories.SsUserRepository
import com.normetra.mobile.data.repositories.SubscriptionSuspendedRepository
import com.normetra.mobile.data.repositories.SubscriptionSuspendedRepositoryImpl
import com.normetra.mobile.data.repositories.UserRepository
import com.normetra.mobile.data.repositories.WebRTCInfoRepository
import com.normetra.mobile.data.repositories.WebRTCInfoRepositoryImpl
import com.normetra.mobile.data.repositories.app_communication.AppCommunicationRepository
import com.normetra.mobile.data.repositories.app_communication.AppCommunicationRepositoryImpl
import com.normetra.mobile.data.repositories.app_communication.CommunicationApiAdapter
import com.normetra.mobile.data.repositories.automations.AutomationsRepository
import com.normetra.mobile.data.repositories.automations.AutomationsRepositoryImpl
import com.normetra.mobile.data.repositories.camera_access_token.CameraAccessTokenRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistCardRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository
import com.normetra.mobile.data.repositories.checklist.onboarding.OnboardingChecklistCardRepositoryImpl
import com.normetra.mobile.data.repositories.checklist.onboarding.OnboardingChecklistRepositoryImpl
import com.normetra.mobile.data.repositories.checklist.outdoor_monitoring.OutdoorMonitoringChecklistCardRepositoryImpl
import com.normetra.mobile.data.repositories.checklist.outdoor_monitoring.OutdoorMonitoringChecklistRepositoryImpl
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.crashlytics.FirebaseCrashlyticsRepository
import com.normetra.mobile.data.repositories.crashlytics.LocalCrashlyticsRepository
import com.normetra.mobile.data.repositories.createRemoteConfigRepository
import com.normetra.mobile.data.repositories.geocoding.GeocodingRepository
import com.normetra.mobile.data.repositories.geocoding.GeocodingRepositoryImpl
import com.normetra.mobile.data.repositories.geofencing.GeofenceDashboardCardRepository
import com.normetra.mobile.data.repositories.geofencing.GeofenceDashboardCardRepositoryImpl
import com.normetra.mobile.data.repositories.geofencing.GeofencePermissionsCardRepository
import com.normetra.mobile.data.repositories.geofencing.GeofencePermissionsCardRepositoryImpl
import com.normetra.mobile.data.repositories.lifelock.LifeLockRepository
import com.normetra.mobile.data.repositories.lifelock.LifeLockRepositoryImpl
import com.normetra.mobile.data.repositories.lock.LockRepository
import com.normetra.mobile.data.repositories.lock.LockRepositoryImpl
import com.normetra.mobile.data.repositories.notifications.NotificationRegistrationRepository
import com.normetra.mobile.data.repositories.notifications.NotificationRegistrationRepositoryImpl
import com.normetra.mobile.data.repositories.pin_unlock_overview.PinUnlockRepository
import com.normetra.mobile.data.repositories.pin_unlock_overview.PinUnlockRepositoryImpl
import com.normetra.mobile.data.repositories.settings.CameraUtility
import com.normetra.mobile.data.repositories.settings.ConfigureSettingsRepository
import com.normetra.mobile.data.repositories.settings.ConfigureSettingsRepositoryImpl
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.repositories.sid.SidRepositoryImpl
import com.normetra.mobile.data.repositories.subspace_id.AppHubSubspaceIdRepository
import com.normetra.mobile.data.repositories.subspace_id.SubspaceIdRepository
import com.normetra.mobile.data.repositories.upsell.SubscriptionUpsellRepository
import com.normetra.mobile.data.repositories.upsell.SubscriptionUpsellRepositoryImpl
import com.normetra.mobile.data.repositories.widgetcard.DeviceSupportsWidgetPinningUseCase
import com.normetra.mobile.data.repositories.widgetcard.HasSystemStateWidgetInSidUseCaseImpl
import com.normetra.mobile.data.repositories.widgetcard.SystemStateWidgetCardRepository
import com.normetra.mobile.data.repositories.widgetcard.SystemStateWidgetCardRepositoryImpl
import com.normetra.mobile.data.repositories.wifi.WifiCredentialsRepositoryImpl
import com.normetra.mobile.data.repositories.wifi_credentials.WifiCredentialsRepository
import com.normetra.mobile.features.settings.location.SubscriptionLocationRepository
import com.normetra.mobile.features.settings.location.SubscriptionLocationRepositoryImpl
import com.normetra.mobile.features.wifi_networks_setup.CameraAccessTokenRepositoryImpl
import com.normetra.mobile.network.APPHUB_JSON
import com.normetra.mobile.network.NETWORK_SCOPE_ID
import com.normetra.mobile.network.appcommunication.CommunicationApiContract
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.telegramservice.TelegramRestService
import com.normetra.mobile.network.telegramservice.TelegramRestServiceV2
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.utils.CameraUtilityImpl
import com.normetra.mobile.utils.preferences.LocalOnboardingCardPreferencesImpl
import com.normetra.openapi.appcomm.api.CommunicationApi
import com.normetra.openapi.monitoring.api.V1Api
import com.normetra.openapi.sensor_data.api.SensorsApi
import kotlinx.coroutines.flow.filter
import org.koin.core.scope.Scope
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import com.normetra.mobile.cache.FileCache
import com.normetra.mobile.core.utils.FileCacheInterface
import com.normetra.mobile.data.usecase.FetchLatestLockDataUseCase
import com.normetra.mobile.data.usecase.FetchLatestLockDataUseCaseImpl
import com.normetra.mobile.data.usecase.GetLocationDetailsUseCase
import com.normetra.mobile.data.usecase.GetLocationDetailsUseCaseImpl
import com.normetra.mobile.data.usecase.GetLocksRequiringUpdateUseCase
import com.normetra.mobile.data.usecase.GetLocksRequiringUpdateUseCaseImpl
import com.normetra.mobile.data.usecase.GetUserAccountUseCase
import com.normetra.mobile.data.usecase.GetUserAccountUseCaseImpl
import com.normetra.mobile.data.usecase.LiveGuardStatusUseCase
import com.normetra.mobile.data.usecase.LiveGuardStatusUseCaseImpl
import com.normetra.mobile.data.usecase.LockControlUseCase
import com.normetra.mobile.data.usecase.LockControlUseCaseImpl
import com.normetra.mobile.data.usecase.NoLinkToDispatchUseCase
import com.normetra.mobile.data.usecase.NoLinkToDispatchUseCaseImpl
import com.normetra.mobile.data.usecase.OrganiseDoorLockUseCase
import com.normetra.mobile.data.usecase.OrganiseDoorLockUseCaseImpl
import com.normetra.mobile.data.usecase.SystemWifiCheckUseCase
import com.normetra.mobile.data.usecase.SystemWifiCheckUseCaseImpl
import com.normetra.mobile.data.usecase.WakeUpCamerasUseCase
import com.normetra.mobile.data.usecase.WakeUpCamerasUseCaseImpl
import com.normetra.mobile.features.base_station_setup.BaseStationSetupViewModel
import com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel.GetEventWithDetectionsUseCase
import com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel.GetEventWithDetectionsUseCaseImpl
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.parametersOf

/**
 * Name of the preferences DataStore file that backs the geofence permission card;
 * preferencesDataStoreFile turns it into "datastore/<name>.preferences_pb" under the app's files
 * directory.
 */
private const val GEOFENCE_PERMISSION_DATASTORE = "geofence_permission_datastore"
const val LOCATION_SCOPE_ID = "location-scope-id"

// Qualifiers
val SYNCHRONOUS: Qualifier = named("synchronous")
/**
 * A named qualifier matches by its string, so a get must pass the same qualifier object or string
 * as its definition. Two qualifiers built from equal strings would point at the same binding.
 */
val PUSH_NOTIFICATION_PREFS: Qualifier = named("push notification prefs")
val USER_ACTIONS_PREFS: Qualifier = named("user action prefs")
/**
 * Selects the preferences that createRemoteConfigRepository receives as sharedPreferences.
 */
val REMOTE_CONFIG_OVERRIDE_PREFS: Qualifier = named("remote config override prefs")
val PERSISTENT_DATA_PREFS: Qualifier = named("persistent data prefs")
/**
 * Selects the preferences handed to Active2GRepositoryImpl.
 */
val ACTIVATE_2G_MODULE_PREFS: Qualifier = named("activate 2g module prefs")
val MISC_PREFS: Qualifier = named("misc prefs")
/**
 * Selects the preferences given to each MfaRepositoryImpl that the MfaRepository factory builds.
 */
val SECURED_PREFS: Qualifier = named("secured prefs")
val TOKENS_PREFS: Qualifier = named("tokens prefs")
val DEBUG_PREFS: Qualifier = named("debug prefs")
/**
 * Used as the key of the scope definition in declareRepositories; Koin opens instances of that
 * scope against this qualifier.
 */
val LOCATION_SCOPE: StringQualifier = named("location-scope")
/**
 * Names the one String that the location scope provides, so that it does not clash with other
 * String bindings.
 */
val CURRENT_LOCATION_ID: Qualifier = named("current-location-id")
val BASE_STATION_NETWORK_WIFI_SETUP: StringQualifier = named("base-station-wifi-setup-over-network")

/**
 * Builds a new Module on every call. The definitions come from declareRepositories, which, being
 * an extension, can also be applied to another module.
 */
fun repositoriesModule(): Module = module { declareRepositories() }

// Koin wiring of the use cases and their dependencies.
fun useCaseModule(): Module = module {

    // Factory: a new instance on every get, with no dependencies.
    factory<OrganiseDoorLockUseCase> {
        OrganiseDoorLockUseCaseImpl()
    }

    // The coroutine scope is fetched by qualifier because an unqualified get<CoroutineScope> would
    // not select the KOIN_COROUTINE_SCOPE binding. The four plain get() calls resolve by the types
    // of the constructor parameters.
    factory<GetLocksRequiringUpdateUseCase> {
        val coroutineScope = get<CoroutineScope>(KOIN_COROUTINE_SCOPE)
        GetLocksRequiringUpdateUseCaseImpl(get(), get(), get(), get(), coroutineScope)
    }

    // The two positional get() calls resolve by type. systemWifiCheckManager is built from its own
    // definition with two parameters, which that definition reads in order.
    factory<NoLinkToDispatchUseCase> {
        NoLinkToDispatchUseCaseImpl(
            get(), get(),
            systemWifiCheckManager = get {
                parametersOf(
                    0,
                    1
                )
            }
        )
    }

    // Single: one instance per Koin application. Its second argument is looked up in the scope
    // with id "network-scope-id", and getScope throws if that scope is not open when this single
    // is first created. The network object captured at creation stays referenced by this single
    // after that.
    single<GetEventWithDetectionsUseCase> {
        GetEventWithDetectionsUseCaseImpl(
           get(),
            getScope("network-scope-id").get(),
            get(),
        )
    }

    // New FetchLatestLockDataUseCaseImpl per request, with both arguments resolved by constructor
    // parameter type.
    factory<FetchLatestLockDataUseCase> {
        FetchLatestLockDataUseCaseImpl(
            get(),
            get(),
        )
    }

    // Each LockControlUseCaseImpl gets the shared KOIN_COROUTINE_SCOPE scope, so work launched
    // there is not tied to the caller's lifetime.
    factory<LockControlUseCase> {
        val coroutineScope = get<CoroutineScope>(KOIN_COROUTINE_SCOPE)
        LockControlUseCaseImpl(
            lockRepository = get(),
            sidRepository = get(),
            scope = coroutineScope
        )
    }

    // Arguments are bound by name, so reordering the constructor parameters does not mix them up.
    factory<WakeUpCamerasUseCase> {
        WakeUpCamerasUseCaseImpl(
            sidRepository = get(),
            cameraWakeUpManager = get()
        )
    }

    // Factory with no dependencies; each request gets a fresh instance.
    factory<LiveGuardStatusUseCase> {
        LiveGuardStatusUseCaseImpl()
    }

    // The dependency is built with two parameters, 0 and a value taken from
    // BaseStationSetupViewModel's short poll wait interval. Changing that constant therefore
    // changes this check too.
    factory<SystemWifiCheckUseCase> {
        SystemWifiCheckUseCaseImpl(
            get(parameters = {
                parametersOf(
                    0,
                    BaseStationSetupViewModel.WIFI_CONNECT_SHORT_POLL_WAIT_INTERVAL.seconds
                )
            })
        )
    }

    // One FileCache for the whole app. androidContext() throws if Koin was started without an
    // Android context.
    single<FileCacheInterface> { FileCache(androidContext()) }

    // A new GetUserAccountUseCaseImpl per request, with its one dependency resolved by type.
    factory<GetUserAccountUseCase> {
        GetUserAccountUseCaseImpl(get())
    }

    // Both arguments resolve by constructor parameter type on each request.
    factory<GetLocationDetailsUseCase> {
        GetLocationDetailsUseCaseImpl(get(), get())
    }
}

/** The network services live in the "network-scope-id" scope (network.NetworkModule, demo.DemoModule). */
private inline fun <reified T : Any> Scope.network(): T = getScope(NETWORK_SCOPE_ID).get<T>()

/**
 * Binds the repositories that the app's classes ask Koin for and that no other module declares,
 * each to its implementation in data/repositories or its feature folder. Singles, like the
 * repositories of dataSourceModule, so all callers share one state.
 */
internal fun Module.declareRepositories() {
    // Shared analytics repository with no dependencies.
    single<AnalyticsRepository> { AnalyticsRepositoryImpl() }
    // Built with the context registered at Koin start, which the single keeps for its whole life.
    single<ConnectivityRepository> { ConnectivityRepositoryImpl(androidContext()) }
    // Built on first request and kept for the process lifetime.
    single<MediaStreamRepository> {
        // Crash reports from this repository go straight to FirebaseCrashlytics, not through the
        // CrashlyticsRepository chosen below, so debug builds still report here. apiEnvironment is
        // read once, when the single is built.
        SsMediaStreamRepository(network(), FirebaseCrashlytics.getInstance(), get(), get<EnvironmentRepository>().apiEnvironment)
    }
    // Wraps the FaceApi from the network scope behind LumenApiContract.
    single<LumenApiContract> { LumenApiAdapter(network<FaceApi>()) }
    // Debug builds log to Timber only, release builds report to Crashlytics.
    single<CrashlyticsRepository> {
        // isDebugBuild is read once at creation, so the chosen implementation holds for the rest
        // of the process.
        if (get<BuildFlavorRepository>().isDebugBuild) LocalCrashlyticsRepository() else FirebaseCrashlyticsRepository()
    }
    // Two separate RemoteConfigLogger instances are built, one for the repository and one for
    // AndroidRemoteConfig. coroutineScope and externalScope both resolve to the same
    // KOIN_COROUTINE_SCOPE binding.
    single<RemoteConfigRepository> {
        createRemoteConfigRepository(
            userAccountRepository = get(),
            logger = RemoteConfigLogger(get()),
            remoteConfig = AndroidRemoteConfig(
                isDebugBuild = get<BuildFlavorRepository>().isDebugBuild,
                logger = RemoteConfigLogger(get()),
                coroutineScope = get(KOIN_COROUTINE_SCOPE)
            ),
            buildFlavorRepository = get(),
            externalScope = get(KOIN_COROUTINE_SCOPE),
            sharedPreferences = get(REMOTE_CONFIG_OVERRIDE_PREFS)
        )
    }
    // Shared by every repository below that takes a sidRepository.
    single<SidRepository> { SidRepositoryImpl(androidContext(), get(KOIN_COROUTINE_SCOPE)) }
    // The location scope that SidRepositoryImpl.load opens for the current location: its sid is the scope's source.
    scope(LOCATION_SCOPE) { scoped(CURRENT_LOCATION_ID) { getSource<String>()!! } }
    // Shared identity repository built on the registered Android context.
    single<IdentityRepository> { IdentityRepositoryImpl(androidContext()) }
    // The UID LiveData is requested with its explicit type and qualifier. Without the qualifier,
    // Koin would look for an unqualified LiveData<String> binding.
    single<EventsRepository> {
        SsEventsRepository(
            appContext = androidContext(),
            eventsManager = get(),
            appHubRestService = network<SsAppHubRestService>(),
            sidRepository = get(),
            uidLiveData = get<LiveData<String>>(UID_LIVE_DATA),
            appLifecycleRepository = get(),
            socketLinkMonitor = get(),
            externalScope = get(KOIN_COROUTINE_SCOPE)
        )
    }
    // Positional arguments: REST service, UID LiveData, one by-type dependency, then the shared
    // coroutine scope.
    single<UserRepository> {
        SsUserRepository(network<NormeTraRestService>(), get(UID_LIVE_DATA), get(), get(KOIN_COROUTINE_SCOPE))
    }
    // Declaration order does not matter, because each dependency, such as eventsRepository,
    // resolves on first request. A cycle among these singles would recurse until the stack
    // overflows. userPreferencesProvider is a lambda, so AndroidUserPreferences is looked up each
    // time it is invoked, not when the repository is built.
    single<DevicesRepository> {
        SsDevicesRepository(
            analyticsRepository = get(),
            sidRepository = get(),
            eventsRepository = get(),
            crashlyticsRepository = get(),
            appHubRestClient = network<SsAppHubRestService>(),
            yodaService = network<NormeTraRestService>(),
            devicesDataSource = get(),
            userPreferencesProvider = { get<AndroidUserPreferences>() },
            locationRepository = get(),
            sensorsApi = network<SensorsApi>(),
            externalScope = get(KOIN_COROUTINE_SCOPE),
            cameraDebugInjector = get()
        )
    }
    // Uses the first Telegram REST service and the preferences named by PUSH_NOTIFICATION_PREFS.
    single<PushNotificationsRepository> {
        SsPushNotificationsRepository(
            appContext = androidContext(),
            restClient = network<TelegramRestService>(),
            uidLiveData = get(UID_LIVE_DATA),
            sidRepository = get(),
            remoteConfigRepository = get(),
            crashlyticsRepository = get(),
            identityRepository = get(),
            prefs = get(PUSH_NOTIFICATION_PREFS),
            externalScope = get(KOIN_COROUTINE_SCOPE)
        )
    }
    // Uses the V2 Telegram service, not the one SsPushNotificationsRepository takes.
    single<NotificationRegistrationRepository> { NotificationRegistrationRepositoryImpl(network<TelegramRestServiceV2>()) }
    // Needs EventsRepository, so building it first builds the events single if it does not exist
    // yet.
    single<MonitoringStatusRepository> {
        MonitoringStatusRepositoryImpl(
            eventsRepository = get(),
            locationDetailsRepository = get(),
            monitoringApi = network<V1Api>(),
            crashlyticsRepository = get(),
            externalScope = get(KOIN_COROUTINE_SCOPE)
        )
    }
    // Each network() call infers its type from the constructor parameter it fills, so the three
    // calls can fetch three different services. Changing a parameter type changes what is fetched
    // from the network scope.
    single<LockRepository> {
        LockRepositoryImpl(
            networkClient = network(),
            appHubRestService = network(),
            restService = network(),
            sidRepository = get(),
            userAccountRepository = get(),
            devicesRepository = get(),
            externalScope = get(KOIN_COROUTINE_SCOPE)
        )
    }
    // The service type comes from inference as well; preferences come from the
    // ACTIVATE_2G_MODULE_PREFS binding.
    single<Active2GRepository> { Active2GRepositoryImpl(network(), get(ACTIVATE_2G_MODULE_PREFS)) }
    // Shared with SubscriptionUpsellRepositoryImpl, which takes it as
    // subscriptionSuspendedRepository.
    single<SubscriptionSuspendedRepository> { SubscriptionSuspendedRepositoryImpl(network<SsAppHubRestService>()) }
    // Depends on the subscription-suspended single above and on the shared coroutine scope.
    single<SubscriptionUpsellRepository> {
        SubscriptionUpsellRepositoryImpl(
            userAccountRepository = get(),
            locationDetailsRepo = get(),
            dataSource = get(),
            crashlyticsRepository = get(),
            externalScope = get(KOIN_COROUTINE_SCOPE),
            subscriptionSuspendedRepository = get(),
            appFeatures = get()
        )
    }
    // One network service plus two dependencies resolved by type.
    single<SubscriptionLocationRepository> { SubscriptionLocationRepositoryImpl(network(), get(), get()) }
    // One network service plus four dependencies resolved by type, matched in constructor order.
    single<PaymentProfileRepository> { PaymentProfileRepositoryImpl(network(), get(), get(), get(), get()) }
    // Also receives the shared coroutine scope as its last argument.
    single<CustomerAcknowledgmentRepository> {
        CustomerAcknowledgmentRepositoryImpl(network(), get(), get(KOIN_COROUTINE_SCOPE))
    }
    // Each of these single-line repositories takes only its network service, resolved by parameter
    // type.
    single<PinUnlockRepository> { PinUnlockRepositoryImpl(network()) }
    single<CameraAccessTokenRepository> { CameraAccessTokenRepositoryImpl(network()) }
    // APPHUB_JSON selects the JSON configuration that this repository uses alongside its network
    // service.
    single<WifiCredentialsRepository> { WifiCredentialsRepositoryImpl(network(), get(APPHUB_JSON)) }
    // Takes one by-type dependency and one network service, in that order.
    single<WebRTCInfoRepository> { WebRTCInfoRepositoryImpl(get(), network()) }
    // Takes a network service and the Android context.
    single<SubspaceIdRepository> { AppHubSubspaceIdRepository(network(), androidContext()) }
    single<GeocodingRepository> { GeocodingRepositoryImpl(network()) }
    // Single with one by-type dependency.
    single<ConfigureSettingsRepository> { ConfigureSettingsRepositoryImpl(get()) }
    // Single with one by-type dependency.
    single<LifeLockRepository> { LifeLockRepositoryImpl(get()) }
    // Shared camera utility with no dependencies.
    single<CameraUtility> { CameraUtilityImpl() }
    // Adapts the generated CommunicationApi to CommunicationApiContract, which
    // AppCommunicationRepositoryImpl can then receive by type.
    single<CommunicationApiContract> { CommunicationApiAdapter(network<CommunicationApi>()) }
    // Both arguments resolve by type.
    single<AppCommunicationRepository> { AppCommunicationRepositoryImpl(get(), get()) }
    // Built per request, for the user signed in at that moment; a cached verification mode other
    // than MFA is dropped when the app leaves the foreground.
    factory<MfaRepository> {
        // If the UID LiveData holds no value, resolving MfaRepository throws, so it may only be
        // requested once a user ID is set. An instance kept across a user change keeps the old ID.
        val userId = get<LiveData<String>>(UID_LIVE_DATA).value ?: throw IllegalStateException("No current User ID")
        // Only lifecycle states below STARTED pass the filter. For example, RESUMED and STARTED
        // are dropped, while CREATED passes and triggers invalidation.
        MfaRepositoryImpl(
            userId = userId,
            invalidationFlow = get<AppLifecycleRepository>().lifecycleStateFlow
                .filter { !it.isAtLeast(Lifecycle.State.STARTED) },
            restClient = network(),
            prefs = get(SECURED_PREFS),
            coroutineScope = get(KOIN_COROUTINE_SCOPE)
        )
    }
    // ChecklistRepository<*> has two bindings, so the onboarding one is picked by its name. An
    // unqualified get would not find it.
    single<AutomationsRepository> {
        AutomationsRepositoryImpl(network(), get(), get(), get(), get(named(ONBOARDING_CHECKLIST_REPOSITORY_QUALIFIER)), get(KOIN_COROUTINE_SCOPE))
    }
    // Generic arguments are erased, so Koin keys both checklist repositories by the same class.
    // The qualifier alone separates them.
    single<ChecklistRepository<*>>(named(ONBOARDING_CHECKLIST_REPOSITORY_QUALIFIER)) {
        OnboardingChecklistRepositoryImpl(
            userPreferencesProvider = { get<AndroidUserPreferences>() },
            locationDetailsRepository = get(),
            analyticsRepository = get(),
            amplitudeManager = get(),
            scope = get(KOIN_COROUTINE_SCOPE),
            userAccountRepository = get(),
            appFeatures = get()
        )
    }
    // Same binding type as the onboarding repository, distinguished only by its qualifier.
    single<ChecklistRepository<*>>(named(OUTDOOR_MONITORING_CHECKLIST_REPOSITORY_QUALIFIER)) {
        OutdoorMonitoringChecklistRepositoryImpl(
            userPreferencesProvider = { get<AndroidUserPreferences>() },
            locationDetailsRepository = get(),
            analyticsRepository = get(),
            scope = get(KOIN_COROUTINE_SCOPE),
            userAccountRepository = get()
        )
    }
    // Pairs the onboarding card with the onboarding checklist repository and use case. The names
    // must match those of the repository definitions.
    single<ChecklistCardRepository<*>>(named(ONBOARDING_CHECKLIST_CARD_REPOSITORY_QUALIFIER)) {
        OnboardingChecklistCardRepositoryImpl(
            get(),
            get(named(ONBOARDING_CHECKLIST_REPOSITORY_QUALIFIER)),
            get(named(ONBOARDING_CHECKLIST_USE_CASE_QUALIFIER))
        )
    }
    // Same pairing for outdoor monitoring; mixing qualifiers would feed one checklist's card from
    // the other's data.
    single<ChecklistCardRepository<*>>(named(OUTDOOR_MONITORING_CHECKLIST_CARD_REPOSITORY_QUALIFIER)) {
        OutdoorMonitoringChecklistCardRepositoryImpl(
            get(),
            get(named(OUTDOOR_MONITORING_CHECKLIST_REPOSITORY_QUALIFIER)),
            get(named(OUTDOOR_MONITORING_CHECKLIST_USE_CASE_QUALIFIER))
        )
    }
    // Three dependencies resolved by type.
    single<GeofenceDashboardCardRepository> { GeofenceDashboardCardRepositoryImpl(get(), get(), get()) }
    // Building the DataStore inside a single keeps one instance for this file per process.
    // DataStore rejects two active instances on the same file.
    single<GeofencePermissionsCardRepository> {
        GeofencePermissionsCardRepositoryImpl(
            appFeatures = get(),
            geofenceSystemPermissionsUseCase = get(),
            geofenceRepository = get(),
            localUserPreferences = LocalOnboardingCardPreferencesImpl(
                PreferenceDataStoreFactory.create {
                    // DataStore calls this lambda itself, once, to locate the file.
                    androidContext().preferencesDataStoreFile(GEOFENCE_PERMISSION_DATASTORE)
                },
                LocalOnboardingCard.GeofencePermission
            )
        )
    }
    // Widget card repository built from two use cases that read the system at call time.
    single<SystemStateWidgetCardRepository> {
        SystemStateWidgetCardRepositoryImpl(
            userPreferences = get(),
            deviceSupportsWidgetPinningUseCase = DeviceSupportsWidgetPinningUseCase {
                // The lambda is the use case, so launcher support for pinning is queried on each
                // call, not cached.
                AppWidgetManager.getInstance(androidContext()).isRequestPinAppWidgetSupported
            },
            hasSystemStateWidgetInSidUseCase = HasSystemStateWidgetInSidUseCaseImpl(androidContext())
        )
    }
}
