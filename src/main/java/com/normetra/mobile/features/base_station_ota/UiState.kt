/*
 * Models three screen states as a sealed hierarchy, so a when over UiState must cover Loading,
 * Loaded and Error.
 */
package com.normetra.mobile.features.base_station_ota

import com.normetra.mobile.contentful.model.ContentfulCarousel
import com.normetra.mobile.core.models.CharSequenceHolder

sealed class UiState {
    data object Loading : UiState()

    data class Loaded(
        val label: CharSequenceHolder?,
        val headline: CharSequenceHolder,
        val body: CharSequenceHolder,
        val progressBarUiState: ProgressBarUiState,
        val primaryButtonText: CharSequenceHolder?,
        val contentfulCarousel: ContentfulCarousel? = null,
    ) : UiState()

    data object Error : UiState()
}
