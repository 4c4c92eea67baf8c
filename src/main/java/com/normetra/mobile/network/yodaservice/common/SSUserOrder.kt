/*
 * Holds one user order as an immutable value: id, email, timestamp, separate delivery and billing
 * addresses, an optional shipment, amounts and two permitting fields; every property has a default
 * (0, 0.0, Instant.EPOCH or null), so a no-argument instance is possible.
 */
package com.normetra.mobile.network.yodaservice.common

import java.time.Instant

/**
 * As a data class, equality and copy cover every field, so copy(orderTotal = 5.0) changes only
 * that field.
 */
data class SSUserOrder(
    val orderId: Int = 0,
    val email: String? = null,
    val orderTimestamp: Instant = Instant.EPOCH,
    val deliveryFirstName: String? = null,
    val deliveryLastName: String? = null,
    val deliveryStreet1: String? = null,
    val deliveryStreet2: String? = null,
    val deliveryCity: String? = null,
    val deliveryState: String? = null,
    val deliveryZip: String? = null,
    val billingFirstName: String? = null,
    val billingLastName: String? = null,
    val billingStreet1: String? = null,
    val billingStreet2: String? = null,
    val billingCity: String? = null,
    val billingState: String? = null,
    val billingZip: String? = null,
    val shipment: Shipment? = null,
    val orderSubtotal: Double = 0.0,
    val orderTotal: Double = 0.0,
    val permittingInfoPolice: String? = null,
    val permittingInfoFire: String? = null
)
