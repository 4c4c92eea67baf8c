/*
 * Builds an alert warning that the system is armed, without showing it. Only the OK button calls
 * onAccept, and Cancel just dismisses, so the caller must call show() and treat a decline as no
 * action.
 */
package com.normetra.mobile.features.device_onboarding

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R

fun systemDisarmWarningDialog(context: Context, onAccept: () -> Unit): AlertDialog {
    return MaterialAlertDialogBuilder(context)
        .setTitle(R.string.system_armed)
        .setMessage(R.string.system_armed_warning_message)
        .setPositiveButton(R.string.ok) { _, _ -> onAccept() }
        .setNegativeButton(R.string.button_text_cancel, null)
        .create()
}
