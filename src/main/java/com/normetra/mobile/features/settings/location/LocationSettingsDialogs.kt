/*
 * Builds the dialogs that edit a location's settings: text fields for the property name, safe
 * word, notes, first and last name and phone number, a 0–10 number picker, and a prompt about
 * leaving with unsaved changes. Each builder returns a created but unshown dialog, and the caller
 * shows it. The text builders inflate the same input layout and set its input type, length filter
 * and validators. Most of them attach their OK handler once the dialog is shown, so text that
 * fails validation keeps the dialog open. The keyboard's editor action clicks OK, so it takes the
 * same path. First and last name share a 32-character budget.
 */
package com.normetra.mobile.features.settings.location

import android.content.Context
import android.content.DialogInterface
import android.text.InputFilter
import android.text.InputType
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.rengwuxian.materialedittext.validation.METValidator
import com.normetra.mobile.R
import com.normetra.mobile.databinding.NumberPickerDialogViewBinding
import com.normetra.mobile.databinding.TextInputDialogViewBinding
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.ui_library.tools.PhoneTextWatcher
import com.normetra.mobile.utils.ValidationUtils
import com.normetra.mobile.utils.ui.DialogUtils
import com.normetra.mobile.utils.ui.DialogUtils.getDialogLayoutInflater
import com.normetra.mobile.utils.ui.ShowKeyboardRunnable

/**
 * Leave runs onConfirm. Stay has a null listener, so it only dismisses the dialog.
 */
fun createUnsavedChangesDialog(
    context: Context,
    onConfirm: () -> Unit,
) = MaterialAlertDialogBuilder(context)
    .setMessage(R.string.settings_unsaved_exit_attempt)
    .setPositiveButton(R.string.leave_button_text) { _, _ -> onConfirm() }
    .setNegativeButton(R.string.stay_button_text, null)
    .create()

fun createPropertyNameDialog(
    context: Context,
    locationName: String,
    onValueSet: (String) -> Unit,
): AlertDialog {
    val binding = TextInputDialogViewBinding.inflate(getDialogLayoutInflater(context))
    // OK uses the builder's own listener, which always dismisses the dialog, so any text, even
    // blank, goes straight to onValueSet without validation.
    val dialog = MaterialAlertDialogBuilder(context)
        .setTitle(R.string.location_information_property_name)
        .setView(binding.root)
        .setPositiveButton(R.string.ok) { _, _ ->
            onValueSet(binding.dialogEdittext.text.toString())
        }
        .setNegativeButton(R.string.button_text_cancel, null)
        .create()

    with(binding.dialogEdittext) {
        setHint(R.string.location_name_hint)
        setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        setMaxCharacters(32)
        // The LengthFilter from inputTextFilters caps typed text at 32 characters.
        setFilters(inputTextFilters(32))
        // Filters also apply to setText, so a stored name of 40 characters opens cut to its first
        // 32.
        setText(locationName)
        requestFocus()
        // Done or Enter on the keyboard clicks OK, and the listener returns whether that click was
        // handled.
        setOnEditorActionListener { _, _, _ ->
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick()
        }
    }

    // This dialog raises the keyboard through DialogUtils rather than an on-show listener like the
    // builders below.
    DialogUtils.showKeyboard(dialog, binding.dialogEdittext)

    return dialog
}

fun createSafeWordDialog(
    context: Context,
    safeWord: String,
    onValueSet: (String) -> Unit,
): AlertDialog {
    val binding = TextInputDialogViewBinding.inflate(getDialogLayoutInflater(context))
    val dialog = MaterialAlertDialogBuilder(context)
        .setTitle(R.string.safe_word)
        .setMessage(R.string.safe_word_helper_text)
        .setView(binding.root)
        .setPositiveButton(R.string.ok, null)
        .setNegativeButton(R.string.button_text_cancel, null)
        .create()

    // getButton has no button to return until the dialog is shown, so the handler is set here.
    // Replacing the button's listener removes the automatic dismiss, so dismiss() runs only after
    // validate() passes and onValueSet has the text.
    dialog.setOnShowListener {
        ShowKeyboardRunnable(context, binding.dialogEdittext).run()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            if (binding.dialogEdittext.validate()) {
                onValueSet(binding.dialogEdittext.text.toString())
                dialog.dismiss()
            }
        }
    }

    with(binding.dialogEdittext) {
        setHint(R.string.safe_word_hint)
        setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        setMaxCharacters(32)
        setFilters(inputTextFilters(32))
        // Whitespace-only text such as "   " fails isNotBlank before the regex is tried. Anything
        // else must fully match SAFE_WORD_REGEX, or invalid_safeword is shown.
        addValidator(object : METValidator(context.getString(R.string.invalid_safeword)) {
            override fun isValid(text: CharSequence, isEmpty: Boolean) =
                text.toString().run { isNotBlank() && ValidationUtils.SAFE_WORD_REGEX.matcher(this).matches() }
        })
        // Set after the filters, so an initial safe word longer than 32 characters is cut short.
        setText(safeWord)
        requestFocus()
        setOnEditorActionListener { _, _, _ ->
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick()
        }
    }

    return dialog
}

