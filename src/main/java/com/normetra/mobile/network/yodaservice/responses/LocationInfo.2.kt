package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.common.MonitoredAddress

import java.time.format.DateTimeFormatter

/**
 * Millisecond precision. The X offset prints "Z" for UTC and an hour offset such as "+01"
 * otherwise.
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
        address1 = validatedAddress.street1,
        address2 = inputAddress.street2,
        zipCode = validatedAddress.zip,
        city = validatedAddress.city,
        county = validatedAddress.county,
        state = validatedAddress.state
    ),
    dispatcherInfo = dispatcherInfo?.copy(residenceType = inputAddress.residenceType)
)

/**
 * Copies every field from the entered address. A null address or dispatcherInfo stays null,
 * because nothing is created when absent.
 */
fun LocationInfo.updateLocationAddress(
    inputAddress: MonitoredAddress,
) = this.copy(
    address = address?.copy(
        address1 = inputAddress.street1,
        address2 = inputAddress.street2,
        zipCode = inputAddress.zip,
        city = inputAddress.city,
        county = inputAddress.county,
        state = inputAddress.state
    ),
    dispatcherInfo = dispatcherInfo?.copy(residenceType = inputAddress.residenceType)
)
