package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.data.repositories.EventsRepositoryState

/** Pairs the latest events repository state with the current camera count. */
internal class StateWithCameraCount : suspend (EventsRepositoryState, Int) -> Pair<EventsRepositoryState, Int> {
    /**
     * Used as a combine transform, so each emission pairs the newest state with the newest camera
     * count; neither value is altered.
     */
    override suspend fun invoke(state: EventsRepositoryState, cameraSize: Int): Pair<EventsRepositoryState, Int> {
        return state to cameraSize
    }
}
