/*
 * Holds a timeout flag and an optional sync Event, which start as false and null.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import com.normetra.mobile.services.socketlink.Event

internal data class LocalState(
    val hasTimedOut: Boolean = false,
    val syncEvent: Event? = null
)
