/*
 * One-shot outcomes of editing a schedule: update or removal success, a scheduling conflict, or a
 * failure carrying its exception.
 */
package com.normetra.mobile.features.settings.scheduled_arming

sealed class EditScheduleUiEvent {
    object OnUpdateSuccess : EditScheduleUiEvent()

    object OnRemovedSuccess : EditScheduleUiEvent()

    object OnConflictError : EditScheduleUiEvent()

    class OnRequestFailed(val exception: Exception) : EditScheduleUiEvent()
}
