/*
 * Maps a checklist type to the completion use case that serves it.
 */
package com.normetra.mobile.data.repositories.checklist

import com.normetra.mobile.features.checklist.ChecklistType
import com.normetra.mobile.preferences.model.ChecklistItem

interface ChecklistCompletionUseCaseFactory {
    fun get(item: ChecklistType): ChecklistCompletionUseCase<ChecklistItem>
}
