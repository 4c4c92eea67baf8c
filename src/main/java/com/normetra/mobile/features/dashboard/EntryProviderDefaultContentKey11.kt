/*
 * Stateless Function1 object that hands any key straight to navigation3's defaultContentKey and
 * returns its result unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.normetra.mobile.features.dashboard

import androidx.navigation3.runtime.defaultContentKey

// See EntryProviderDefaultContentKey1.
object EntryProviderDefaultContentKey11 : kotlin.Function1<Any, Any> {
    override fun invoke(key: Any): Any = defaultContentKey(key)
}
