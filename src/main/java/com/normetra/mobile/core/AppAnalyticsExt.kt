/*
 * Keeps analytics user properties in step with the account, current location, cameras,
 * preactivation count and remote config by collecting a combined flow in an app-wide coroutine
 * scope. App.userPropertiesAnalytics resolves the dependencies from Koin and passes them to
 * userPropertiesMonitor, which cancels the collector held in the top-level monitorJob before
 * starting a new one. Each combined value either sets the properties for a signed-in user or
 * clears them. For a known location it may also log a one-time setup event, whose logged flag is
 * stored in shared preferences per location id.
 */
package com.normetra.mobile.core

import android.content.SharedPreferences
import androidx.core.content.edit
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.WidgetCountAnalyticsLogger
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.isPendingBSAppSetup
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.preactivations.PreactivationsRepository
import com.normetra.mobile.di.KOIN_COROUTINE_SCOPE
import com.normetra.mobile.di.MISC_PREFS
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * Holds the current collector so a later call to userPropertiesMonitor can cancel it before
 * launching another.
 */
var monitorJob: Job? = null

internal fun App.userPropertiesAnalytics() {
    // The coroutine scope and the preferences are resolved by their Koin qualifiers; the other
    // dependencies are resolved by type.
    userPropertiesMonitor(
        locationDetailsRepository = get(),
        userAccountRepository = get(),
        devicesRepository = get(),
        remoteConfigRepository = get(),
        preactivationsRepository = get(),
        externalScope = get(KOIN_COROUTINE_SCOPE),
        widgetCountAnalyticsLogger = get(),
        prefs = get(MISC_PREFS)
    )
}

internal fun userPropertiesMonitor(
    userAccountRepository: UserAccountRepository,
    locationDetailsRepository: LocationDetailsRepository,
    devicesRepository: DevicesRepository,
    remoteConfigRepository: RemoteConfigRepository,
    preactivationsRepository: PreactivationsRepository,
    widgetCountAnalyticsLogger: WidgetCountAnalyticsLogger,
    prefs: SharedPreferences,
    externalScope: CoroutineScope
) {
    // Cancel previous monitor (if any) before launching a new one.
    monitorJob?.cancel()
    monitorJob = externalScope.launch {
        // combine emits only after every source has emitted once, then again whenever any source
        // emits. updateFlow is primed with Unit so it does not hold back the first value.
        // Preactivations are reduced to a count with repeats dropped, so a list going from 3 items
        // to 3 different items triggers nothing.
        combine(
            userAccountRepository.userAccountFlow,
            locationDetailsRepository.currentLocationFlow,
            devicesRepository.camerasFlow,
            preactivationsRepository
                .preactivationsFlow
                .map { it.size }
                .distinctUntilChanged(),
            remoteConfigRepository.updateFlow.onStart { emit(Unit) }
        ) { user, location, cameras, preactivationCount, _ ->
            if (user != null) {
                Analytics.setUserProperties(user, location, cameras, remoteConfigRepository, preactivationCount)
                // Runs only when a location is present.
                location?.let { handleBSFullySetUp(prefs, it) }
            } else {
                // A null user clears the general properties and the widget count properties.
                Analytics.clearUserProperties(remoteConfigRepository)
                widgetCountAnalyticsLogger.clearWidgetsCountProperties()
            }
        }.collect()
    }
}

/**
 * Check with sharedPrefs if we have already logged [AnalyticsEvent.BS_Fully_Set_Up]
 * event. If not, check if BS have been fully setup and trigger it.
 */
private fun handleBSFullySetUp(prefs: SharedPreferences, locationDetails: LocationDetails) {
    // The location id is appended to the key, so each location keeps its own flag.
    val eventPrefKey = "bs_fully_setup_analytic_event" + locationDetails.location.locationId
    // Analytics needs to be called only once per location
    val alreadyLogged = prefs.getBoolean(eventPrefKey, false)
    // Logs only when the flag is unset and the location is no longer pending setup.
    if (alreadyLogged.not() &&
        locationDetails.isPendingBSAppSetup().not()
    ) {
        Analytics.logEvent(AnalyticsEvent.BS_Fully_Set_Up)
        // Persist it to ensure it's only logged once
        prefs.edit {
            // edit applies the write asynchronously by default.
            putBoolean(eventPrefKey, true)
        }
    }
}
