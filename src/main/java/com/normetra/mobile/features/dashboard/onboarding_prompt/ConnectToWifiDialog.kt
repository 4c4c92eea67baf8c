/*
 * Wraps the view-based ConnectWifiDialog in a Material alert dialog and routes its three button
 * events to two callbacks.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import android.app.Dialog
import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.features.dashboard.onboarding.connect_wifi.ConnectWifiDialog

/**
 * Builds an alert dialog hosting a [ConnectWifiDialog] view. Cancelling, dismissing or closing it invokes [onDismiss].
 */
fun connectToWifiDialog(context: Context, onConnectWifi: () -> Unit, onDismiss: () -> Unit): Dialog {
    val dialogContentView = ConnectWifiDialog(context)
    val alertDialog = MaterialAlertDialogBuilder(context)
        .setView(dialogContentView)
        .setCancelable(true)
        .setOnCancelListener { onDismiss() }
        .create()

    // The listener is attached after create() because each handler needs alertDialog in order to
    // dismiss it.
    dialogContentView.setConnectWifiDialogListener(object : ConnectWifiDialog.ConnectWifiDialogListener {
        override fun onConnectWifiButtonClicked() {
            // dismiss() does not fire the cancel listener, so onDismiss is not also run when the
            // user chooses to connect.
            alertDialog.dismiss()
            onConnectWifi()
        }

        override fun onDismissOptionClicked() {
            alertDialog.dismiss()
            onDismiss()
        }

        // The X button takes the same path as the dismiss option, so the caller cannot tell the
        // two apart.
        override fun onXButtonClicked() {
            alertDialog.dismiss()
            onDismiss()
        }
    })

    return alertDialog
}
