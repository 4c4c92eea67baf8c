package com.normetra.mobile.features.settings.pins

import com.normetra.mobile.network.yodaservice.common.PinGroup

private const val PIN_LENGTH = 4
private const val SS3_MAX_CUSTOM_PIN_NAME_LENGTH = 16
private const val SS2_MAX_CUSTOM_PIN_NAME_LENGTH = 22

/**
 * Rebuilds the group from its own fields and assumes exactly four custom pin slots; fewer would
 * throw.
 */
private fun PinGroup.copy(): PinGroup =
    PinGroup(masterPin, customPins[0], customPins[1], customPins[2], customPins[3], duressPin, lastUpdated)

// Values present in [other] win; missing ones fall back to this group's values.
private infix fun PinGroup.merge(other: PinGroup?): PinGroup {
    // A null other leaves this group unchanged.
    if (other == null)
        return this
    return PinGroup(other.masterPin ?: this.masterPin, other.customPins[0] ?: customPins[0], other.customPins[1] ?: customPins[1], other.customPins[2]
        ?: customPins[2], other.customPins[3] ?: customPins[3], other.duressPin ?: this.duressPin, other.lastUpdated ?: lastUpdated)
}

private infix fun PinGroup.pinExists(pin: String): Boolean {
    // Rejects an empty PIN so blank custom slots never count as a match.
    require(pin.isNotEmpty())
    // Custom pins are compared by their second component, the PIN value.
    return (masterPin == pin) || duressPin == pin || customPins.any { it.second == pin }
}
