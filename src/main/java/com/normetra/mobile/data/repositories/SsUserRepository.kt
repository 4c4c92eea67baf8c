/*
 * Keeps the signed-in user as a StateFlow tied to a uid that arrives as LiveData. It fetches the
 * user from the REST service on refresh and patches the cached copy as socket events arrive.
 * Whenever the uid flow emits a new value, the cached user is cleared, so a later refresh must
 * fill it again. A second coroutine turns standard and hidden socket link events into per-location
 * changes of alarm state, power outage and offline status, and writes each result back through
 * update. Java callers can use refreshFuture to get a CompletableFuture instead of suspending.
 */
package com.normetra.mobile.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import com.normetra.mobile.data.models.extensions.updateLocationAlarmState
import com.normetra.mobile.data.models.extensions.updateLocationOffline
import com.normetra.mobile.data.models.extensions.updateLocationPowerOutage
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.common.SSUserOrder
import com.normetra.mobile.network.yodaservice.common.SsUser
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import java.io.IOException
import java.time.Instant
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class SsUserRepository(
    private val restClient: NormeTraRestService,
    uidLiveData: LiveData<String?>,
    eventsRepository: EventsRepository,
    private val externalScope: CoroutineScope,
) : UserRepository {

    /**
     * Eagerly starts collecting in the external scope at once, and the initial value is the
     * LiveData's current value, so isLoggedIn answers correctly before the first emission is
     * delivered.
     */
    override val uidFlow: StateFlow<String?> = uidLiveData.asFlow().stateIn(externalScope, started = SharingStarted.Eagerly, initialValue = uidLiveData.value)
    private val _user = MutableStateFlow<SsUser?>(null)
    override val userFlow: StateFlow<SsUser?> = _user.asStateFlow()

    override fun isLoggedIn(): Boolean = uidFlow.value != null

    override val user: SsUser?
        get() = _user.value

    init {
        // Any change of the uid clears the cached user
        externalScope.launch {
            // A StateFlow only emits distinct values, so this clears the user when the uid
            // changes, including on logout to null. It does not clear the user when the same uid
            // is set again.
            uidFlow.collect {
                _user.value = null
            }
        }

        // Listen to all alarm-state related events to update it in our local copy of the location
        externalScope.launch { monitorAlarmEvents(eventsRepository) }
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    companion object {
        @Deprecated("Get it from Koin instead!", ReplaceWith("get(UserRepository::class.java)", "org.koin.java.KoinJavaComponent.get"))
        @JvmStatic
        val instance: UserRepository
            get() = KoinJavaComponent.get(UserRepository::class.java)

        private val ALARM_STATE_EVENT_TYPES = setOf(
            EventType.ACTIVITY,
            EventType.ACTIVITY_COUNT,
            EventType.ALARM,
            EventType.ALARM_CANCEL,
        )

        /**
         * Returns null for types outside the alarm set, or when an activity event has no
         * activityState, so the caller leaves that location unchanged. The timestamp is read as
         * epoch seconds, so a value of 60 becomes one minute past the epoch.
         */
        private fun updateAlarmState(user: SsUser, event: Event): SsUser? {
            val state: AlarmState? = when (event.eventType) {
                EventType.ACTIVITY,
                EventType.ACTIVITY_COUNT -> event.activityState
                EventType.ALARM -> AlarmState.ALARM
                EventType.ALARM_CANCEL -> AlarmState.OFF
                else -> null
            }

            return state?.let {
                user.updateLocationAlarmState(
                    event.sid,
                    it,
                    Instant.ofEpochSecond(event.timestamp),
                )
            }
        }

        private val POWER_OUTAGE_EVENT_TYPES = setOf(
            EventType.POWER_OUTAGE,
            EventType.POWER_RESTORED,
        )

        /**
         * Maps POWER_OUTAGE to true and POWER_RESTORED to false. Any other type gives null, and no
         * change is made.
         */
        private fun updatePowerOutage(user: SsUser, event: Event): SsUser? {
            val powerOutage: Boolean? = when (event.eventType) {
                EventType.POWER_OUTAGE -> true
                EventType.POWER_RESTORED -> false
                else -> null
            }

            return powerOutage?.let {
                user.updateLocationPowerOutage(
                    event.sid,
                    it,
                )
            }
        }
    }

    /**
     * Get the uid (or throw an IllegalStateException)
     */
    private fun uid() = uidFlow.value ?: throw IllegalStateException("Not logged in")

    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    override suspend fun refresh(): SsUser {
        // The request runs on the IO dispatcher. A missing uid throws IllegalStateException before
        // any call is made. The fetched user is stored in the cache before it is returned.
        return withContext(Dispatchers.IO) {
            val uid = uidFlow.value ?: error("Not logged in")
            val user = restClient.getUserById(uid).user
            update(user)
            user
        }
    }

    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    override suspend fun userOrder(userOrderId: String): SSUserOrder {
        return restClient.getUserOrder(uid(), userOrderId)
    }

    override fun update(user: SsUser) {
        _user.value = user
    }

    /**
     * The coroutine starts on the main dispatcher, and refresh switches to IO for the request. The
     * future completes exceptionally if refresh throws.
     */
    override fun refreshFuture(): CompletableFuture<SsUser?> = externalScope.future(Dispatchers.Main) { refresh() }

    /**
     * Monitors socket link events to update alarm state, offline status and power outages
     */
    private suspend fun monitorAlarmEvents(eventsRepository: EventsRepository) {
        // Socket link events other than Standard and Hidden are dropped. Events that arrive while
        // no user is cached change nothing, because the null user skips update.
        eventsRepository.socketLinkEvents.mapNotNull {
            when (it) {
                is SocketLinkEvent.Standard -> it.event
                is SocketLinkEvent.Hidden -> it.event
                else -> null
            }
        }.collect { event ->
            _user.value?.let { user ->
                when (event.eventType) {
                    in ALARM_STATE_EVENT_TYPES -> updateAlarmState(user, event)
                    in POWER_OUTAGE_EVENT_TYPES -> updatePowerOutage(user, event)
                    else -> null
                }.let {
                    // An event carrying an activityState also marks its location online. This is
                    // applied on top of the alarm or outage result if there is one, or else on the
                    // unchanged user. With neither, the chain yields null and update is not
                    // called.
                    when {
                        event.activityState != null -> (it ?: user).updateLocationOffline(event.sid, isOffline = false)
                        else -> it
                    }
                }
            }?.let(::update)
        }
    }
}
