/*
 * Contract for a checklist: an observable item list, an eligibility check, refresh, and marking
 * complete either by suspending or through a callback.
 */
package com.normetra.mobile.data.repositories.checklist

import com.normetra.mobile.features.checklist.ChecklistItemData
import com.normetra.mobile.preferences.model.ChecklistItem
import kotlinx.coroutines.flow.StateFlow

interface ChecklistRepository<Item : ChecklistItem> {
    interface MarkCompleteListener { fun onComplete() }
    val checklistItems: StateFlow<List<ChecklistItemData>>

    suspend fun isListEligible(): Boolean
    suspend fun refreshItems()
    suspend fun markComplete(vararg items: Item)
    fun markComplete(items: Array<Item>, markCompleteListener: MarkCompleteListener)
}
