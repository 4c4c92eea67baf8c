/*
 * The states a contentful screen moves through while loading: waiting, shown with its model and
 * input, missing, or failed with the caught exception.
 */
package com.normetra.mobile.contentful.ui

import com.normetra.mobile.contentful.io.ContentfulInput
import com.normetra.mobile.contentful.model.ContentfulModel

sealed class ContentfulUiState {
    data class Loaded(val screen: ContentfulModel, val input: ContentfulInput) : ContentfulUiState()

    data object Loading : ContentfulUiState()
    data object NotFound : ContentfulUiState()
    data class LoadError(val cause: Exception) : ContentfulUiState()
}
