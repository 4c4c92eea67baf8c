/*
 * Declares reading, writing and resetting temporary UI state, keyed by its TemporaryUI preference.
 */
package com.normetra.mobile.preferences

import com.normetra.mobile.preferences.model.TemporaryUIState

interface TemporaryUIPreferences {
    fun read(temporaryUIKey: UserPreferenceType.TemporaryUI): TemporaryUIState
    fun write(temporaryUIState: TemporaryUIState)
    fun reset(temporaryUIKey: UserPreferenceType.TemporaryUI)
}
