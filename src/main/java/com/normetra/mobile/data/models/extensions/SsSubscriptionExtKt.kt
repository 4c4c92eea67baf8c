/*
 * Extension checks on SsSubscription for pending base-station setup, dispatcher eligibility and
 * the location label shown in a selector.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils
import kotlin.collections.setOf
import timber.log.Timber

/**
 * True only with a base station and a planSku of NEWUSER, compared via Utility.equals.
 */
fun SsSubscription.isPendingBSAppSetup(): Boolean {
    return hasBaseStation() &&
        Utility.equals(this.planSku, "NEWUSER")
}

fun SsSubscription.isSubscriptionEligibleForInteractiveAlarmExperience(): Boolean {
    val interactiveAlarmScreenEnabled = RemoteConfigUtils.isInteractiveAlarmScreenEnabled()
    val subscriptionEligibleForInteractiveAlarmExperience = subscriptionHasEligibleDispatcher()

    Timber.d(
        "Interactive Alarm - remote config: $interactiveAlarmScreenEnabled, dispatcher: $dispatcher, eligible Dispatcher: $subscriptionEligibleForInteractiveAlarmExperience "
    )

    return false
}

/**
 * Only INTERNAL_MONITORING and RAPID_RESPONSE_WHOLESALE count, and any other dispatcher gives
 * false.
 */
fun SsSubscription.subscriptionHasEligibleDispatcher(): Boolean {
    return setOf(
        SsSubscription.SsSubscriptionDispatcher.INTERNAL_MONITORING,
        SsSubscription.SsSubscriptionDispatcher.RAPID_RESPONSE_WHOLESALE
    ).contains(dispatcher)
}

fun SsSubscription.getSelectorLocationName(orderFormat: String, defaultValue: String = ""): String {
    var locationName = location.locationNameOrStreet1
    // An empty location name falls back to defaultValue or, for a preactivated subscription that
    // is not active, to orderFormat filled with the order id; for example, "Order %s" and 42 give
    // "Order 42".
    if (locationName.isEmpty()) {
        locationName = defaultValue
        if (!isActive && isPreactivated) {
            locationName = orderFormat.format(autoActivation.orderId)
        }
    }
    return locationName
}
