/*
 * Turns the repository's catalog stream into a Loading or Loaded screen state and forwards the
 * screen's user actions to analytics. Viewing the center also marks the onboarding checklist step
 * complete in a coroutine, and tapping feedback opens the learning-center feedback intercept on
 * the given activity.
 */
package com.normetra.mobile.features.learning_center

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.qualtrics.Feedback
import com.normetra.mobile.analytics.qualtrics.FeedbackIntercept
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LearningCenterViewModel(
    learningCenterRepository: LearningCenterRepository,
    private val learningCenterOnboardingChecklist: LearningCenterOnboardingChecklist,
    private val analytics: LearningCenterAnalytics,
    private val feedback: Feedback
) : ViewModel() {

    // Catalogs without sections are skipped, so the state stays Loading until a non-empty one arrives
    val uiState: StateFlow<UiState> = learningCenterRepository.getCatalog()
        .filter { it.sections.isNotEmpty() }
        .map { catalog ->
            UiState.Loaded(catalog.sections)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = UiState.Loading
        )

    /**
     * Logs the view synchronously, then marks the checklist step done in viewModelScope, so that
     * work is cancelled if the ViewModel is cleared before it finishes.
     */
    fun loggedLearningCenterViewed() {
        analytics.learningCenterViewed()
        viewModelScope.launch {
            learningCenterOnboardingChecklist.markComplete()
        }
    }

    fun loggedLearningCenterSectionTappedAnalytics(sectionName: String) {
        analytics.learningCenterSectionTapped(sectionName)
    }

    fun loggedLearningCenterArticleTapped(articleName: String) {
        analytics.learningCenterArticleTapped(articleName)
    }

    /**
     * Takes an Activity because the feedback event is sent against it once the tap has been
     * logged.
     */
    fun loggedLearningCenterFeedbackTapped(activity: Activity) {
        analytics.learningCenterFeedbackTapped()
        feedback.sendEvent(activity, FeedbackIntercept.LEARNING_CENTER)
    }
}
