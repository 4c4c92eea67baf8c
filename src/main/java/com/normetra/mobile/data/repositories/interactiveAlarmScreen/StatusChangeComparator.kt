package com.normetra.mobile.data.repositories.interactiveAlarmScreen

// Returns true when the new state counts as unchanged, so it is dropped by distinctUntilChanged
internal val StatusChangeComparator = { old: InteractiveAlarmState, new: InteractiveAlarmState ->
    old::class == new::class &&
        (new !is InteractiveAlarmState.Alarm || old !is InteractiveAlarmState.Alarm || old.status.completedTimestamp == new.status.completedTimestamp)
}
