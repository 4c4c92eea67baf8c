/*
 * Bundles an Event with a set of sensor types as one value.
 */
package com.normetra.mobile.features.add_devices

import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.services.socketlink.Event

internal data class EventWithSensorTypes(val event: Event, val validSensorTypes: Set<PbSensorType>)
