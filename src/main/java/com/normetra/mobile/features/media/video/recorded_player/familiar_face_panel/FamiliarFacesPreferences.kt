/*
 * Decides when the face feedback panel may appear and records which detected faces it has already
 * shown. A once-per-session flag lives only in memory, while the last shown day and the set of
 * shown tracked face IDs are kept in SharedPreferences and survive restarts. The recorded player
 * check needs the session flag unset and the stored day before today, and the reset methods clear
 * either part or both.
 */
package com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel

import android.content.SharedPreferences
import androidx.core.content.edit
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FamiliarFacesPreferences(
    private val prefs: SharedPreferences
) {

    private val _shownOnceThisSession = MutableStateFlow(false)
    val shownOnceThisSession: StateFlow<Boolean> = _shownOnceThisSession

    fun shouldShowFamiliarFacePanel(): Boolean {
        return shownOnceThisSession.value.not()
    }

    fun shouldShowFamiliarFacePanelInRecordedPlayer(): Boolean {
        return shouldShowFamiliarFacePanel() && canShowFaceFeedbackToday()
    }

    fun markFamiliarFaceFeedbackAsShownInRecordedPlayer() {
        updateLastShownDay()
    }

    fun markShownInThisSession() {
        _shownOnceThisSession.value = true
    }

    private fun canShowFaceFeedbackToday(): Boolean {
        val today = LocalDate.now()
        val lastShown = getLastShownDay()

        // No stored day means the panel was never shown; e.g. last shown yesterday gives true,
        // today gives false.
        return lastShown == null || lastShown.isBefore(today)
    }

    private fun getLastShownDay(): LocalDate? {
        val dayString = prefs.getString(LAST_SHOWN_DAY, null)
        // Days are stored as ISO text by LocalDate.toString, which LocalDate.parse reads back.
        return dayString?.let { LocalDate.parse(it) }
    }

    private fun updateLastShownDay() {
        prefs.edit {
            putString(LAST_SHOWN_DAY, LocalDate.now().toString())
        }
    }

    fun getShownFaceIds(): Set<String> {
        return prefs.getStringSet(SHOWN_FACE_IDS, emptySet())?.toSet() ?: emptySet()
    }

    fun markFaceIdShown(faceId: String) {
        prefs.edit(commit = true) {
            // Copies the stored set before adding and writes only when the ID is new; commit =
            // true writes synchronously.
            val mutableSet = getShownFaceIds().toMutableSet()
            var changed = false
            changed = mutableSet.add(faceId) || changed
            if (changed) {
                putStringSet(SHOWN_FACE_IDS, mutableSet)
            }
        }
    }

    fun resetFamiliarFaceFeedbackState() {
        prefs.edit {
            remove(LAST_SHOWN_DAY)
            // Removes every key that starts with the shown-IDs key, not only that exact key.
            val shownFaceKeys = prefs.all.keys.filter { it.startsWith(SHOWN_FACE_IDS) }
            shownFaceKeys.forEach { remove(it) }
        }
        _shownOnceThisSession.value = false
    }

    fun resetFamiliarFaceFeedbackLastDayState() {
        prefs.edit {
            remove(LAST_SHOWN_DAY)
        }
    }

    fun resetFamiliarFaceFeedbackShowOnceInSessionState() {
        _shownOnceThisSession.value = false
    }

    companion object {
        private const val LAST_SHOWN_DAY = "last_shown_face_feedback_day"
        private const val SHOWN_FACE_IDS = "shown_face_global_ids"
    }
}
