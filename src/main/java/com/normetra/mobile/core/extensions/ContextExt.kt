/*
 * Context helpers that walk wrapper chains up to the hosting Activity and build configuration
 * contexts with another locale or a capped font scale.
 */
package com.normetra.mobile.core.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

fun Context.getActivity(): Activity {
    var context = this
    // Unwraps baseContext one layer at a time; if the chain reaches a non-wrapper context without
    // meeting an Activity, it throws.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    throw IllegalStateException("No Activity was found")
}

/** The Activity this context belongs to, as [getActivity] finds it. */
val Context.activity: Activity
    @JvmName("activityOf")
    get() = getActivity()

fun Context.forLocale(locale: Locale): Context {
    val currentLocale = resources.configuration.locales[0]
    // Only the primary locale is compared, so a match returns this context itself and no new
    // context is created.
    if (currentLocale == locale) return this
    val configuration = Configuration(resources.configuration).apply {
        setLocale(locale)
    }
    return createConfigurationContext(configuration)
}

// Returns a context whose font scale is capped at maxScale.
fun Context.withCappedFontScale(maxScale: Float): Context {
    // The configuration is copied so this context's resources stay unchanged; fontScale 1.3 with
    // maxScale 1.15 becomes 1.15, while 1.0 stays 1.0.
    val configuration = Configuration(resources.configuration)
    if (configuration.fontScale > maxScale) {
        configuration.fontScale = maxScale
    }
    return createConfigurationContext(configuration)
}