fun createNotesDialog(
    context: Context,
    notes: String,
    onValueSet: (String) -> Unit,
): AlertDialog {
    val binding = TextInputDialogViewBinding.inflate(getDialogLayoutInflater(context))
    val dialog = MaterialAlertDialogBuilder(context)
        .setTitle(R.string.additional_info)
        .setMessage(R.string.additional_info_helper_text)
        .setView(binding.root)
        .setPositiveButton(R.string.ok, null)
        .setNegativeButton(R.string.button_text_cancel, null)
        .create()

    dialog.setOnShowListener {
        ShowKeyboardRunnable(context, binding.dialogEdittext).run()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            if (binding.dialogEdittext.validate()) {
                onValueSet(binding.dialogEdittext.text.toString())
                dialog.dismiss()
            }
        }
    }

    with(binding.dialogEdittext) {
        setHint(R.string.dispatch_notes)
        setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        // Turning off horizontal scrolling lets the notes wrap within the 3 to 20 visible lines.
        setHorizontallyScrolling(false)
        setMinLines(3)
        setMaxLines(20)
        setMaxCharacters(260)
        // Notes get their own 260-character cap through the same filter helper.
        setFilters(inputTextFilters(260))
        setText(notes)
        requestFocus()
        setOnEditorActionListener { _, _, _ ->
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick()
        }
    }

    return dialog
}

fun createFirstNameDialog(
    context: Context,
    firstName: String,
    lastName: String,
    onValueSet: (String) -> Unit,
): AlertDialog {
    val binding = TextInputDialogViewBinding.inflate(getDialogLayoutInflater(context))
    val dialog = MaterialAlertDialogBuilder(context)
        .setTitle(R.string.first_name_title)
        .setView(binding.root)
        .setPositiveButton(R.string.ok, null)
        .setNegativeButton(R.string.button_text_cancel, null)
        .create()

    dialog.setOnShowListener {
        ShowKeyboardRunnable(context, binding.dialogEdittext).run()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            if (binding.dialogEdittext.validate()) {
                onValueSet(binding.dialogEdittext.text.toString())
                dialog.dismiss()
            }
        }
    }

    with(binding.dialogEdittext) {
        setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        // The full name, with a separating space, is limited to 32 characters
        setFilters(inputTextFilters(32 - lastName.length - 1))
        // With lastName "Smith" (5 characters), the filter allows 32 - 5 - 1 = 26 characters here.
        setText(firstName)
        requestFocus()
        setOnEditorActionListener { _, _, _ ->
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick()
        }
        // Empty or whitespace-only names fail at OK with invalid_name.
        addValidator(notBlankValidator(context.getString(R.string.invalid_name)))
    }

    return dialog
}

fun createLastNameDialog(
    context: Context,
    firstName: String,
    lastName: String,
    onValueSet: (String) -> Unit,
): AlertDialog {
    val binding = TextInputDialogViewBinding.inflate(getDialogLayoutInflater(context))
    val dialog = MaterialAlertDialogBuilder(context)
        .setTitle(R.string.last_name_title)
        .setView(binding.root)
        .setPositiveButton(R.string.ok, null)
        .setNegativeButton(R.string.button_text_cancel, null)
        .create()

    dialog.setOnShowListener {
        ShowKeyboardRunnable(context, binding.dialogEdittext).run()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            if (binding.dialogEdittext.validate()) {
                onValueSet(binding.dialogEdittext.text.toString())
                dialog.dismiss()
            }
        }
    }

    with(binding.dialogEdittext) {
        setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        // The full name, with a separating space, is limited to 32 characters
        setFilters(inputTextFilters(32 - firstName.length - 1))
        // With firstName "Anna" (4 characters), the last name may be 32 - 4 - 1 = 27 characters.
        setText(lastName)
        requestFocus()
        setOnEditorActionListener { _, _, _ ->
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick()
        }
        addValidator(notBlankValidator(context.getString(R.string.invalid_name)))
    }

    return dialog
}

