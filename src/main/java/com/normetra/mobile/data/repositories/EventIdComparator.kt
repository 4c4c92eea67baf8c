/*
 * Orders events by eventId in ascending order using compareValues, which puts any null id first.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.services.socketlink.Event

class EventIdComparator : Comparator<Event> {
    override fun compare(event1: Event, event2: Event): Int {
        return kotlin.comparisons.compareValues(event1.eventId, event2.eventId)
    }
}
