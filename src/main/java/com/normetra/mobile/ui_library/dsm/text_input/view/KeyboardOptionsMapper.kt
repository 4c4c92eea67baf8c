/*
 * Translates Android view-system keyboard settings into their Jetpack Compose equivalents, so a
 * text field configured with EditorInfo-style integers can drive a Compose text input. Each
 * function reads one integer and returns one Compose value: the keyboard type, the capitalization
 * mode or the IME action. The functions are independent and share no state, so they can be called
 * in any order.
 */
package com.normetra.mobile.ui_library.dsm.text_input.view

import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_CLASS_PHONE
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_MASK_CLASS
import android.text.InputType.TYPE_MASK_VARIATION
import android.text.InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
import android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
import android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
import android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
import android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
import android.text.InputType.TYPE_TEXT_VARIATION_URI
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

object KeyboardOptionsMapper {

    /**
     * Matches the class and variation parts of the value, ignoring flag bits. Anything not
     * matched falls through to Text.
     */
    fun mapInputTypeToKeyboardType(inputType: Int): KeyboardType {
        val inputClass = inputType and TYPE_MASK_CLASS
        val variation = inputType and TYPE_MASK_VARIATION
        // A class of zero is treated as text, so a bare variation such as
        // TYPE_TEXT_VARIATION_EMAIL_ADDRESS with no class bits still maps to Email.
        val isText = inputClass == TYPE_CLASS_TEXT || inputClass == 0
        return when {
            inputClass == TYPE_CLASS_NUMBER -> KeyboardType.Number
            inputClass == TYPE_CLASS_PHONE -> KeyboardType.Phone
            // Variations are only checked for text, because the same variation bits carry other
            // meanings under the number and phone classes.
            isText && variation == TYPE_TEXT_VARIATION_URI -> KeyboardType.Uri
            isText && variation == TYPE_TEXT_VARIATION_EMAIL_ADDRESS -> KeyboardType.Email
            isText && variation == TYPE_TEXT_VARIATION_PASSWORD -> KeyboardType.Password
            inputClass == TYPE_CLASS_TEXT -> KeyboardType.Text
            else -> KeyboardType.Text
        }
    }

    fun mapInputTypeToKeyboardCapitalization(inputType: Int): KeyboardCapitalization {
        return when {
            // The order sets precedence when several cap flags are set: CAP_CHARACTERS beats
            // CAP_WORDS, which beats CAP_SENTENCES. The class bits are not checked here.
            inputType and TYPE_TEXT_FLAG_CAP_CHARACTERS != 0 -> KeyboardCapitalization.Characters
            inputType and TYPE_TEXT_FLAG_CAP_WORDS != 0 -> KeyboardCapitalization.Words
            inputType and TYPE_TEXT_FLAG_CAP_SENTENCES != 0 -> KeyboardCapitalization.Sentences
            else -> KeyboardCapitalization.None
        }
    }

    /**
     * Only five actions are mapped; any other value, including IME_ACTION_NONE and
     * IME_ACTION_PREVIOUS, becomes ImeAction.Default.
     */
    fun getComposeImeAction(imeAction: Int): ImeAction = when (imeAction) {
        EditorInfo.IME_ACTION_SEARCH -> ImeAction.Search
        EditorInfo.IME_ACTION_DONE -> ImeAction.Done
        EditorInfo.IME_ACTION_NEXT -> ImeAction.Next
        EditorInfo.IME_ACTION_GO -> ImeAction.Go
        EditorInfo.IME_ACTION_SEND -> ImeAction.Send
        else -> ImeAction.Default
    }
}
