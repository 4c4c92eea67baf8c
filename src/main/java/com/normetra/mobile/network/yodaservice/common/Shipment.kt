package com.normetra.mobile.network.yodaservice.common

import com.normetra.mobile.network.yodaservice.enums.ShipmentCarrier

import java.time.Instant

/**
 * Represents a shipped order.
 *
 * @property trackingNumber: Tracking number of the shipment.
 * @property carrier: Carrier handling the shipment.
 * @property shipped: When an item was shipped. Defaults to Instant.EPOCH.
 * @property expectedDelivery: When item is expected to arrive. Defaults to Instant.EPOCH.
 * @property actualDelivery: When item was delivered, or null.
 */
data class Shipment(
    val trackingNumber: String? = null,

    val carrier: ShipmentCarrier? = null,

    val shipped: Instant = Instant.EPOCH,

    val expectedDelivery: Instant = Instant.EPOCH,

    val actualDelivery: Instant? = null
)
