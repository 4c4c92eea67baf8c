/*
 * Defines reading and writing of a TemporaryUIState kept in user preferences, looked up by a
 * temporary UI preference key.
 */
package com.normetra.mobile.data.repositories.new_pill

import com.normetra.mobile.preferences.UserPreferenceType
import com.normetra.mobile.preferences.model.TemporaryUIState

interface NewPillRepository {
    fun readNewPillInfo(prefsKey: UserPreferenceType.TemporaryUI): TemporaryUIState
    fun updateNewPillInfo(prefsKey: UserPreferenceType.TemporaryUI, updatedState: TemporaryUIState)
}
