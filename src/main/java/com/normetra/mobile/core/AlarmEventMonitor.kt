/*
 * Turns socket-link events into alarm data for the signed-in user, and attaches an
 * activity-lifecycle callbacks object to the app. The extension builds the callbacks from four
 * repositories taken from the Koin scope and registers them. It unregisters them when the job of
 * the Koin-provided coroutine scope completes. The flow function subscribes to socket events again
 * each time the account emits.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.core

import com.normetra.mobile.data.models.extensions.getLocationBySid
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.locationAlarmState.LocationAlarmStateRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.di.KOIN_COROUTINE_SCOPE
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.job
import org.koin.android.ext.android.getKoinScope

fun App.monitorAlarmEvents() {
    val callbacks = AlarmEventMonitorActivityLifecycleCallbacks(
        userAccountRepository = getKoinScope().get(),
        eventsRepository = getKoinScope().get(),
        sidRepository = getKoinScope().get(),
        locationAlarmStateRepository = getKoinScope().get(),
    )
    registerActivityLifecycleCallbacks(callbacks)
    // invokeOnCompletion runs on both normal completion and cancellation, so the callbacks are
    // never left registered after the scope's job ends.
    getKoinScope().get<CoroutineScope>(KOIN_COROUTINE_SCOPE).coroutineContext.job.invokeOnCompletion {
        unregisterActivityLifecycleCallbacks(callbacks)
    }
}

internal fun monitorAlarmEvents(
    userAccountRepository: UserAccountRepository,
    eventsRepository: EventsRepository
): Flow<AlarmEventData> =
    userAccountRepository.userAccountFlow.flatMapLatest { userAccount ->
        if (userAccount != null) {
            // flatMapLatest cancels this inner collection whenever a new account value arrives, so
            // each event is matched against the locations of the account current at that moment.
            eventsRepository.socketLinkEvents.mapNotNull {
                return@mapNotNull if (it is SocketLinkEvent.Standard && it.event.eventType == EventType.ALARM) {
                    val location = userAccount.getLocationBySid(it.event.sid)
                    AlarmEventData(
                        sid = it.event.sid,
                        locationName = location?.locationName.orEmpty(),
                        description = it.event.longDescription
                    )
                } else {
                    null
                }

            }
        } else {
            // While signed out, nothing is emitted until a non-null account appears.
            emptyFlow()
        }
    }
