/*
 * Sets up the Qualtrics feedback SDK and keeps its custom properties in step with the signed-in
 * user, the current location and the camera list. initQualtrics sets the base SDK properties and
 * then starts a coroutine in the Koin-provided scope. That coroutine combines the three repository
 * flows and, on every change, pushes a fresh property set through updateProperties. One file-level
 * job holds the coroutine and is replaced on each start; when it completes, its handler clears the
 * properties.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:JvmName("AppFeedbackExtKt")

package com.normetra.mobile.core

import android.content.ComponentCallbacks
import com.qualtrics.digital.Qualtrics
import com.qualtrics.digital.QualtricsLogLevel
import com.normetra.mobile.R
import com.normetra.mobile.analytics.getCameraModelCount
import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.models.extensions.isActive
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.di.KOIN_COROUTINE_SCOPE
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import timber.log.Timber

fun App.initQualtrics() {
    Timber.d("Initializing Qualtrics")
    Qualtrics.instance().apply {
        logLevel = QualtricsLogLevel.NONE
        properties.context = applicationContext
        properties.notificationIconAsset = R.drawable.ic_normetra_logo_notification
        properties.setString("Platform", "Android")
    }
    feedbackPropertiesMonitor()
}

/**
 * Kept at file level so that a repeated initQualtrics can cancel the previous collector instead of
 * running two at once.
 */
private var feedbackMonitorJob: Job? = null

private fun App.feedbackPropertiesMonitor() {
    val userAccountRepository = getKoinScope().get<UserAccountRepository>()
    val locationDetailsRepository = getKoinScope().get<LocationDetailsRepository>()
    val devicesRepository = getKoinScope().get<DevicesRepository>()

    val coroutineScope = getKoinScope().get<CoroutineScope>(KOIN_COROUTINE_SCOPE)
    // Cancelling the old job fires its completion handler, which clears the properties before the
    // new collector writes them again.
    feedbackMonitorJob?.cancel()
    feedbackMonitorJob = coroutineScope.launch {
        // combine emits nothing until all three flows have a value, and filterNotNull makes it
        // wait while no user account is present; after that, a change in any one flow resends the
        // latest values of all three.
        combine(
            userAccountRepository.userAccountFlow.filterNotNull(),
            locationDetailsRepository.currentLocationFlow,
            devicesRepository.camerasFlow
        ) { userAccount, locationDetails, cameras ->
            Triple(userAccount, locationDetails, cameras)
        }.collect { (userAccount, locationDetails, cameras) ->
            Timber.d("Setting Qualtrics User Properties")
            updateProperties(userAccount, locationDetails, cameras)
        }
    }.apply {
        // Runs on cancellation as well as on normal or failed completion, and resets every
        // property to its no-data value.
        invokeOnCompletion {
            Timber.d("Clearing Qualtrics User Properties")
            updateProperties(null, null, emptyList())
        }
    }
}

/**
 * Maps the account, location and cameras to the Mx string properties; without an account M4 and
 * M11 are null and M5 is "-1", and without location details M1 is "0", M6 is "N", M12 and M13 are
 * "false" and M2, M14 and M15 are null.
 */
internal fun updateProperties(
    userAccount: UserAccount?,
    locationDetails: LocationDetails?,
    cameras: List<PbCamera>,
) {
    // 'N' when there is no base station, otherwise the first letter of the connection type
    val systemType = if (locationDetails != null && locationDetails.hasBaseStation()) {
        locationDetails.system?.connType?.toString()?.uppercase(Locale.US)?.toCharArray()?.get(0)
    } else {
        'N'
    }
    // Gives -1 both when the current location is not in the account's list and when the account or
    // its list is null; for example, locations [A, B] with B current gives 1.
    val locationIndex = userAccount?.locations?.indexOfFirst { it.locationId == locationDetails?.location?.locationId } ?: -1
    val modelCounts = getCameraModelCount(cameras)

    Qualtrics.instance().properties.apply {
        // Uses the system version only when a base station exists; otherwise the value is 0, so M1
        // reads "0".
        setString("M1", (if (locationDetails != null && locationDetails.hasBaseStation()) locationDetails.system?.version else 0).toString()) // System Version
        setString("M2", locationDetails?.location?.capabilityPlanId) // Capability Plan
        setString("M17", "21081") // Hardcoded value
        setString("M4", userAccount?.locations?.size?.toString()) // Number of Locations
        setString("M5", "$locationIndex") // Current Location Index
        setString("M6", "$systemType") // System Comm Type
        setString("M7", modelCounts.indoorCameraCount.toString()) // Number of Indoor Cameras
        setString("M8", modelCounts.doorbellCount.toString()) // Number of Doorbells
        setString("M11", userAccount?.id) // User ID
        setString("M12", (locationDetails != null && locationDetails.hasBaseStation()).toString()) // Has base station
        setString("M13", (locationDetails != null && locationDetails.isActive()).toString()) // Location is active

        setString("M14", locationDetails?.location?.status?.monitoring?.toString()) // Monitoring
        setString("M15", locationDetails?.location?.status?.inactiveReason?.toString()) // Inactive reason
    }
}
