package com.normetra.mobile.features.settings.alerts_notifications

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R

/**
 * A basic dialog that is shown when the user tries to go to another screen with unsaved changes
 */
fun showUnsavedSettingsDialog(context: Context, onPositiveClicked: () -> Unit) {
    // The dialog isn't cancel-guarded, so back press or an outside tap dismisses it like Stay.
    // Only Leave runs onPositiveClicked, and the negative button has no callback.
    MaterialAlertDialogBuilder(context)
        .setMessage(R.string.settings_unsaved_exit_attempt)
        .setPositiveButton(R.string.leave_button_text) { _, _ -> onPositiveClicked() }
        .setNegativeButton(R.string.stay_button_text, null)
        .create().show()
}
