/*
 * Names the kinds of fetch a caller passes to fetchEvents.
 */
package com.normetra.mobile.data.repositories

enum class EventsFetchType {
    FORCE_UPDATE,
    NEXT_PAGE,
    SOFT_UPDATE,
}
