/*
 * Chooses between the dashboard's normal and interactive-alarm layouts. The choice follows user
 * and sid changes and live socket events. Each non-null user/sid pair starts a new event
 * subscription, and flatMapLatest cancels the previous one. The subscription first applies the
 * stored system state through setConfiguration, then reacts to standard events for that sid. The
 * result is exposed as LiveData, which is written only when the value actually changes.
 */
package com.normetra.mobile.features.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.data.models.extensions.isSubscriptionEligibleForInteractiveAlarmExperience
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.UserRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.yodaservice.common.SsUser
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import com.normetra.mobile.utils.userFlow

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import timber.log.Timber

class DashboardScreenViewModel(
    private val userRepository: UserRepository,
    private val sidRepository: SidRepository,
    val eventsRepository: EventsRepository,
) : ViewModel() {
    /**
     * Starts as NORMAL. It is written from viewModelScope, whose default dispatcher is the main
     * thread, as the LiveData value setter requires.
     */
    private val _screenConfiguration = MutableLiveData(DashboardScreenConfiguration.NORMAL)
    val screenConfiguration: LiveData<DashboardScreenConfiguration> = _screenConfiguration

    init {
        viewModelScope.launch {
            userFlow(userRepository, sidRepository, viewModelScope)
                .filter { it.user != null && it.sid != null }
                .onEach {
                    Timber.d("Interactive Alarm - flow - User/sid changed - setting configuration")
                }
                .flatMapLatest { user ->
                    eventsRepository.socketLinkEvents
                        // Apply the current system state once subscribed, then react to live events
                        .onStart {
                            // The !! operators hold because the upstream filter drops emissions
                            // with a null user or sid. This runs again for each new pair, so every
                            // switch re-evaluates the screen from stored state.
                            this@DashboardScreenViewModel.setConfiguration(user.user!!, user.sid!!)
                        }
                        .filterIsInstance<SocketLinkEvent.Standard>()
                        .map {
                            it.event
                        }
                        .onEach {
                            Timber.d(
                                "Interactive Alarm - flow - type: ${it.eventType}, state: ${it.activityState}}"
                            )
                        }
                        .filter { it.sid == user.sid }
                        .map {
                            // Events for other sids are already filtered out. Each remaining event
                            // is paired with the user snapshot that created this inner flow.
                            Pair(user, it)
                        }
                }
                .collect { (user, event) ->
                    val currentSubscription = user.user!!.getSubscriptionForSid(user.sid!!)

                    // When the subscription is ineligible, events are ignored and the screen stays
                    // where setConfiguration left it.
                    if (currentSubscription?.isSubscriptionEligibleForInteractiveAlarmExperience() == true) {
                        // For example, an ACTIVITY event carrying activityState ALARM still opens
                        // the alarm screen, while ACTIVITY with OFF returns to overview. Any other
                        // combination leaves the screen unchanged.
                        if (event.eventType == EventType.ALARM || event.activityState == AlarmState.ALARM) {
                            swapToAlarmScreen()
                            // Runs after the swap and reloads the user through the repository,
                            // without waiting for it.
                            refreshUser()
                        } else if (event.eventType == EventType.ACTIVITY && event.activityState == AlarmState.OFF) {
                            swapToOverviewScreen()
                        }
                    }
                }
        }
    }

    fun swapToOverviewScreen() {
        if (_screenConfiguration.value != DashboardScreenConfiguration.NORMAL) {
            _screenConfiguration.value = DashboardScreenConfiguration.NORMAL
        }
    }

    internal fun swapToAlarmScreen() {
        if (_screenConfiguration.value != DashboardScreenConfiguration.INTERACTIVE_ALARM) {
            _screenConfiguration.value = DashboardScreenConfiguration.INTERACTIVE_ALARM
        }
    }

    internal fun refreshUser() {
        // launch returns at once, so errors thrown by refresh are handled inside the coroutine.
        viewModelScope.launch {
            try {
                userRepository.refresh()
            } catch (e: CancellationException) { throw e } catch (e: Exception) {
                Timber.d("Interactive Alarm - view model refreshed user failed, " + e.cause)
            }
        }
    }

    /**
     * Ineligible subscriptions always reset to NORMAL. An eligible one with no location or no
     * system leaves the current configuration untouched.
     */
    fun setConfiguration(user: SsUser, sid: String) {
        val currentSubscription = user.getSubscriptionForSid(sid)

        if (currentSubscription?.isSubscriptionEligibleForInteractiveAlarmExperience() == true) {
            val location = user.getLocationForSid(sid)

            location?.let { location ->
                location.system?.let {
                    // Either signal is enough. For example, isAlarming true with alarmState OFF
                    // still selects the alarm screen.
                    if (it.isAlarming || it.alarmState == AlarmState.ALARM) {
                        swapToAlarmScreen()
                    } else {
                        swapToOverviewScreen()
                    }
                }
            }
        } else {
            swapToOverviewScreen()
        }
    }
}
