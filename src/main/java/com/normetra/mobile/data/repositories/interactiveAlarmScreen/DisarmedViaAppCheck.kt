/*
 * Decides whether a standard socket event reports a disarm through the app for the repository's
 * current sid.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.services.socketlink.EventMap
import com.normetra.mobile.services.socketlink.SocketLinkEvent

internal class DisarmedViaAppCheck(
    private val repository: InteractiveAlarmExperienceRepositoryImpl
) {
    suspend operator fun invoke(value: SocketLinkEvent.Standard): Boolean {
        // The sid must match first, and then either of the two event codes counts.
        return value.event.sid == repository.getSid() &&
            (value.event.isEvent(EventMap.ALARM_DISARMED_VIA_APP) ||
                value.event.isEvent(EventMap.SYSTEM_DISARMED_APP))
    }
}
