/*
 * Carries one Boolean flag, entrySensorAnnounce, which has no default and must be supplied.
 */
package com.normetra.mobile.network.yodaservice.common

data class SubscriptionBaseStationFeatures(
    var entrySensorAnnounce: Boolean
)
