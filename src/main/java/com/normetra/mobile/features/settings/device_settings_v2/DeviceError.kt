/*
 * Classifies the problems a device can report and maps each one, together with the device's sensor
 * type, to a troubleshooting reference. The first four errors map to a fixed HelpSheet whatever
 * the type. Connectivity errors branch on PbSensorType and yield a ScreenId, and battery errors
 * branch on it and yield a HelpSheet. Any type not listed in those branches yields null, so
 * callers must handle the absent case.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorType.*

enum class DeviceError {
    MALFUNCTION,
    END_OF_LIFE,
    LOW_SENSITIVITY,
    TAMPER,
    OFFLINE,
    OFFLINE_CRITICAL_BATTERY,
    CRITICAL_BATTERY,
    LOW_BATTERY,
    POOR_CONNECTIVITY,
    FAIR_CONNECTIVITY;

    // Resolves the reference through a nested when: the outer branch picks by error, and the inner
    // one picks by sensor type only for the connectivity and battery groups. For example,
    // LOW_BATTERY with LOCK returns HelpSheet("4G5kFBwFdRps9cwhktkm70"), whereas TAMPER returns
    // the same HelpSheet for every type.
    fun troubleshootContentfulId(type: PbSensorType): ContentfulReference? = when (this) {
        MALFUNCTION -> ContentfulReference.HelpSheet("19RanzTIDJNlGYE13DgoVs")
        LOW_SENSITIVITY -> ContentfulReference.HelpSheet("5DwRFKKVHh7V2pE1XazxN2")
        END_OF_LIFE -> ContentfulReference.HelpSheet("3l6uYN5IY4GpOOIr6hdI3u")
        TAMPER -> ContentfulReference.HelpSheet("4TLLFO3vQe37XiG4u2Hdri")
        // OFFLINE and both connectivity grades share one table, and any sensor type not listed in
        // it falls through to null.
        OFFLINE, POOR_CONNECTIVITY, FAIR_CONNECTIVITY -> {
            when (type) {
                // For each type, the second ScreenId argument is the same id the battery branch
                // below uses as that type's HelpSheet, so the two tables stay in step only if both
                // are edited together.
                ENTRY_SENSOR -> ContentfulReference.ScreenId("5z1gRud3YSKj6S8XZXHVJn", "4wVecwpf2I5NYELlqv489W")
                MOTION_SENSOR, BALTO_MOTION_SENSOR -> ContentfulReference.ScreenId("65K4GAwWy06j4VRFdhwCX", "se3SKwlJHAhFFRF8axILg")
                GLASSBREAK_SENSOR -> ContentfulReference.ScreenId("4zxJU969ALgsdUJUBD86ju", "3FXfoYbHRp6B3tPtejtNzM")
                WATER_SENSOR -> ContentfulReference.ScreenId("3Fdakq8l5DcmCEGv5dizla", "31l9RX9Bku9D4LOLLiezMi")
                FREEZE_SENSOR -> ContentfulReference.ScreenId("2RV8Tew2vGBbMp73CkMZ6g", "1zzct7IegJzhDABunlxRqT")
                SMOKE_DETECTOR -> ContentfulReference.ScreenId("MgowcywwvZRxBlDsYYMPt", "6uWSbeF0xljp8CT7dpZOrg")
                CO_DETECTOR -> ContentfulReference.ScreenId("7hFLH4Iw7OpbuJosvvVCIw", "22kU9mPGnfu8VrgaO4uN2W")
                SMOKE_CO_DETECTOR -> ContentfulReference.ScreenId("2oyRHSTKLIp1JzuXTlWtu6", "4tvkxVWnHTtoHEdPIVXQVs")
                SMOKE_CO_LISTENER -> ContentfulReference.ScreenId("23UQ2qXxbdauy9FBOUu1qW", "4LpgyuRQEdV4mqxxDycsir")
                LOCK -> ContentfulReference.ScreenId("pEHR6BOCJvegWmBHndUvM", "4G5kFBwFdRps9cwhktkm70")
                PIN_PAD -> ContentfulReference.ScreenId("3JHf1v2bGZK8X9Yt3L5Yk", "ceysxdkM8eKyPSR2GUaVL")
                KEYPAD -> ContentfulReference.ScreenId("1J37TCY9eyf38qQpYRtm9r", "54UxUV4iyeuec5mEEqJFIV")
                PANIC_BUTTON -> ContentfulReference.ScreenId("4PtFZ4tIAF2QooNrFkjcES", "5iowAlcvS4mCCKUmlpPLQe")
                SIREN -> ContentfulReference.ScreenId("6CUo8IetnFyAdNgpv7nZtb", "72N6GTEwR2QnfZLr4oZAnM")
                BELL_BOX -> ContentfulReference.ScreenId("1LxyWq33sUQchrAKc1Hstk", "3UezdTT8cgbGyJ18vL63IL")
                else -> null
            }
        }
        // OFFLINE_CRITICAL_BATTERY is routed here rather than with OFFLINE, so an offline device
        // with a critical battery gets battery help instead of a connectivity screen.
        OFFLINE_CRITICAL_BATTERY, CRITICAL_BATTERY, LOW_BATTERY -> {
            when (type) {
                ENTRY_SENSOR -> ContentfulReference.HelpSheet("4wVecwpf2I5NYELlqv489W")
                MOTION_SENSOR, BALTO_MOTION_SENSOR -> ContentfulReference.HelpSheet("se3SKwlJHAhFFRF8axILg")
                GLASSBREAK_SENSOR -> ContentfulReference.HelpSheet("3FXfoYbHRp6B3tPtejtNzM")
                WATER_SENSOR -> ContentfulReference.HelpSheet("31l9RX9Bku9D4LOLLiezMi")
                FREEZE_SENSOR -> ContentfulReference.HelpSheet("1zzct7IegJzhDABunlxRqT")
                SMOKE_DETECTOR -> ContentfulReference.HelpSheet("6uWSbeF0xljp8CT7dpZOrg")
                CO_DETECTOR -> ContentfulReference.HelpSheet("22kU9mPGnfu8VrgaO4uN2W")
                SMOKE_CO_DETECTOR -> ContentfulReference.HelpSheet("4tvkxVWnHTtoHEdPIVXQVs")
                SMOKE_CO_LISTENER -> ContentfulReference.HelpSheet("4LpgyuRQEdV4mqxxDycsir")
                LOCK -> ContentfulReference.HelpSheet("4G5kFBwFdRps9cwhktkm70")
                PIN_PAD -> ContentfulReference.HelpSheet("ceysxdkM8eKyPSR2GUaVL")
                KEYPAD -> ContentfulReference.HelpSheet("54UxUV4iyeuec5mEEqJFIV")
                PANIC_BUTTON -> ContentfulReference.HelpSheet("5iowAlcvS4mCCKUmlpPLQe")
                SIREN -> ContentfulReference.HelpSheet("72N6GTEwR2QnfZLr4oZAnM")
                BELL_BOX -> ContentfulReference.HelpSheet("3UezdTT8cgbGyJ18vL63IL")
                else -> null
            }
        }
    }
}
