/*
 * Registers, as a Koin module, the geofencing object graph. A shared GeofencingClient and a
 * broadcast PendingIntent feed one GeofenceRepository, while the reminder and denied-permission
 * stores are backed by the USER_ACTIONS_PREFS definition. Permission status services are built
 * fresh on each request from the application context, and GeofenceSystemPermissionsUseCase
 * combines them. The onboarding ViewModels live in GEOFENCING_SCOPE, and most take their rootId
 * from that scope's GeofencingSource, so the scope must be linked to such a source before those
 * ViewModels are requested.
 */
package com.normetra.mobile.features.automations.geofence_reminders.koin

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationServices
import com.normetra.mobile.data.repositories.geofencing.GeofenceRepository
import com.normetra.mobile.data.repositories.geofencing.GeofenceRepositoryImpl
import com.normetra.mobile.di.KOIN_COROUTINE_SCOPE
import com.normetra.mobile.di.USER_ACTIONS_PREFS
import com.normetra.mobile.features.arming_reminders.geofence_reminders.viewmodels.GeofenceAllowWifiScanningViewModel
import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferences
import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferencesImpl
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceSystemPermissionsUseCase
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceSystemPermissionsUseCaseImpl
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowBackgroundViewModel
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowLocationAccuracyViewModel
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowLocationViewModel
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowNotificationsViewModel
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceArmingRemindersViewModel
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceOverviewViewModel
import com.normetra.mobile.receivers.WorkManagerReceiver
import com.normetra.mobile.services.ArmingReminderPushNotificationPermissionStatusService
import com.normetra.mobile.services.ArmingReminderPushNotificationPermissionStatusServiceImpl
import com.normetra.mobile.services.LocationAccuracyPermissionStatusService
import com.normetra.mobile.services.LocationAccuracyPermissionStatusServiceImpl
import com.normetra.mobile.services.SystemBackgroundLocationPermissionStatusService
import com.normetra.mobile.services.SystemBackgroundLocationPermissionStatusServiceImpl
import com.normetra.mobile.services.SystemFineLocationPermissionStatusService
import com.normetra.mobile.services.SystemFineLocationPermissionStatusServiceImpl
import com.normetra.mobile.services.WifiScanningPermissionStatusService
import com.normetra.mobile.services.WifiScanningPermissionStatusServiceImpl
import com.normetra.mobile.utils.SystemPermissionsDeniedPreferences
import com.normetra.mobile.utils.SystemPermissionsDeniedPreferencesImpl

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val GEOFENCE_TAG = "GeofenceLog"
/**
 * Qualifier for the Koin scope that holds the geofencing ViewModels; a scope must be created with
 * this same qualifier for the definitions inside scope(GEOFENCING_SCOPE) to resolve.
 */
