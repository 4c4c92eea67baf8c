@file:JvmName("FahrenheitKt")

package com.normetra.mobile.data.models.local

import com.normetra.mobile.utils.RegionUtility
import java.util.Locale

val Int.F: Fahrenheit
    get() = Fahrenheit(this)

/**
 * Converts a String value to a Fahrenheit value based on the locale.
 *
 * @see [RegionUtility.getFahrenheitTemperature] for either F deg or C deg support.
 */
fun String.toFahrenheit(locale: Locale): Fahrenheit? {
    // Text that is not a whole number, such as "72.5" or an empty string, yields null instead of
    // throwing.
    return this.toIntOrNull()?.let {
        Fahrenheit(RegionUtility.getFahrenheitTemperature(it, locale))
    }
}

/**
 * Converts an Int value to a Fahrenheit value based on the locale.
 *
 * @see [RegionUtility.getFahrenheitTemperature] for either F deg or C deg support.
 */
fun Int.toFahrenheit(locale: Locale): Int {
    // Unlike String.toFahrenheit, this returns a bare Int, not a Fahrenheit wrapper, and never
    // null.
    return RegionUtility.getFahrenheitTemperature(this, locale)
}
