package com.normetra.mobile.network.yodaservice.common

/**
 * This function formats the city, state and zip in a styled fashion, like City, State Zip
 * It handles cases when state and zip are not provided.
 */
internal fun PaymentAddress?.getFormattedCityStateZip(): String {
    // A missing address formats as an empty string, not as "null".
    if (this == null) {
        return ""
    }

    return buildString {
        append(city)
        // Blank counts as missing, so whitespace-only values add no stray separators.
        val isStateBlank = state.isNullOrBlank()
        val isZipBlank = postalCode.isNullOrBlank()

        if (!isStateBlank) {
            append(", ")
            append(state)
        }

        if (isZipBlank.not()) {
            // With no state the zip follows the city after a comma: "Boston, 02118". With a state
            // it follows after a space: "Boston, MA 02118".
            append(if (isStateBlank) ", " else " ")
            append(postalCode)
        }
    }
}
