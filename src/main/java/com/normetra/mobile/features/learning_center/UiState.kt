/*
 * State for a list of sections: Loading, or Loaded holding the sections, with no Error case unlike
 * SectionUiState.
 */
package com.normetra.mobile.features.learning_center

sealed class UiState {
    data object Loading : UiState()
    data class Loaded(val sections: List<Section>) : UiState()
}
