/*
 * Stores temporary UI state through UserPreferencesImpl without a location id, falling back to the
 * key's default value.
 */
package com.normetra.mobile.preferences

import com.normetra.mobile.preferences.model.TemporaryUIState

internal class TemporaryUIPreferencesImpl(
    private val userPreferences: UserPreferencesImpl,
) : TemporaryUIPreferences {
    override fun read(temporaryUIKey: UserPreferenceType.TemporaryUI): TemporaryUIState {
        val value = userPreferences.getValue(temporaryUIKey)
        // A missing value and an empty value both yield the default. A key after reset and a key
        // never written therefore read the same state.
        return if (value.isNullOrEmpty()) {
            TemporaryUIState(temporaryUIKey.defaultValue, temporaryUIKey)
        } else {
            TemporaryUIState(value, temporaryUIKey)
        }
    }

    override fun write(temporaryUIState: TemporaryUIState) {
        userPreferences.setValue(temporaryUIState.userPreference, temporaryUIState.toMap())
    }

    override fun reset(temporaryUIKey: UserPreferenceType.TemporaryUI) {
        userPreferences.setValue(temporaryUIKey, temporaryUIKey.defaultValue)
    }
}
