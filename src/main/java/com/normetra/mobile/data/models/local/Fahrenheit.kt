package com.normetra.mobile.data.models.local

import com.normetra.mobile.utils.RegionUtility
import java.util.Locale

/**
 * A temperature value in Fahrenheit.
 */
@JvmInline
value class Fahrenheit(val value: Int) {

    /**
     * Returns the temperature converted to the unit used in the given locale's region.
     *
     * @param locale The locale used to determine the user's region.
     */
    fun localized(locale: Locale): Int {
        // The stored value always stays in Fahrenheit; conversion happens only here, so callers
        // never persist the localized result.
        return RegionUtility.getLocalizedTemperature(value, locale)
    }
}
