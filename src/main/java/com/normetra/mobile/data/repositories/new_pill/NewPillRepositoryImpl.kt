/*
 * Backs the new pill state with the temporary UI preferences taken from AndroidUserPreferences.
 * Reads look the state up by key, while writes hand only the updated state to the preferences
 * store.
 */
package com.normetra.mobile.data.repositories.new_pill

import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.preferences.TemporaryUIPreferences
import com.normetra.mobile.preferences.UserPreferenceType
import com.normetra.mobile.preferences.model.TemporaryUIState

class NewPillRepositoryImpl(
    private val userPreferences: AndroidUserPreferences,
) : NewPillRepository {
    /**
     * Obtained once at construction and shared by both methods.
     */
    val tempUIPreferences: TemporaryUIPreferences =
        userPreferences.temporaryUIPreferences()

    override fun readNewPillInfo(prefsKey: UserPreferenceType.TemporaryUI): TemporaryUIState {
        return tempUIPreferences.read(prefsKey)
    }

    override fun updateNewPillInfo(prefsKey: UserPreferenceType.TemporaryUI, updatedState: TemporaryUIState) {
        tempUIPreferences.write(updatedState)
    }
}
