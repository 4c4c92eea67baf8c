/*
 * Its only event, LoadFailed, carries the Throwable from a failed load.
 */
package com.normetra.mobile.features.automations.viewmodels

sealed class AutomationUiEvent {

    data class LoadFailed(val t: Throwable) : AutomationUiEvent()
}
