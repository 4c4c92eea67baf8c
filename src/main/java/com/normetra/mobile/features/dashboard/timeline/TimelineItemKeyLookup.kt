/*
 * Adapts a per-event key function into an index lookup by reading items by position.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.services.socketlink.Event

internal class TimelineItemKeyLookup(
    private val key: (Event) -> Any,
    private val items: List<Event>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
