/*
 * Pairs a subscription, null when none is found, with a country; the repository's subscriptionInfo
 * flow emits these.
 */
package com.normetra.mobile.features.settings.location

import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.network.yodaservice.enums.SsCountry

data class SubscriptionInfo(
    val subscription: SsSubscription?,
    val country: SsCountry
)
