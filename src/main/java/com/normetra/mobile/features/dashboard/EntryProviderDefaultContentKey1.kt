@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.normetra.mobile.features.dashboard

import androidx.navigation3.runtime.defaultContentKey

// Content-key function for a nav entry, delegating to the library default.
object EntryProviderDefaultContentKey1 : kotlin.Function1<Any, Any> {
    /**
     * Equal keys yield equal content keys, so entry state follows the key's value.
     */
    override fun invoke(key: Any): Any = defaultContentKey(key)
}
