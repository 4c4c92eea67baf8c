/*
 * Captures one tracked object for a clip click handler, giving a no-argument action that calls the
 * handler with that object.
 */
package com.normetra.mobile.features.media.video.recorded_history

import com.normetra.mobile.network.yodaservice.responses.PcsTrackedObject

internal class ClipClickActionC(
    private val onClipClick: (PcsTrackedObject) -> Unit,
    private val trackedObject: PcsTrackedObject,
) : () -> Unit {
    override fun invoke() {
        this.onClipClick.invoke(this.trackedObject)
    }
}
