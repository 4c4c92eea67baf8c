/*
 * Builds a cancelable Material dialog around UpdateAddressDialogView, filled in with the given
 * address. A back press or outside tap cancels it and calls onDismiss. The view's two buttons
 * close it and then run onDismiss or onAccept. The caller shows the returned Dialog.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun updateAddressDialog(
    context: Context,
    address: String,
    onAccept: () -> Unit,
    onDismiss: () -> Unit
): Dialog {
    return UpdateAddressDialogView(context).let { dialogView ->
        dialogView.setAddress(address)

        MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .setCancelable(true)
            .setOnCancelListener {
                onDismiss()
            }
            .create()
            .apply {
                // The listeners are attached after create() so the lambdas can reach the created
                // dialog through this. dismiss() does not fire the cancel listener, so onDismiss
                // runs once.
                dialogView.setActionButtonClickListeners(
                    // The dialog is dismissed before the callback is invoked.
                    { this.dismiss(); onDismiss() },
                    { this.dismiss(); onAccept() }
                )
            }
    }
}
