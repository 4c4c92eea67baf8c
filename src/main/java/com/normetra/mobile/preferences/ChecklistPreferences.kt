/*
 * Reads, writes and resets the stored state of a checklist, which is identified by its Checklist
 * preference type.
 */
package com.normetra.mobile.preferences

import com.normetra.mobile.preferences.model.ChecklistItem
import com.normetra.mobile.preferences.model.ChecklistState

interface ChecklistPreferences {
    fun <I : ChecklistItem> read(checklistKey: UserPreferenceType.Checklist<I>): ChecklistState<I>
    fun <I : ChecklistItem> write(checklistState: ChecklistState<I>)
    fun <I : ChecklistItem> reset(checklistKey: UserPreferenceType.Checklist<I>)
}
