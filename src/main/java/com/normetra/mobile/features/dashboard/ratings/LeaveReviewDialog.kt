/*
 * Shows the second rating prompt, which asks the user to leave a review. OK sets
 * userEnteredRatingFlow in the user-actions preferences, logs a positive Love_Dialog_Action and
 * opens the app's store listing through an ACTION_VIEW intent. Later logs a negative action and
 * adds one to timesPopupShown, the counter that shouldShowRatingDialog reads.
 */
package com.normetra.mobile.features.dashboard.ratings

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.di.USER_ACTIONS_PREFS
import org.koin.android.ext.android.inject

class LeaveReviewDialog : DialogFragment() {

    /**
     * Koin resolves this lazily under the USER_ACTIONS_PREFS qualifier, the same named store that
     * RatingsDialog injects.
     */
    private val prefs by inject<SharedPreferences>(USER_ACTIONS_PREFS)
    private val analyticsRepository by inject<AnalyticsRepository>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MaterialAlertDialogBuilder(requireContext())
        .setMessage(getString(R.string.dialog_message_leave_review))
        .setPositiveButton(R.string.ok) { _, _ ->
            prefs.edit { putBoolean("userEnteredRatingFlow", true) }
            analyticsRepository.send(AnalyticsEvent.Love_Dialog_Action, "Did_Click_Yes" to true)
            val playStoreIntent = Intent(Intent.ACTION_VIEW)
            playStoreIntent.data = Uri.parse("http://play.google.com/store/apps/details?id=com.normetra.mobile")
            startActivity(playStoreIntent)
        }
        .setNegativeButton(R.string.button_text_later) { _, _ ->
            analyticsRepository.send(AnalyticsEvent.Love_Dialog_Action, "Did_Click_Yes" to false)
            // When this dialog was opened from RatingsDialog, whose onStart already counted the
            // showing, this is a second increment, so a count of 1 becomes 2.
            prefs.edit {
                putInt("timesPopupShown", prefs.getInt("timesPopupShown", 0) + 1)
            }
        }
        .create()
}
