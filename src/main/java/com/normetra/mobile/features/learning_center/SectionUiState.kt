/*
 * Screen state for one section; only Loaded carries a Section.
 */
package com.normetra.mobile.features.learning_center

sealed class SectionUiState {
    data object Loading : SectionUiState()
    data object Error : SectionUiState()
    data class Loaded(val section: Section) : SectionUiState()
}
