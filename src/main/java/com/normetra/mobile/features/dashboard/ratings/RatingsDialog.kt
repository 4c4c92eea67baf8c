/*
 * Shows the first rating prompt, which asks whether the user loves the app. Each start stores
 * another showing and its epoch second in the user-actions preferences and logs Love_Dialog_Shown,
 * which gives shouldShowRatingDialog its count and spacing. Yes logs a positive action and hands
 * over to LeaveReviewDialog. No sets userEnteredRatingFlow and logs a negative action.
 */
package com.normetra.mobile.features.dashboard.ratings

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.di.USER_ACTIONS_PREFS
import java.time.Instant
import org.koin.android.ext.android.inject

class RatingsDialog : DialogFragment() {

    private val prefs by inject<SharedPreferences>(USER_ACTIONS_PREFS)
    private val analyticsRepository by inject<AnalyticsRepository>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MaterialAlertDialogBuilder(requireContext())
        .setMessage(getString(R.string.dialog_message_rating_love))
        .setPositiveButton(R.string.button_text_yes) { _, _ ->
            analyticsRepository.send(AnalyticsEvent.Love_Dialog_Action, "Did_Click_Yes" to true)
            val reviewDialog = LeaveReviewDialog()
            // The review dialog is added to the parent fragment manager, so it is not owned by
            // this fragment, which is dismissed after the click.
            reviewDialog.show(parentFragmentManager, "leave-review-dialog")
        }
        .setNegativeButton(R.string.button_text_no) { _, _ ->
            prefs.edit { putBoolean("userEnteredRatingFlow", true) }
            analyticsRepository.send(AnalyticsEvent.Love_Dialog_Action, "Did_Click_Yes" to false)
        }
        .create()

    /**
     * This runs on every start of the fragment, including a return to the foreground, so each
     * start counts as one more showing.
     */
    override fun onStart() {
        super.onStart()
        prefs.edit {
            putInt("timesPopupShown", prefs.getInt("timesPopupShown", 0) + 1)
            // The time is stored in seconds, to match the Instant.ofEpochSecond read in
            // shouldShowRatingDialog.
            putLong("lastTimeStampPopup", Instant.now().epochSecond)
        }
        analyticsRepository.send(AnalyticsEvent.Love_Dialog_Shown)
    }
}
