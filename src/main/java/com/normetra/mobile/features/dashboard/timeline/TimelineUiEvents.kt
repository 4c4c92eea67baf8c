/*
 * Lists timeline UI actions as data objects, so two occurrences of the same action always compare
 * equal.
 */
package com.normetra.mobile.features.dashboard.timeline

sealed interface TimelineUiEvents {
    data object SnapToFirstItem : TimelineUiEvents
    data object ShowOdmonEnrollmentPanel : TimelineUiEvents
    data object ShowFamiliarFaceFeedback : TimelineUiEvents
    data object DismissFamiliarFacePanel : TimelineUiEvents
}
