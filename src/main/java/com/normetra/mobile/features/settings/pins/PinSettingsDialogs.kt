/*
 * Builds the two text-entry dialogs for a PIN's name and its value, which share one layout and one
 * flow. The caller's validator returns a string resource id for an error, or null when the text is
 * acceptable. It runs after each text change to show the error and enable or disable OK, and again
 * when OK is pressed. Only a passing press calls onValueSet and dismisses the dialog; Cancel
 * dismisses without calling it.
 */
package com.normetra.mobile.features.settings.pins

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.data.models.local.enums.SsPinType
import com.normetra.mobile.databinding.TextInputDialogViewBinding
import com.normetra.mobile.features.settings.location.AfterTextChangedWatcher
import com.normetra.mobile.utils.ui.DialogUtils
import com.normetra.mobile.utils.ui.ShowKeyboardRunnable

/**
 * maxLength both caps typing through a LengthFilter and sets the field's counter limit.
 */
fun createPinNameDialog(context: Context, name: String, maxLength: Int, validator: (String) -> Int?, onValueSet: (String) -> Unit): AlertDialog {
    val binding = TextInputDialogViewBinding.inflate(DialogUtils.getDialogLayoutInflater(context))

    // The positive button gets a null listener here because AlertDialog's own button handler would
    // dismiss the dialog. The real listener is attached on show, so the dialog stays open while
    // the text is invalid.
    val dialog = MaterialAlertDialogBuilder(context)
        .setTitle(R.string.custom_pin_name_label)
        .setView(binding.root)
        .setPositiveButton(R.string.ok, null)
        .setNegativeButton(R.string.button_text_cancel, null)
        .create()

    // AlertDialog creates its buttons when it is shown, so getButton is called here rather than
    // after create().
    dialog.setOnShowListener {
        ShowKeyboardRunnable(context, binding.dialogEdittext).run()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val newDescription = binding.dialogEdittext.text.toString()

            // The click validates again because the preset text never reaches the watcher, so OK
            // can be enabled while that text is invalid.
            if (validator(newDescription) == null) {
                onValueSet(newDescription)
                dialog.dismiss()
            }
        }
    }

    binding.dialogEdittext.let { edittext ->

        edittext.inputType = InputType.TYPE_CLASS_TEXT
        edittext.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        // setText runs before the watcher is added, so the initial text does not call getButton
        // before the dialog is shown.
        edittext.setText(name)
        edittext.setHint(R.string.edit_pin_name_label)
        binding.dialogTextLayout.apply { isCounterEnabled = true; counterMaxLength = maxLength }
        edittext.requestFocus()
        // Any editor action, such as the keyboard's done key, acts like pressing OK. The lambda
        // returns the result of callOnClick, which is true when a listener is attached.
        edittext.setOnEditorActionListener { _, _, _ ->
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).callOnClick()

        }

        // The error resource id is turned into text and shown on the field, and OK stays disabled
        // while there is an error.
        edittext.addTextChangedListener(AfterTextChangedWatcher {
            val error = validator(it.toString())?.let { error -> edittext.context.getString(error) }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = error == null
            edittext.error = error
        })
    }
    return dialog
}

/**
 * Uses the same flow as createPinNameDialog with a numeric keyboard. The when is exhaustive over
 * SsPinType, so a new enum value must get a title here.
 */
fun createPinValueDialog(context: Context, pinType: SsPinType, value: String, maxLength: Int, validator: (String) -> Int?, onValueSet: (String) -> Unit): AlertDialog {
    val title = when (pinType) {
        SsPinType.MASTER_PIN -> R.string.master_pin_label
        SsPinType.DURESS_PIN -> R.string.duress_pin_label
        SsPinType.CUSTOM_PIN -> R.string.custom_pin_label
    }

    val binding = TextInputDialogViewBinding.inflate(DialogUtils.getDialogLayoutInflater(context))

    val dialog = MaterialAlertDialogBuilder(context)
        .setTitle(title)
        .setView(binding.root)
        .setPositiveButton(R.string.ok, null)
        .setNegativeButton(R.string.button_text_cancel, null)
        .create()

    dialog.setOnShowListener {
        ShowKeyboardRunnable(context, binding.dialogEdittext).run()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val newPin = binding.dialogEdittext.text.toString()

            if(validator(newPin) == null) {
                onValueSet(newPin)
                dialog.dismiss()
            }
        }
    }

    binding.dialogEdittext.let { edittext ->
        edittext.inputType = InputType.TYPE_CLASS_NUMBER
        edittext.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        edittext.setText(value)
        edittext.setHint(R.string.edit_pin_value_label)
        binding.dialogTextLayout.apply { isCounterEnabled = true; counterMaxLength = maxLength }
        edittext.requestFocus()
        edittext.setOnEditorActionListener { _, _, _ ->
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).callOnClick()
        }

        edittext.addTextChangedListener(AfterTextChangedWatcher {
            val error = validator(it.toString())?.let { error -> edittext.context.getString(error) }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = error == null
            edittext.error = error
        })
    }
    return dialog
}