fun createPhoneNumberDialog(
    context: Context,
    phoneNumber: String,
    country: SsCountry,
    phoneNumberValidator: (String) -> Boolean,
    phoneNumberDuplicateValidator: (String) -> Boolean,
    onValueSet: (String) -> Unit,
): AlertDialog {
    val binding = TextInputDialogViewBinding.inflate(getDialogLayoutInflater(context))
    val dialog = MaterialAlertDialogBuilder(context)
        .setTitle(R.string.phone_number_title)
        .setView(binding.root)
        .setPositiveButton(R.string.ok, null)
        .setNegativeButton(R.string.button_text_cancel, null)
        .create()

    dialog.setOnShowListener {
        ShowKeyboardRunnable(context, binding.dialogEdittext).run()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            if (binding.dialogEdittext.validate()) {
                onValueSet(binding.dialogEdittext.text.toString())
                dialog.dismiss()
            }
        }
    }

    with(binding.dialogEdittext) {
        setInputType(InputType.TYPE_CLASS_PHONE)
        // The 12-character cap is counted on the field's text exactly as it stands.
        setFilters(inputTextFilters(12))
        setText(phoneNumber)
        requestFocus()
        setOnEditorActionListener { _, _, _ ->
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick()
        }
        // The watcher is added after setText, so it does not see the initial phoneNumber, only
        // later edits.
        addTextChangedListener(PhoneTextWatcher(country))
        // A false result from phoneNumberValidator blocks OK and shows alerts_phone_error_message.
        addValidator(object : METValidator(context.getString(R.string.alerts_phone_error_message)) {
            override fun isValid(text: CharSequence, isEmpty: Boolean) =
                phoneNumberValidator.invoke(text.toString())
        })
        // For this validator, true means acceptable. The duplicate callback must return true for a
        // number that is not already in use, or OK is blocked with the duplicate message.
        addValidator(object :
            METValidator(context.getString(R.string.alerts_phone_duplicate_message)) {
            override fun isValid(text: CharSequence, isEmpty: Boolean) =
                phoneNumberDuplicateValidator.invoke(text.toString())
        })
    }

    return dialog
}

/**
 * Returns a fresh array on each call, so no two fields share filters. It replaces any filters the
 * field already had, and it applies to both typing and setText.
 */
private fun inputTextFilters(maxLength: Int) =
    arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength), CharacterTypeFilter())

fun createNumberPickerDialog(
    context: Context,
    @StringRes label: Int,
    initialValue: Int,
    onValueSet: (Int) -> Unit,
): AlertDialog {
    val binding = NumberPickerDialogViewBinding.inflate(getDialogLayoutInflater(context))

    with(binding.dialogNumberPicker) {
        minValue = 0
        maxValue = 10
        wrapSelectorWheel = false
        // A negative initialValue such as -3 is raised to 0. Values above 10 are not changed here.
        value = 0.coerceAtLeast(initialValue)
    }

    // Any picker value in 0–10 is valid, so OK uses the builder's listener and reports the value
    // at the moment of the click.
    return MaterialAlertDialogBuilder(context)
        .setView(binding.root)
        .setTitle(label)
        .setPositiveButton(R.string.ok) { _, _ ->
            onValueSet.invoke(binding.dialogNumberPicker.value)
        }
        .setNegativeButton(R.string.button_text_cancel, null)
        .create()
}

/**
 * isEmpty is ignored. Both "" and "  " fail because only the trimmed content counts.
 */
private fun notBlankValidator(message: String) =
    object : METValidator(message) {
        override fun isValid(text: CharSequence, isEmpty: Boolean) = text.toString().isNotBlank()
    }
