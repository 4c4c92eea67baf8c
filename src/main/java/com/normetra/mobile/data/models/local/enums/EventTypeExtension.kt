/*
 * Tests whether an EventType is one of five lock events, using a fixed set lookup.
 */
package com.normetra.mobile.data.models.local.enums

fun EventType.isSmartLockEvent(): Boolean {
    return setOf(
        EventType.LOCK_LOCKED,
        EventType.LOCK_UNLOCKED,
        EventType.LOCK_JAMMED_LOCKING,
        EventType.LOCK_JAMMED_UNLOCKING,
        EventType.LOCK_DISABLED
    ).contains(this)
}
