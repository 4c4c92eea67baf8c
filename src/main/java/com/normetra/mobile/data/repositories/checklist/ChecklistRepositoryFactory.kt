/*
 * Maps a checklist type to the repository that holds that checklist.
 */
package com.normetra.mobile.data.repositories.checklist

import com.normetra.mobile.features.checklist.ChecklistType
import com.normetra.mobile.preferences.model.ChecklistItem

interface ChecklistRepositoryFactory {
    fun get(checklistType: ChecklistType): ChecklistRepository<ChecklistItem>
}
