/*
 * Names each alarm phase by the string logged for it. Variants of a base phase add suffixes to the
 * base string, such as _requested, _dispatched, _cancel or _nosafeword, so burglary becomes
 * burglary_requested.
 */
package com.normetra.mobile.analytics

enum class AlarmAnalyticsPhaseType(val value: String) {

    // Burglary
    BURGLARY("burglary"),
    BURGLARY_HELP_REQUESTED("burglary_requested"),
    BURGLARY_DISPATCHED("burglary_dispatched"),
    BURGLARY_CANCEL("burglary_cancel"),
    BURGLARY_NO_SAFE_WORD("burglary_nosafeword"),

    // Fire
    FIRE_RESIDENTIAL("fire_residential"),
    FIRE_RESIDENTIAL_HELP_REQUESTED("fire_residential_requested"),
    /**
     * The logged string reads disarm although the constant is named DISMISS.
     */
    FIRE_RESIDENTIAL_DISMISS("fire_residential_disarm"),

    // Panic
    PANIC("panic"),
    PANIC_FIRE("panic_fire"),
    PANIC_MEDICAL("panic_medical"),
    PANIC_BURGLARY("panic_burglary"),
    PANIC_BURGLARY_NO_SAFE_WORD("panic_burglary_nosafeword"),
    PANIC_HELP_REQUESTED("panic_requested"),
    PANIC_FIRE_HELP_REQUESTED("panic_fire_requested"),
    PANIC_MEDICAL_HELP_REQUESTED("panic_medical_requested"),
    PANIC_BURGLARY_HELP_REQUESTED("panic_burglary_requested"),

    // Other/ Unknown
    CARBON("co"),

    WATER("water"),
    HEAT("heat"),
    FREEZE("freeze"),

    /**
     * Logs the mixed-case string Unknown, the same string as the unknown interaction source.
     */
    UNKNOWN("Unknown")
}
