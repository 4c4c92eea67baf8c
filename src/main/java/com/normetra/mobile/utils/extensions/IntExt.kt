/*
 * Formats integer Fahrenheit temperatures for display and maps siren volume levels onto slider
 * options; a volume outside SliderOption.entries' index range, such as -1, falls back to OFF.
 */
package com.normetra.mobile.utils.extensions

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.SliderOption
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.local.Fahrenheit

import java.util.Locale

fun Int.temperatureText(locale: Locale): CharSequenceHolder {
    val localizedTemp = Fahrenheit(this).localized(locale)
    // Only Locale.US picks the Fahrenheit string; every other locale, including other English
    // ones, uses the Celsius string.
    val resId = if (locale == Locale.US) R.string.fahrenheit_value else R.string.celsius_value
    return CharSequenceHolder.ParametrizedResource(resId, localizedTemp)
}

/**
 * Converts volume integer to get proper siren volume
 */
fun Int.getSliderOptionFromVolume(): SliderOption = SliderOption.entries.getOrNull(this) ?: SliderOption.OFF
