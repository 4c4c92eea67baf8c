/*
 * Wraps the view model's isViewingDetectionTab as a (Boolean) -> Unit function object that
 * forwards each call unchanged.
 */
package com.normetra.mobile.features.media.video.recorded_player

internal class IsViewingDetectionTabFunction(
    private val viewModel: RecordedEventAiDetectionListViewModel,
    ) : (Boolean) -> Unit {

    override fun invoke(isViewing: Boolean) {
        viewModel.isViewingDetectionTab(isViewing)
    }
}
