/*
 * Defines one shared, read-only set of sensor types used by the add_devices package.
 */
package com.normetra.mobile.features.add_devices

import com.normetra.mobile.network.data.PbSensorType

/**
 * setOf yields a LinkedHashSet, so contains checks are hash lookups and iteration keeps this
 * declared order; unlisted types fail membership.
 */
val SENSORS_CAN_BE_SETUP_IN_APP = setOf(
    PbSensorType.ENTRY_SENSOR, PbSensorType.MOTION_SENSOR, PbSensorType.BALTO_MOTION_SENSOR,
    PbSensorType.GLASSBREAK_SENSOR, PbSensorType.WATER_SENSOR, PbSensorType.FREEZE_SENSOR,
    PbSensorType.SMOKE_DETECTOR, PbSensorType.CO_DETECTOR, PbSensorType.SMOKE_CO_DETECTOR,
    PbSensorType.SMOKE_CO_LISTENER, PbSensorType.PANIC_BUTTON, PbSensorType.SIREN,
    PbSensorType.KEYCHAIN_REMOTE, PbSensorType.KEYPAD,
    PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA, PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA,
    PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA, PbSensorType.BELL_BOX, PbSensorType.LOCK,
)
