/*
 * Maps a numeric device type to the English label shown in the UI, returning null for any code not
 * listed.
 */
package com.normetra.mobile.features.sharedstrings

fun deviceTypeToUIString(deviceType: Int): String? {
    return when (deviceType) {
        0 -> "Unknown"
        1 -> "Keypad"
        2 -> "Key Fob"
        3 -> "Panic Button"
        // Several codes share one label: 4 and 20 both give "Motion Sensor", and 8, 14 and 18 all
        // give "Smoke Detector".
        4, 20 -> "Motion Sensor"
        5 -> "Entry Sensor"
        6 -> "Glassbreak Sensor"
        7 -> "CO Detector"
        8, 14, 18 -> "Smoke Detector"
        9 -> "Water Sensor"
        10 -> "Temperature Sensor"
        11 -> "Nest Thermostat"
        12 -> "Camera"
        13 -> "Siren"
        15 -> "Doorbell"
        16 -> "Smart Lock"
        17 -> "Outdoor Camera"
        19 -> "Battery Doorbell"
        21 -> "Smart Alarm Indoor Camera"
        22 -> "Bell Box"
        23 -> "Outdoor Camera Series 2"
        24 -> "Smoke/CO Listener"
        253 -> "Lock Pin Pad"
        128 -> "Pin Pad"
        else -> null
    }
}
