@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.normetra.mobile.features.dashboard

import androidx.navigation3.runtime.defaultContentKey

/**
 * Content key provider for a navigation entry, delegating to [defaultContentKey].
 */
public object EntryContentKey7 : (Any) -> Any {
    /**
     * The same key object always yields the same content key, so saved state follows the entry
     * rather than its position.
     */
    override fun invoke(key: Any): Any = defaultContentKey(key)
}
