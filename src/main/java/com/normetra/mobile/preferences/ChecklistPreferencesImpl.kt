/*
 * Stores checklist state for one fixed location through UserPreferencesImpl, using each Checklist
 * preference type as its key.
 */
package com.normetra.mobile.preferences

import com.normetra.mobile.preferences.model.ChecklistItem
import com.normetra.mobile.preferences.model.ChecklistState

internal class ChecklistPreferencesImpl(
    private val userPreferences: UserPreferencesImpl,
    private val locationId: String,
) : ChecklistPreferences {
    /**
     * A stored map that is missing or empty is treated as absent, so the state is built from
     * checklistKey.defaultValue instead.
     */
    override fun <I : ChecklistItem> read(checklistKey: UserPreferenceType.Checklist<I>): ChecklistState<I> {
        return checklistKey
            .run {
                userPreferences.getValue<Map<String, Any>>(
                    key = this,
                    locationId = locationId,
                )
            }
            ?.takeIf(Map<*, *>::isNotEmpty)
            ?.let { map ->
                ChecklistState.from(checklistKey, map)
            }
            ?: ChecklistState.from(checklistKey, checklistKey.defaultValue)
    }

    override fun <I : ChecklistItem> write(checklistState: ChecklistState<I>) {
        // The state's list field is used as the key, so the state is saved under the same entry
        // that read loads from.
        userPreferences.setValue(
            key = checklistState.list,
            value = checklistState.map,
            locationId = locationId,
        )
    }

    override fun <I : ChecklistItem> reset(checklistKey: UserPreferenceType.Checklist<I>) {
        // Writes the default value directly instead of clearing the key, and read then builds the
        // same default state.
        userPreferences.setValue(checklistKey, checklistKey.defaultValue, locationId)
    }
}
