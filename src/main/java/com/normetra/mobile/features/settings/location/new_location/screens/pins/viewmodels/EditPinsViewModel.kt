package com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels

import com.normetra.mobile.network.yodaservice.common.PinSettings

/**
 * If this `PinSettings` already contains a matching PIN, returns `true`; `false` otherwise.
 *
 * @param pin the PIN value, not the description
 */
fun PinSettings.pinExists(pin: String): Boolean {
    // An empty value is rejected up front by throwing IllegalArgumentException, so it can never
    // match an unset PIN.
    require(pin.isNotEmpty())

    if (master?.pin == pin) return true
    if (duress?.pin == pin) return true
    // Null custom entries are skipped; a null list yields false rather than throwing.
    return customPins?.any { it?.pin == pin } == true
}

/**
 * Returns a new `PinSettings` combining this `PinSettings` with [other]. `null` entries in [other]
 * maintain their existing values in `this`.
 */
fun PinSettings.merge(other: PinSettings?): PinSettings =
    if (other == null) {
        // A null merge source leaves this instance unchanged and returns it as is.
        this
    } else {
        // Each field is taken from other unless null, so a present empty customPins list still
        // replaces the existing one.
        PinSettings(
            other.master ?: this@merge.master,
            other.duress ?: this@merge.duress,
            other.customPins ?: this@merge.customPins,
            other.lastUpdated ?: this@merge.lastUpdated
        )
    }

/**
 * Models the PIN length in digits.
 */
private const val PIN_LENGTH = 9

/**
 * Models the max SS2 PIN name length in characters.
 */
private const val SS2_MAX_CUSTOM_PIN_NAME_LENGTH = 22

/**
 * Models the max SS3 PIN name length in characters.
 */
private const val SS3_MAX_CUSTOM_PIN_NAME_LENGTH = 16
