package com.normetra.mobile.di

import org.koin.core.module.Module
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

private const val GEOFENCE_PERMISSION_DATASTORE = "geofence_permission_datastore"
const val LOCATION_SCOPE_ID = "location-scope-id"

// Qualifiers
val SYNCHRONOUS: Qualifier = named("synchronous")
/**
 * Koin matches qualifiers by their string, so changing any of these values breaks every lookup
 * that uses the same constant.
 */
val PUSH_NOTIFICATION_PREFS: Qualifier = named("push notification prefs")
val USER_ACTIONS_PREFS: Qualifier = named("user action prefs")
val REMOTE_CONFIG_OVERRIDE_PREFS: Qualifier = named("remote config override prefs")
val PERSISTENT_DATA_PREFS: Qualifier = named("persistent data prefs")
val ACTIVATE_2G_MODULE_PREFS: Qualifier = named("activate 2g module prefs")
val MISC_PREFS: Qualifier = named("misc prefs")
val SECURED_PREFS: Qualifier = named("secured prefs")
val TOKENS_PREFS: Qualifier = named("tokens prefs")
val DEBUG_PREFS: Qualifier = named("debug prefs")
/**
 * Typed as StringQualifier rather than Qualifier so callers can read its string value.
 */
val LOCATION_SCOPE: StringQualifier = named("location-scope")
val CURRENT_LOCATION_ID: Qualifier = named("current-location-id")
val BASE_STATION_NETWORK_WIFI_SETUP: StringQualifier = named("base-station-wifi-setup-over-network")

/**
 * Each call builds a new Module instance rather than returning a shared one.
 */
fun repositoriesModule(): Module = module { declareRepositories() }

// Koin wiring of the use cases and their dependencies.
fun useCaseModule(): Module = module {

    // Factory: a new instance on every injection, so no state is shared between callers.
    factory<OrganiseDoorLockUseCase> {
        OrganiseDoorLockUseCaseImpl()
    }

    factory<GetLocksRequiringUpdateUseCase> {
        // Uses the scope registered under KOIN_COROUTINE_SCOPE, so work launched here runs in that
        // shared scope instead of stopping when the caller goes away.
        val coroutineScope = get<CoroutineScope>(KOIN_COROUTINE_SCOPE)
        GetLocksRequiringUpdateUseCaseImpl(get(), get(), get(), get(), coroutineScope)
    }

    factory<NoLinkToDispatchUseCase> {
        // The two parameters (0 and 1) are passed to whatever factory builds the wifi check
        // manager, so this instance differs from one built with other parameters.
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

    // One instance per Koin container, so every injection point shares it; it must hold no
    // per-caller state.
    single<GetEventWithDetectionsUseCase> {
        GetEventWithDetectionsUseCaseImpl(
           get(),
            getScope("network-scope-id").get(),
            get(),
        )
    }

    factory<FetchLatestLockDataUseCase> {
        FetchLatestLockDataUseCaseImpl(
            get(),
            get(),
        )
    }

    factory<LockControlUseCase> {
        val coroutineScope = get<CoroutineScope>(KOIN_COROUTINE_SCOPE)
        LockControlUseCaseImpl(
            lockRepository = get(),
            sidRepository = get(),
            coroutineScope = coroutineScope
        )
    }

    factory<WakeUpCamerasUseCase> {
        WakeUpCamerasUseCaseImpl(
            sidRepository = get(),
            cameraWakeUpManager = get()
        )
    }

    factory<LiveGuardStatusUseCase> {
        LiveGuardStatusUseCaseImpl()
    }

    // Parameters are 0 and the short poll wait interval in seconds from BaseStationSetupViewModel;
    // changing that constant changes the polling here too.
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

    // A single instance, so all consumers share one cache over the application context rather than
    // an activity context.
    single<FileCacheInterface> { FileCache(androidContext()) }

    factory<GetUserAccountUseCase> {
        GetUserAccountUseCaseImpl(get())
    }

    factory<GetLocationDetailsUseCase> {
        GetLocationDetailsUseCaseImpl(get(), get())
    }
}
