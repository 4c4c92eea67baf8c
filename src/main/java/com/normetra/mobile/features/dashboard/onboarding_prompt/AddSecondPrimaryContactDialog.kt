/*
 * Builds a cancelable Material dialog around a SecondPrimaryContactDialog view filled in with an
 * existing contact's name and phone number. Both action buttons close the dialog and then call
 * their own callback. A cancel from back or an outside tap calls onDismiss.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import android.app.Dialog
import android.content.Context

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.features.dashboard.onboarding.second_primary_contact.SecondPrimaryContactDialog

fun addSecondPrimaryContactDialog(
    context: Context,
    name: String,
    phoneNumber: String,
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
): Dialog {
    val contactCard = SecondPrimaryContactDialog(context)
    // The cancel listener runs only on cancel(), not on dismiss(), so the button handlers below
    // call onDismiss themselves.
    val dialog = MaterialAlertDialogBuilder(context)
        .setView(contactCard)
        .setCancelable(true)
        .setOnCancelListener { onDismiss() }
        .create()

    contactCard.addExistingContact(name, phoneNumber)
    // These lambdas capture `dialog`, which is why it is created before they are attached.
    contactCard.setActionButtonClickListeners(
        {
            dialog.dismiss()
            onAccept()
        },
        {
            dialog.dismiss()
            onDismiss()
        },
    )

    // The dialog is returned without being shown; the caller must call show().
    return dialog
}
