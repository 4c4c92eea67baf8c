/*
 * Closed set of two stateless object events that a checklist UI state can carry.
 */
package com.normetra.mobile.features.checklist

sealed class ChecklistUiEvent {
    data object EmptyChecklist : ChecklistUiEvent()

    data object LoadFailed : ChecklistUiEvent()
}
