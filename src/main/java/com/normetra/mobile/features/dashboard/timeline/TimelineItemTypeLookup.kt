/*
 * Adapts a per-event content-type function into an index lookup, passing null results through
 * unchanged.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.services.socketlink.Event

internal class TimelineItemTypeLookup(
    private val contentType: ((Event) -> Any?),
    private val items: List<Event>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
