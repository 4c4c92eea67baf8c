/*
 * Models a location record with plan, status, dispatcher, address and contact data, plus a shared
 * timestamp formatter. Neither updateLocationAddress overload mutates anything: each returns a
 * copy of the LocationInfo with the address fields and the dispatcher residence type replaced, and
 * every other property unchanged. One overload merges a validated address with the entered one,
 * and the other takes everything from the entered address. If address or dispatcherInfo is null,
 * it stays null in the copy.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.common.LiveOutdoorMonitoring
import com.normetra.mobile.network.yodaservice.common.MonitoredAddress
import com.normetra.mobile.network.yodaservice.common.Sstatus
import com.normetra.mobile.network.yodaservice.common.SubscriptionFeatures
import com.normetra.mobile.network.yodaservice.enums.CapabilityPlanType
import com.normetra.mobile.network.yodaservice.enums.LocationDispatcher
import java.time.format.DateTimeFormatter

data class LocationInfo(
    val name: String,
    val account: String,
    val accountId: String,
    val locationId: String,
    val capabilityPlanId: String,
    val capabilityPlanName: String,
    val subscriptionFeatures: SubscriptionFeatures,
    val status: Sstatus?,
    val activated: String?,
    val dispatcher: LocationDispatcher?,
    val address: LocationAddress?,
    val contacts: LocationContacts?,
    val signature: String,
    val dispatcherInfo: DispatcherInfo?,
    val timeZone: Int?,
    @Deprecated("Should be ignored in favor of new Pre-activation service data")
    val autoActivation: SsAutoActivation?,
    val liveOutdoorMonitoring: LiveOutdoorMonitoring?,
    val isPaidPlan: Boolean,
    val capabilityPlanType: CapabilityPlanType?,
)


/**
 * Expects exactly three fraction digits and a zone offset. X reads or writes Z for a zero offset
 * and otherwise an offset such as +01 or +0130.
 */
val LOCATION_ACTIVATED_DATE_FORMATTER: DateTimeFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX")

/**
 * Takes the first street line, zip, city, county and state from the validated address,
 * and the second street line and residence type from the entered address.
 */
fun LocationInfo.updateLocationAddress(
    validatedAddress: MonitoredAddress,
    inputAddress: MonitoredAddress,
) = this.copy(
    address = address?.copy(
        street1 = validatedAddress.street1,
        street2 = inputAddress.street2,
        zip = validatedAddress.zip,
        city = validatedAddress.city,
        county = validatedAddress.county,
        state = validatedAddress.state
    ),
    dispatcherInfo = dispatcherInfo?.copy(residenceType = inputAddress.residenceType)
)

/**
 * Unlike the overload above, this one copies all six address fields, and the residence type, from
 * inputAddress alone.
 */
fun LocationInfo.updateLocationAddress(
    inputAddress: MonitoredAddress,
) = this.copy(
    address = address?.copy(
        street1 = inputAddress.street1,
        street2 = inputAddress.street2,
        zip = inputAddress.zip,
        city = inputAddress.city,
        county = inputAddress.county,
        state = inputAddress.state
    ),
    dispatcherInfo = dispatcherInfo?.copy(residenceType = inputAddress.residenceType)
)