val GEOFENCING_SCOPE = named("geofencing_scope")
val geofencingModule = module {

    // Declared as single, so every get returns this one client, built from the Context registered
    // with Koin.
    single<GeofencingClient> {
        LocationServices.getGeofencingClient(get<Context>())
    }

    single<PendingIntent> {
        val context = get<Context>()
        // Geofence events arrive as a broadcast to WorkManagerReceiver, and the action string is
        // set so the receiver can match on it.
        val intent = Intent(context, WorkManagerReceiver::class.java)
        intent.action = "GEOFENCE_EVENT"
        // FLAG_MUTABLE lets location services add the geofencing event data to this intent when
        // they send it. FLAG_UPDATE_CURRENT makes a later request with an equal intent and request
        // code reuse the existing PendingIntent, replacing its extras instead of creating a second
        // one.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        // Kept as a single so the repository registers and removes geofences through one
        // PendingIntent identity, which is the intent, its action and the request code.
        PendingIntent.getBroadcast(
            context,
            0,
            intent,
            flags
        )
    }

    // Every collaborator is resolved by type except externalScope, which comes from the definition
    // named KOIN_COROUTINE_SCOPE rather than being created by the repository.
    single<GeofenceRepository> {
        GeofenceRepositoryImpl(
            geofencingClient = get(),
            geofencePendingIntent = get(),
            geofenceDataSource = get(),
            userAccountRepository = get(),
            geocodingRepository = get(),
            crashlyticsRepository = get(),
            locationDetailsRepository = get(),
            appLifecycleRepository = get(),
            externalScope = get(KOIN_COROUTINE_SCOPE)
        )
    }

    // Single, so every consumer shares one instance over the storage resolved from the
    // USER_ACTIONS_PREFS definition.
    single<GeofenceReminderPreferences> {
        GeofenceReminderPreferencesImpl(
            prefs = get(USER_ACTIONS_PREFS)
        )
    }

    single<SystemPermissionsDeniedPreferences> {
        SystemPermissionsDeniedPreferencesImpl(
            sharedPreferences = get(USER_ACTIONS_PREFS)
        )
    }

    // Permission services are factories, so each get builds a new instance around
    // androidContext(), the application Context. Because each consumer gets its own instance, no
    // state held inside one is shared between consumers.
    factory<ArmingReminderPushNotificationPermissionStatusService> {
        ArmingReminderPushNotificationPermissionStatusServiceImpl(
            appContext = androidContext()
        )
    }

    factory<SystemFineLocationPermissionStatusService> {
        SystemFineLocationPermissionStatusServiceImpl(
            appContext = androidContext()
        )
    }

    factory<SystemBackgroundLocationPermissionStatusService> {
        SystemBackgroundLocationPermissionStatusServiceImpl(
            appContext = androidContext()
        )
    }

    factory<LocationAccuracyPermissionStatusService> {
        LocationAccuracyPermissionStatusServiceImpl(
            appContext = androidContext()
        )
    }

    // This is the one status service with an extra dependency, and locationStatusUseCase is
    // resolved by its constructor type.
    factory<WifiScanningPermissionStatusService> {
        WifiScanningPermissionStatusServiceImpl(
            appContext = androidContext(),
            locationStatusUseCase = get()
        )
    }

    // Combines the five status services with the reminder preferences. As a factory, each
    // ViewModel that asks for it receives its own use case, and each of those holds newly built
    // services.
    factory<GeofenceSystemPermissionsUseCase> {
        GeofenceSystemPermissionsUseCaseImpl(
            armingReminderPushNotificationPermissionStatusService = get(),
            systemFineLocationPermissionStatusService = get(),
            systemBackgroundLocationPermissionStatusService = get(),
            locationAccuracyPermissionStatusService = get(),
            wifiScanningPermissionStatusService = get(),
            geofenceReminderPreferences = get(),
        )
    }

    factory<ArmingReminderPushNotificationPermissionStatusService> {
        ArmingReminderPushNotificationPermissionStatusServiceImpl(
            appContext = androidContext()
        )
    }

    factory<LocationAccuracyPermissionStatusService> {
        LocationAccuracyPermissionStatusServiceImpl(
            appContext = androidContext()
        )
    }

    // Definitions in this block resolve only through a scope created with GEOFENCING_SCOPE. Their
    // unscoped dependencies, such as the repository, the use case and the preferences, still come
    // from the root definitions above.
    scope(GEOFENCING_SCOPE) {

        // This is the only ViewModel here that does not call getSource, so it can be built in a
        // GEOFENCING_SCOPE scope that has no linked source.
        viewModel<GeofenceArmingRemindersViewModel> {
            GeofenceArmingRemindersViewModel(
                locationDetailsRepository = get(),
                geocodingRepository = get(),
                geofencingRepository = get(),
                geofenceReminderPreferences = get(),
                analyticsRepository = get(),
                crashlyticsRepository = get(),
            )
        }

        // getSource gives the object the scope was linked to, and the !! throws if it yields null.
        // The id's value is read once at creation, so the rootId stays fixed for this ViewModel's
        // life.
        viewModel<GeofenceOverviewViewModel> {
            GeofenceOverviewViewModel(
                rootId = getSource<GeofencingSource>()!!.geofencingOverviewContentfulId.value,
                geofenceSystemPermissionsUseCase = get(),
                geofenceReminderPreferences = get(),
            )
        }

        // Like the location and background screens, it also takes
        // SystemPermissionsDeniedPreferences, which is registered above as a single and so is
        // shared across all three.
        viewModel<GeofenceAllowNotificationsViewModel> {
            GeofenceAllowNotificationsViewModel(
                rootId = getSource<GeofencingSource>()!!.geofencingAllowPushNotificationsContentfulId.value,
                armingReminderPushNotificationPermissionStatusService = get(),
                geofenceSystemPermissionsUseCase = get(),
                systemPermissionsPreviouslyDeniedPrefs = get(),
            )
        }

        viewModel<GeofenceAllowLocationViewModel> {
            GeofenceAllowLocationViewModel(
                rootId = getSource<GeofencingSource>()!!.geofencingAllowLocationContentfulId.value,
                systemFineLocationPermissionStatusService = get(),
                geofenceSystemPermissionsUseCase = get(),
                systemPermissionsPreviouslyDeniedPrefs = get(),
            )
        }

        viewModel<GeofenceAllowBackgroundViewModel> {
            GeofenceAllowBackgroundViewModel(
                rootId = getSource<GeofencingSource>()!!.geofencingAllowBackgroundLocationContentfulId.value,
                backgroundLocationUseCase = get(),
                geofenceSystemPermissionUseCase = get(),
                systemPermissionsPreviouslyDeniedPrefs = get(),
            )
        }

        // Unlike the notification, location and background screens, this one takes no
        // denied-permission preferences, only the accuracy service and the combined use case.
        viewModel<GeofenceAllowLocationAccuracyViewModel> {
            GeofenceAllowLocationAccuracyViewModel(
                rootId = getSource<GeofencingSource>()!!.geofencingAllowLocationAccuracyContentfulId.value,
                locationAccuracyPermissionStatusService = get(),
                geofenceSystemPermissionsUseCase = get(),
            )
        }

        // Imported from the arming_reminders package but registered in this same scope, so it
        // needs the same linked GeofencingSource as its neighbours.
        viewModel<GeofenceAllowWifiScanningViewModel> {
            GeofenceAllowWifiScanningViewModel(
                rootId = getSource<GeofencingSource>()!!.geofencingAllowWifiScanningContentfulId.value,
                geofenceSystemPermissionsUseCase = get(),
                wifiScanningPermissionStatusService = get(),
                geofenceReminderPreferences = get(),
            )
        }
    }
}
