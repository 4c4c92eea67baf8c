/*
 * Registers the automations feature's dependencies with Koin: four view models plus one navigation
 * helper tied to an activity. Their dependencies come from the container. Three view models also
 * need a value passed by the caller when the view model is requested. Those same three resolve the
 * push-notification SharedPreferences through the PUSH_NOTIFICATION_PREFS qualifier.
 */
package com.normetra.mobile.features.automations.koin

import android.app.Activity
import android.content.SharedPreferences
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.automations.AutomationsRepository
import com.normetra.mobile.data.repositories.geofencing.GeofenceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.GetLocationDetailsUseCase
import com.normetra.mobile.di.PUSH_NOTIFICATION_PREFS
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.automations.AutomationsNavigationModule
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferences
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceSystemPermissionsUseCase
import com.normetra.mobile.features.automations.viewmodels.AutomationsListViewModel
import com.normetra.mobile.features.automations.viewmodels.AutomationsNotificationsInput
import com.normetra.mobile.features.automations.viewmodels.AutomationsNotificationsViewModel
import com.normetra.mobile.features.automations.viewmodels.AutomationsViewModel
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsInput
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsViewModel
import org.koin.androidx.scope.dsl.activityScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Silences the IDE inspection that would flag the explicit type arguments on viewModel and
 * parameters.get below as redundant.
 */
@Suppress("RemoveExplicitTypeArguments")
val automationsModule = module {

    viewModel {
        // Takes no runtime parameters, so every argument is resolved by type from the container.
        // The one exception is sharedPreferences, which needs the qualifier so it gets the
        // push-notification preferences and not another SharedPreferences definition.
        AutomationsViewModel(
            locationDetailsRepository = get(),
            userAccountRepository = get(),
            automationsRepository = get(),
            geofencingRepository = get(),
            analyticsRepository = get(),
            remoteConfigRepository = get(),
            pushNotificationsRepository = get(),
            sharedPreferences = get(PUSH_NOTIFICATION_PREFS),
            geofenceSystemPermissionsUseCase = get(),
            geofenceReminderPreferences = get(),
            appFeatures = get()
        )
    }

    // The caller must pass an UpdateAutomationsInput in the parameters; if none of that type is
    // supplied, Koin fails when resolving this view model.
    viewModel<UpdateAutomationsViewModel> { parameters ->
        UpdateAutomationsViewModel(
            automationsRepository = get(),
            pushNotificationsRepository = get(),
            sharedPreferences = get(PUSH_NOTIFICATION_PREFS),
            locationDetailsRepository = get(),
            analyticsRepository = get(),
            input = parameters.get<UpdateAutomationsInput>()
        )
    }

    // The AutomationType comes from the caller at request time, so each requested instance is
    // bound to the type it was created with.
    viewModel<AutomationsListViewModel> { parameters ->
        AutomationsListViewModel(
            locationDetailsRepository = get(),
            automationsRepository = get(),
            analyticsRepository = get(),
            automationType = parameters.get<AutomationType>()
        )
    }

    // Like the update view model, this needs a caller-supplied AutomationsNotificationsInput, or
    // resolution fails.
    viewModel<AutomationsNotificationsViewModel> { parameters ->
        AutomationsNotificationsViewModel(
            pushNotificationsRepository = get(),
            sharedPreferences = get(PUSH_NOTIFICATION_PREFS),
            input = parameters.get<AutomationsNotificationsInput>(),
        )
    }

    activityScope {
        // Scoped inside activityScope, so one AutomationsNavigationModule is kept per activity
        // scope and reused within it.
        scoped {
            // The activity argument is resolved from the activity scope, so this can only be
            // obtained within an activity's scope.
            AutomationsNavigationModule(
                activity = get(),
                pushNotificationsRepository = get(),
                analyticsRepository = get(),
                getLocationDetailsUseCase = get(),
                geofenceMissingPermissionsUseCase = get(),
                geofenceReminderPreferences = get()
            )
        }
    }
}
