/*
 * Models a checklist's completion as one of three states, with step counts and percentage only
 * while in progress.
 */
package com.normetra.mobile.features.checklist

sealed class ChecklistCompletionState {

    data object Preliminary : ChecklistCompletionState()
    data class InProgress(val completedSteps: Int, val totalSteps: Int, val percentDone: Float) :
        ChecklistCompletionState()

    data object Completed : ChecklistCompletionState()
}
