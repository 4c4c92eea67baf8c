/*
 * Models one-off dashboard events: a practice-mode dialog for a Contentful id, and a practice
 * alarm being dismissed or succeeding.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.contentful.ContentfulId

sealed interface DashboardMainContentUiEvent {
    data class PracticeModeDialog(val contentfulId: ContentfulId) : DashboardMainContentUiEvent
    data object PracticeAlarmDismissed : DashboardMainContentUiEvent
    data object PracticeAlarmSuccess : DashboardMainContentUiEvent
}
