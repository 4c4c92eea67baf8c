/*
 * Registers Koin bindings that map data-layer interfaces to concrete managers and repositories,
 * and register named SharedPreferences files. Collaborators come from the root container, either
 * by type or by a qualifier constant. Factory definitions build a new object on every lookup, and
 * some of them take arguments that the caller passes in. Single definitions build one instance on
 * the first lookup and reuse it. The "network-scope-id" scope must already exist before any
 * definition that uses it is resolved, because getScope looks a scope up by id and does not create
 * one.
 */
package com.normetra.mobile.di

import android.content.Context
import android.content.SharedPreferences
import com.normetra.mobile.auth.Auth0Manager
import com.normetra.mobile.bluetooth.basestation.BaseStationCommunicationUtility
import com.normetra.mobile.config.model.AserPollingTimeoutValues
import com.normetra.mobile.data.network.manager.add_device.UpdateDeviceInfoManager
import com.normetra.mobile.data.network.manager.add_device.YodaUpdateDeviceInfoManager
import com.normetra.mobile.data.network.manager.arming_reminders.ArmingReminderNetworkManager
import com.normetra.mobile.data.network.manager.arming_reminders.ArmingRemindersManager
import com.normetra.mobile.data.network.manager.arming_reminders.ArmingRemindersNetworkManager
import com.normetra.mobile.data.network.manager.arming_reminders.RemindersNetworkManager
import com.normetra.mobile.data.network.manager.battery_camera_wifi_setup.BatteryCameraWifiNetworkSetupManager
import com.normetra.mobile.data.network.manager.battery_camera_wifi_setup.BatteryCameraWifiSetupInterface
import com.normetra.mobile.data.network.manager.camera_install.BatteryCameraInstallationInterface
import com.normetra.mobile.data.network.manager.camera_install.BatteryCameraInstallationNetworkManager
import com.normetra.mobile.data.network.manager.camera_speed_test.AppHubWifiSpeedTestManager
import com.normetra.mobile.data.network.manager.camera_speed_test.WifiSpeedTestManager
import com.normetra.mobile.data.network.manager.camera_wakeup.AppHubCameraWakeUpManager
import com.normetra.mobile.data.network.manager.camera_wakeup.CameraWakeUpManager
import com.normetra.mobile.data.network.manager.create_location.AserCreateLocationManager
import com.normetra.mobile.data.network.manager.create_location.CreateLocationManager
import com.normetra.mobile.data.network.manager.events.EventsManager
import com.normetra.mobile.data.network.manager.events.YodaEventsManager
import com.normetra.mobile.data.network.manager.ss3_settings.BLESS3SettingsManager
import com.normetra.mobile.data.network.manager.ss3_settings.SS3SettingsInterface
import com.normetra.mobile.data.network.manager.ss3_settings.SS3SettingsManager
import com.normetra.mobile.data.network.manager.system_wifi_check.AppHubSystemWifiCheckManager
import com.normetra.mobile.data.network.manager.system_wifi_check.SystemWifiCheckManager
import com.normetra.mobile.data.network.manager.wifi_networks_setup.AserFetchBSWifiSsidManager
import com.normetra.mobile.data.network.manager.wifi_networks_setup.FetchBSWifiSsidManager
import com.normetra.mobile.data.network.sources.subscription_upsell.SubscriptionUpsellDataSource
import com.normetra.mobile.data.network.sources.subscription_upsell.SubscriptionUpsellRemoteDataSource
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.data.repositories.LocationAuthorizationsRepository
import com.normetra.mobile.data.repositories.LocationAuthorizationsRepositoryImpl
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.UserAccountRepositoryImpl
import com.normetra.mobile.data.repositories.billing.BillingDetailsRepository
import com.normetra.mobile.data.repositories.billing.BillingDetailsRepositoryImpl
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepositoryImpl
import com.normetra.mobile.data.repositories.locationAlarmState.LocationAlarmStateRepository
import com.normetra.mobile.data.repositories.locationAlarmState.LocationAlarmStateRepositoryImpl
import com.normetra.mobile.data.repositories.monitoring.LocationMonitoringRepository
import com.normetra.mobile.data.repositories.monitoring.LocationMonitoringRepositoryImpl
import com.normetra.mobile.data.repositories.monitoring.MonitoringCertificateRepository
import com.normetra.mobile.data.repositories.monitoring.MonitoringCertificateRepositoryImpl
import com.normetra.mobile.data.repositories.new_pill.NewPillRepository
import com.normetra.mobile.data.repositories.new_pill.NewPillRepositoryImpl
import com.normetra.mobile.data.repositories.preactivations.PreactivationsRepository
import com.normetra.mobile.data.repositories.preactivations.PreactivationsRepositoryImpl
import com.normetra.mobile.data.repositories.scheduled_events.ScheduledEventsRepository
import com.normetra.mobile.data.repositories.scheduled_events.ScheduledEventsRepositoryImpl
import com.normetra.mobile.data.usecase.RefreshUserDataUseCase
import com.normetra.mobile.data.usecase.RefreshUserDataUseCaseImpl
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase.LiveGuardCameraMicAndAudioUseCase
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase.LiveGuardCameraMicAndAudioUseCaseImpl
import com.normetra.mobile.features.media.video.mjpg_player.data.MJPGReader
import com.normetra.mobile.features.settings.app_settings.AppSettingsRepository
import com.normetra.mobile.features.settings.app_settings.AppSettingsRepositoryImpl
import com.normetra.mobile.features.wifi_networks_setup.operator.BaseStationWifiSetupOperator
import com.normetra.mobile.features.wifi_networks_setup.operator.WifiSetupOperator
import com.normetra.mobile.network.YODA_JSON
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.extensions.toRetrofitBaseUrl
import com.normetra.mobile.network.gatewayservice.GatewayRestService
import com.normetra.mobile.network.locationauthorization.LocationAuthorizationsService
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.services.socketlink.SocketLinkMonitor
import com.normetra.mobile.services.socketlink.SocketLinkMonitorImpl
import com.normetra.mobile.utils.SharedPrefUtils
import java.io.InputStream
import okhttp3.HttpUrl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin definitions for the data layer: network managers, shared preferences and
 * repositories. Network services are resolved from the "network-scope-id" scope.
 */
