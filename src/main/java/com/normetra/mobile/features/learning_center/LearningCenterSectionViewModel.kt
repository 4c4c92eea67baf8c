/*
 * Exposes the UI state for one learning center section, looked up in the repository catalog by the
 * section path in the navigation route, and forwards tap events to analytics. The state is shared
 * as a StateFlow that starts at Loading and is collected only while subscribed.
 */
package com.normetra.mobile.features.learning_center

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class LearningCenterSectionViewModel(
    learningCenterRepository: LearningCenterRepository,
    savedStateHandle: SavedStateHandle,
    private val analytics: LearningCenterAnalytics,
) : ViewModel() {

    private val path = savedStateHandle.toRoute<LearningCenterSectionRoute>().sectionPath

    /**
     * Catalogs with no sections are skipped, so the state stays Loading instead of turning to
     * Error.
     */
    val uiState: StateFlow<SectionUiState> = learningCenterRepository.getCatalog()
        .filter { it.sections.isNotEmpty() }
        .map { catalog ->
            val section = catalog.sectionsByPath[this.path]
            // A path missing from a non-empty catalog yields Error.
            if (section != null) SectionUiState.Loaded(section) else SectionUiState.Error
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), SectionUiState.Loading)

    fun loggedLearningCenterSectionTappedAnalytics(sectionName: String) {
        analytics.learningCenterSectionTapped(sectionName)
    }

    fun loggedLearningCenterArticleTapped(articleName: String) {
        analytics.learningCenterArticleTapped(articleName)
    }
}
