/*
 * Fallback key function that returns null for any item given.
 */
package com.normetra.mobile.features.dashboard.timeline

internal object TimelineItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
