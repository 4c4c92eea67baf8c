/*
 * Watches alarm events while an activity is in the foreground and may ask that activity to
 * investigate an alarming location. A resume starts a collector in the activity's lifecycleScope,
 * and a pause cancels it. The single job field means at most one collector runs at a time. Each
 * event goes through shouldSwitchToAlarmingLocation, which compares the event's sid with the
 * current one.
 */
package com.normetra.mobile.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.locationAlarmState.LocationAlarmStateRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.yodaservice.enums.AlarmState

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import timber.log.Timber

internal class AlarmEventMonitorActivityLifecycleCallbacks(
    val userAccountRepository: UserAccountRepository,
    val eventsRepository: EventsRepository,
    val sidRepository: SidRepository,
    val locationAlarmStateRepository: LocationAlarmStateRepository,
) : Application.ActivityLifecycleCallbacks {
    /**
     * Shared across activities and holds only the collector of the most recently resumed one.
     */
    private var job: Job? = null

    override fun onActivityResumed(activity: Activity) {
        // Cancelling first means a resume without a matching pause never leaves two collectors
        // running.
        cancelMonitoring()
        if (activity is AppCompatActivity) {
            job = activity.lifecycleScope.launch {
                // Activities that are not AlarmEventHandler still collect events but ignore each
                // one.
                monitorAlarmEvents(userAccountRepository, eventsRepository).collect { data ->
                    if (activity !is AlarmEventHandler) return@collect
                    // Takes one snapshot of sidFlow per event. A null sid means no current
                    // location, so the switch goes ahead.
                    val currentSid = sidRepository.sidFlow.firstOrNull()
                    if (shouldSwitchToAlarmingLocation(currentSid, data.sid)) {
                        activity.investigateAlarm(data.sid)
                    }
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        cancelMonitoring()
    }

    private fun cancelMonitoring() {
        job?.cancel()
        job = null
    }

    // Switching is allowed only when the current location is not itself alarming.
    suspend fun shouldSwitchToAlarmingLocation(currentSid: String?, targetSid: String?): Boolean {
        if (currentSid == null) return true
        // The event is for the location already shown, so no switch.
        if (currentSid == targetSid) return false

        return try {
            val locationsAlarmState = locationAlarmStateRepository.getLocationsAlarmState()
            val locationAlarmState = locationsAlarmState.find { it.locationId == currentSid }
            // Either flag counts as alarming. A current location missing from the list counts as
            // not alarming, so current "A" absent with target "B" returns true.
            val isCurrentlyAlarming =
                locationAlarmState?.isAlarming == true || locationAlarmState?.alarmState == AlarmState.ALARM
            !isCurrentlyAlarming
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Error checking alarm states")
            // Any other failure blocks the switch.
            false
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
