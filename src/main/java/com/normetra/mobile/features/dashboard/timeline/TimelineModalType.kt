/*
 * A closed set of timeline modal kinds, with None as the no-modal case.
 */
package com.normetra.mobile.features.dashboard.timeline

sealed class TimelineModalType {
    data object None : TimelineModalType()
    data object FamiliarFaceFeedback : TimelineModalType()
    data object EventType : TimelineModalType()
    data object Camera : TimelineModalType()
}