val dataSourceModule = module {
    // Each lookup re-reads the scope by id, so a factory always gets the service object the scope
    // currently holds rather than one captured earlier.
    factory<SubscriptionUpsellDataSource> {
        SubscriptionUpsellRemoteDataSource(getScope("network-scope-id").get<SsAppHubRestService>())
    }
    factory<ArmingReminderNetworkManager> {
        ArmingRemindersNetworkManager(getScope("network-scope-id").get<SsAppHubRestService>())
    }
    factory<RemindersNetworkManager> {
        ArmingRemindersManager(getScope("network-scope-id").get<SsAppHubRestService>())
    }
    factory<ScheduledEventsRepository> {
        // The second argument is resolved by type from the root container, so exactly one
        // unqualified definition of that type must be registered.
        ScheduledEventsRepositoryImpl(getScope("network-scope-id").get<SsAppHubRestService>(), get())
    }
    factory<BatteryCameraWifiSetupInterface> {
        BatteryCameraWifiNetworkSetupManager(getScope("network-scope-id").get<SsAppHubRestService>())
    }
    factory<BatteryCameraInstallationInterface> {
        BatteryCameraInstallationNetworkManager(getScope("network-scope-id").get<SsAppHubRestService>())
    }
    factory<LiveGuardCameraMicAndAudioUseCase> { LiveGuardCameraMicAndAudioUseCaseImpl(get()) }
    // This is the only manager built with no constructor dependencies, so it needs no scope and no
    // other definitions.
    factory<UpdateDeviceInfoManager> { YodaUpdateDeviceInfoManager() }
    factory<WifiSpeedTestManager> {
        AppHubWifiSpeedTestManager(getScope("network-scope-id").get<SsAppHubRestService>())
    }
    factory<CameraWakeUpManager> {
        AppHubCameraWakeUpManager(getScope("network-scope-id").get<SsAppHubRestService>())
    }
    factory<CreateLocationManager> {
        // Like the repository above, this pairs the scoped AppHub service with one dependency
        // resolved by type from the root container.
        AserCreateLocationManager(getScope("network-scope-id").get<SsAppHubRestService>(), get())
    }
    // Two parameters are explicit polling values, one is a timeout configuration, none uses the defaults
    factory<SystemWifiCheckManager> { params ->
        if (params.size() == 2) {
            AppHubSystemWifiCheckManager(
                getScope("network-scope-id").get<SsAppHubRestService>(),
                get(),
                params.get<Int>(0),
                params.get<Int>(1)
            )
        } else if (params.size() == 1) {
            AppHubSystemWifiCheckManager(
                getScope("network-scope-id").get<SsAppHubRestService>(),
                get(),
                params.get<AserPollingTimeoutValues>(0)
            )
        } else {
            // Also reached when the caller passes no parameters at all, which is the plain get()
            // or inject() case.
            AppHubSystemWifiCheckManager(getScope("network-scope-id").get<SsAppHubRestService>(), get())
        }
    }
    // Registered under a qualifier, so it can only be reached by a lookup that names
    // BASE_STATION_NETWORK_WIFI_SETUP. An unqualified get<FetchBSWifiSsidManager>() would not find
    // it.
    factory<FetchBSWifiSsidManager>(BASE_STATION_NETWORK_WIFI_SETUP) {
        AserFetchBSWifiSsidManager(getScope("network-scope-id").get<SsAppHubRestService>())
    }
    // Koin matches the qualifier together with the type. The first argument therefore resolves
    // only against a definition registered under BASE_STATION_NETWORK_WIFI_SETUP, such as the
    // fetch manager above. The unqualified get() calls cannot see qualified definitions.
    factory<WifiSetupOperator>(BASE_STATION_NETWORK_WIFI_SETUP) {
        BaseStationWifiSetupOperator(
            get(BASE_STATION_NETWORK_WIFI_SETUP),
            get(),
            get(),
            get(),
            get(KOIN_COROUTINE_SCOPE)
        )
    }
    factory<BaseStationCommunicationUtility> {
        // The two trailing dependencies come from the root container by type. The BLE settings
        // factory below does not call this definition itself and expects callers to hand it an
        // instance.
        BaseStationCommunicationUtility(getScope("network-scope-id").get<SsAppHubRestService>(), get(), get())
    }
    factory<SS3SettingsInterface> {
        SS3SettingsManager(getScope("network-scope-id").get<NormeTraRestService>(), get())
    }
    // params.get<BaseStationCommunicationUtility>() searches the caller's parameters by type, not
    // by position. Callers must therefore pass a BaseStationCommunicationUtility in parametersOf.
    // If none is passed, resolution fails instead of falling back to the factory above.
    factory<BLESS3SettingsManager> { params ->
        BLESS3SettingsManager(
            params.get<BaseStationCommunicationUtility>(),
            get(),
            get(),
            get(KOIN_COROUTINE_SCOPE)
        )
    }
    // The caller owns the InputStream passed in parametersOf. Each lookup wraps the given stream
    // in a new reader, and nothing here opens or closes it.
    factory<MJPGReader> { params -> MJPGReader(params.get<InputStream>()) }
    factory<EventsManager> {
        YodaEventsManager(get(), getScope("network-scope-id").get<NormeTraRestService>())
    }
    factory<RefreshUserDataUseCase> {
        // The last argument comes from the qualified KOIN_COROUTINE_SCOPE definition. The other
        // three are matched by type from the root container.
        RefreshUserDataUseCaseImpl(get(), get(), get(), get(KOIN_COROUTINE_SCOPE))
    }
    factory<SharedPreferences>(PUSH_NOTIFICATION_PREFS) {
        // Android returns one cached SharedPreferences object per file name, so these factories
        // hand back the same instance for a given qualifier even though they run on each lookup.
        // MODE_PRIVATE limits the file to this app.
        get<Context>().getSharedPreferences("SS_PUSH_NOTIFICATIONS.PREFERENCES", Context.MODE_PRIVATE)
    }
    // The qualifier alone tells these bindings apart. Injecting SharedPreferences without one of
    // these qualifiers matches none of them.
    factory<SharedPreferences>(USER_ACTIONS_PREFS) {
        get<Context>().getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE)
    }
    factory<SharedPreferences>(PERSISTENT_DATA_PREFS) {
        // Kept as a separate file from the other preference groups, so clearing one file leaves
        // the others untouched.
        get<Context>().getSharedPreferences("SS_PERSISTENT_DATA.PREFERENCES", Context.MODE_PRIVATE)
    }
    factory<SharedPreferences>(ACTIVATE_2G_MODULE_PREFS) {
        get<Context>().getSharedPreferences("SS_ACTIVATE_2G_MODULE_SETTINGS.PREFERENCES", Context.MODE_PRIVATE)
    }
    factory<SharedPreferences>(MISC_PREFS) {
        get<Context>().getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE)
    }
    factory<SharedPreferences>(SECURED_PREFS) {
        // Unlike the others, this file is built by SharedPrefUtils from a dependency resolved by
        // type, not through Context.getSharedPreferences with a fixed name.
        SharedPrefUtils.getSecuredSharedPreferences(get())
    }
    factory<SharedPreferences>(TOKENS_PREFS) {
        get<Context>().getSharedPreferences("SS_TOKENS.PREFERENCES", Context.MODE_PRIVATE)
    }
    factory<SharedPreferences>(DEBUG_PREFS) {
        get<Context>().getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE)
    }
    factory<SharedPreferences>(REMOTE_CONFIG_OVERRIDE_PREFS) {
        get<Context>().getSharedPreferences("SS_REMOTE_CONFIG_OVERRIDE.PREFERENCES", Context.MODE_PRIVATE)
    }
    // This factory reads apiEnvironment at the moment it runs and passes that value in. A monitor
    // created earlier keeps the environment value it got at its own creation.
    factory<SocketLinkMonitor> {
        SocketLinkMonitorImpl(
            get(),
            get(),
            getScope("network-scope-id").get<Auth0Manager>(),
            get(YODA_JSON),
            get<EnvironmentRepository>().apiEnvironment
        )
    }
    // Because this is a single, it keeps the REST service it got on first resolution for as long
    // as the container lives, even if the network scope later holds a different object.
    single<UserAccountRepository> {
        // The second argument is looked up under UID_LIVE_DATA, so a matching qualified definition
        // must be registered elsewhere.
        UserAccountRepositoryImpl(
            getScope("network-scope-id").get<NormeTraRestService>(),
            get(UID_LIVE_DATA),
            get(KOIN_COROUTINE_SCOPE),
            get()
        )
    }
    // Named arguments pin each dependency to its parameter, so reordering the constructor cannot
    // silently swap two values of compatible types.
    single<LocationAlarmStateRepository> {
        LocationAlarmStateRepositoryImpl(
            userAccountRepository = get(),
            restClient = getScope("network-scope-id").get<NormeTraRestService>()
        )
    }
    single<BillingDetailsRepository> {
        BillingDetailsRepositoryImpl(
            locationDetailsRepository = get(),
            restClient = getScope("network-scope-id").get<NormeTraRestService>(),
            externalScope = get(KOIN_COROUTINE_SCOPE)
        )
    }
    // Three of these dependencies are other singles or definitions resolved by type, including the
    // user account and location details repositories defined in this module, so they are shared
    // with every other consumer.
    single<LocationAuthorizationsRepository> {
        LocationAuthorizationsRepositoryImpl(
            sidRepository = get(),
            userAccountRepository = get(),
            restClient = getScope("network-scope-id").get<LocationAuthorizationsService>(),
            locationDetailsRepository = get(),
            dataSource = get()
        )
    }
    // The preactivation flow talks to the gateway service, the only definition in this module that
    // uses GatewayRestService.
    single<PreactivationsRepository> {
        PreactivationsRepositoryImpl(
            restClient = getScope("network-scope-id").get<GatewayRestService>(),
            userAccountRepository = get(),
            externalScope = get(KOIN_COROUTINE_SCOPE)
        )
    }
    // androidContext() throws unless the Koin start-up call registered an Android context.
    // Preferences come from the USER_ACTIONS_PREFS file defined above.
    single<AppSettingsRepository> {
        AppSettingsRepositoryImpl(
            context = androidContext(),
            remoteConfigRepository = get(),
            prefs = get(USER_ACTIONS_PREFS)
        )
    }
    single<LocationDetailsRepository> {
        LocationDetailsRepositoryImpl(
            sidRepository = get(),
            restClient = getScope("network-scope-id").get<NormeTraRestService>(),
            crashlyticsRepository = get(),
            dataSource = get(),
            eventsRepository = get(),
            externalScope = get(KOIN_COROUTINE_SCOPE)
        )
    }
    single<LocationMonitoringRepository> {
        // Singles are created lazily, so start() runs when something first resolves this
        // repository, not at app launch. Every later lookup reuses the already-started instance,
        // so start() is called once per container.
        LocationMonitoringRepositoryImpl(
            service = getScope("network-scope-id").get<SsAppHubRestService>(),
            locationDetailsRepository = get(),
            crashlyticsRepository = get(),
            coroutineScope = get(KOIN_COROUTINE_SCOPE),
        ).also {
            it.start()
        }
    }

    single<MonitoringCertificateRepository> {
        // Koin getProperty without a default throws when "app-hub-service-url" is unset. The
        // property must therefore hold an HttpUrl before this single is first resolved, and
        // toRetrofitBaseUrl converts it once for the instance's lifetime.
        MonitoringCertificateRepositoryImpl(
            baseUrl = getProperty<HttpUrl>("app-hub-service-url").toRetrofitBaseUrl(),
            pdfDownloader = get(),
            restClient = getScope("network-scope-id").get<SsAppHubRestService>()
        )
    }

    // This single has no network dependency and is built only from a preferences-related
    // dependency resolved by type.
    single<NewPillRepository> {
        NewPillRepositoryImpl(
            userPreferences = get()
        )
    }
}
