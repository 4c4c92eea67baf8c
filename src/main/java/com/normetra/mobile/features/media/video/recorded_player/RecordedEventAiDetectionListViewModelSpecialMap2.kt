/*
 * Cold flow of nullable Longs: each collect call collects the upstream flow through a wrapper
 * collector built around the downstream one.
 */
package com.normetra.mobile.features.media.video.recorded_player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecordedEventAiDetectionListViewModelSpecialMap2(
    private val thisUnsafeTransformInlined: Flow<Long?>
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) =
        thisUnsafeTransformInlined.collect(
            RecordedEventAiDetectionListViewModelSpecialMap2Collector(collector)
        )
}
