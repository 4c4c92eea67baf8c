/*
 * One-shot outcomes of a create request: success, failure carrying its exception, or schedule
 * conflict.
 */
package com.normetra.mobile.features.settings.scheduled_arming

sealed class CreateScheduleUiEvent {
    class OnCreateFailed(val exception: Exception) : CreateScheduleUiEvent()
    object OnCreateSuccess : CreateScheduleUiEvent()
    object OnConflictError : CreateScheduleUiEvent()
}
