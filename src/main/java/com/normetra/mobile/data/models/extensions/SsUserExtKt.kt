/*
 * Updates the location system or location of the subscription found by sid and returns a rebuilt
 * SsUser, plus one filter over subscriptions. Most updaters construct a new SsSystem from the
 * current one, set fields, and hand it to updateLocationSystem, which wraps it in newly
 * constructed SsLocation, SsSubscription and SsUser objects. Lookups that find no subscription,
 * location or system return null.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.yodaservice.common.SsLocation
import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.network.yodaservice.common.SsSystem
import com.normetra.mobile.network.yodaservice.common.SsUser
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.SS2StateResponse
import com.normetra.mobile.network.yodaservice.responses.SS3StateResponse
import java.time.Instant

fun SsUser.updateLocationAlarmState(
    sid: String,
    alarmState: AlarmState,
    timestamp: Instant
): SsUser? {
    // stateUpdated and alarmStateTimestamp both receive the same epoch seconds, so
    // Instant.ofEpochMilli(1500) stores 1 in each.
    val system = getSubscriptionForSid(sid)?.location?.system?.let(::SsSystem) ?: return null
    system.alarmState = alarmState
    system.stateUpdated = timestamp.epochSecond
    system.alarmStateTimestamp = timestamp.epochSecond
    return updateLocationSystem(sid, system)
}

fun SsUser.updateLocationPowerOutage(sid: String, isPowerOutage: Boolean): SsUser? {
    val system = getSubscriptionForSid(sid)?.location?.system?.let(::SsSystem) ?: return null
    system.powerOutage = isPowerOutage
    return updateLocationSystem(sid, system)
}

fun SsUser.updateLocationOffline(sid: String, isOffline: Boolean): SsUser? {
    val system = getSubscriptionForSid(sid)?.location?.system?.let(::SsSystem) ?: return null
    system.isOffline = isOffline
    return updateLocationSystem(sid, system)
}

/**
 * Only non-null response fields overwrite the system, and SS3 maps stateUpdated to
 * alarmStateTimestamp and also sets exitDelayRemaining.
 */
fun SsUser.updateFromStateResponse(sid: String, stateResponse: SS3StateResponse): SsUser? {
    val system = getSubscriptionForSid(sid)?.location?.system?.let(::SsSystem) ?: return null
    stateResponse.state?.let { system.alarmState = it }
    stateResponse.stateUpdated?.let { system.alarmStateTimestamp = it }
    stateResponse.exitDelay?.let { system.exitDelay = it }
    stateResponse.exitDelayRemaining?.let { system.exitDelayRemaining = it }
    return updateLocationSystem(sid, system)
}

/**
 * The SS2 form takes requestedState as the alarm state and lastUpdated as stateUpdated, and has no
 * remaining exit delay.
 */
fun SsUser.updateFromStateResponse(sid: String, stateResponse: SS2StateResponse): SsUser? {
    val system = getSubscriptionForSid(sid)?.location?.system?.let(::SsSystem) ?: return null
    stateResponse.requestedState?.let { system.alarmState = it }
    stateResponse.lastUpdated?.let { system.stateUpdated = it }
    stateResponse.exitDelay?.let { system.exitDelay = it }
    return updateLocationSystem(sid, system)
}

/**
 * Re-reads the subscription by sid, so null here means the sid or its location is missing, and the
 * result holds the given system under that sid.
 */
fun SsUser.updateLocationSystem(sid: String, system: SsSystem): SsUser? {
    val subscription = getSubscriptionForSid(sid) ?: return null
    val location = subscription.location?.let(::SsLocation) ?: return null
    location.system = system
    val updatedSubscription = SsSubscription(subscription).apply { this.location = location }
    return SsUser(this).apply { setSubscriptionForSid(sid, updatedSubscription) }
}

/**
 * Keeps subscriptions with a non-null status and no base station whose autoActivation is absent or
 * names a fulfilled base station; for example, one with autoActivation but a blank
 * fulfilledBaseStation is dropped.
 */
fun SsUser.getActiveSubscriptionsWithoutBaseStationsPreactivated(): List<SsSubscription> =
    subscriptions
        .asSequence()
        .filter { subscription -> subscription.status?.let { !subscription.hasBaseStation() } ?: false }
        .filter { subscription ->
            subscription.autoActivation?.let { !it.fulfilledBaseStation.isNullOrBlank() } ?: true
        }
        .toList()

fun SsUser.updateLocationCopsOptIn(sid: String, state: Boolean): SsUser? {
    val subscription = getSubscriptionForSid(sid) ?: return null
    val location = subscription.location?.let(::SsLocation) ?: return null
    location.copsOptIn = state
    val updatedSubscription = SsSubscription(subscription).apply { this.location = location }
    return SsUser(this).apply { setSubscriptionForSid(sid, updatedSubscription) }
}
