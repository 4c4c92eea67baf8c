/*
 * Results for the converter screen: a conflict, a success with a nullable schedule id, or a
 * failure carrying its exception.
 */
package com.normetra.mobile.features.arming_converter.viewmodels

sealed class ArmingReminderConverterUiEvent {
    data object OnConflictError : ArmingReminderConverterUiEvent()
    data class OnCreateSuccess(val scheduleId: String?) : ArmingReminderConverterUiEvent()
    data class OnCreateFailed(val exception: Exception) : ArmingReminderConverterUiEvent()
}
