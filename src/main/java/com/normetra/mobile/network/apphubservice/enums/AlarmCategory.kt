/*
 * Lists the alarm categories, grouped into base, home and outdoor kinds, with no serialized names
 * or values attached to any constant.
 */
package com.normetra.mobile.network.apphubservice.enums

enum class AlarmCategory {
    //base category
    Unknown,
    Test,

    //home
    CarbonMonoxide,
    Fire,
    Medical,
    Duress,
    Panic,
    Burglary,
    Water,
    LowTemperature,
    HighTemperature,
    Temperature,

    // outdoor
    OutdoorConfirmedBurglary,
    OutdoorPossibleBurglary,
    OutdoorConfirmedFire,
    OutdoorPossibleFire,
    OutdoorConfirmedMedical,
}
