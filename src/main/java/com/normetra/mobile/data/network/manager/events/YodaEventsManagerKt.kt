@file:JvmName("YodaEventsManagerKt")

package com.normetra.mobile.data.network.manager.events

// An empty filter list is sent as no filter at all
internal fun List<String>.formatCategory(): String? {
    // For example, ["alarm", "camera"] becomes "alarm,camera", and an empty list becomes null.
    return if (isEmpty()) {
        null
    } else {
        this.joinToString(",")
    }
}
