/*
 * Pairs a clip-click callback with one tracked object, so calling this no-argument function
 * forwards that object to the callback.
 */
package com.normetra.mobile.features.media.video.recorded_history

import com.normetra.mobile.network.yodaservice.responses.PcsTrackedObject

internal class ClipClickAction(
    private val onClipClick: (PcsTrackedObject) -> Unit,
    private val trackedObject: PcsTrackedObject,
) : () -> Unit {
    override fun invoke() {
        this.onClipClick.invoke(this.trackedObject)
    }
}
