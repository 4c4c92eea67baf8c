@file:JvmName("ContentfulRowHostKt")

package com.normetra.mobile.contentful.ui

import androidx.compose.runtime.staticCompositionLocalOf
import timber.log.Timber

/**
 * Fallback [ContentfulRowHost] provided when no [LocalContentfulRowHost] value can be found
 * in the composition tree.
 *
 * All callbacks receive [Timber] warnings so the missing wiring is visible in logs.
 */
private class DefaultRowHost : ContentfulRowHost {
    /**
     * Each call is logged and then dropped, so a missing provider shows up as a warning rather
     * than navigation or output.
     */
    override fun onRowClick(nextScreen: String?) =
        Timber.w("LocalContentfulRowHost not provided: onRowClick('%s') ignored", nextScreen)

    /**
     * Only the identifier is logged; the value can be of any type.
     */
    override fun onOutputClick(identifier: String, value: Any) =
        Timber.w("LocalContentfulRowHost not provided: onOutputClick('%s') ignored", identifier)
}

/**
 * Composition local [ContentfulRowHost] threaded through the panel tree so that nested
 * interactive elements can trigger navigation without explicit parameter passing.
 *
 * If no explicit value is provided via [CompositionLocalProvider], the fallback
 * [DefaultRowHost] is used and logs a warning rather than silently discarding the call.
 */
val LocalContentfulRowHost = staticCompositionLocalOf<ContentfulRowHost> { DefaultRowHost() }
