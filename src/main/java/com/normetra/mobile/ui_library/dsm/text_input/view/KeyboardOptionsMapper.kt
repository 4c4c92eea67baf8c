package com.normetra.mobile.ui_library.dsm.text_input.view

import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_CLASS_PHONE
import android.text.InputType.TYPE_CLASS_TEXT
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
     * Matches the whole value exactly, so an input type with any extra flag or variation bits set
     * falls through to Text.
     */
    fun mapInputTypeToKeyboardType(inputType: Int): KeyboardType {
        return when (inputType) {
            TYPE_CLASS_NUMBER -> KeyboardType.Number
            TYPE_CLASS_PHONE -> KeyboardType.Phone
            TYPE_TEXT_VARIATION_URI -> KeyboardType.Uri
            TYPE_TEXT_VARIATION_EMAIL_ADDRESS -> KeyboardType.Email
            TYPE_TEXT_VARIATION_PASSWORD -> KeyboardType.Password
            TYPE_CLASS_TEXT -> KeyboardType.Text
            else -> KeyboardType.Text
        }
    }

    /**
     * Checks the flag bits in order, so when several capitalization flags are set, Characters wins
     * over Words, and Words over Sentences.
     */
    fun mapInputTypeToKeyboardCapitalization(inputType: Int): KeyboardCapitalization {
        return when {
            inputType and TYPE_TEXT_FLAG_CAP_CHARACTERS != 0 -> KeyboardCapitalization.Characters
            inputType and TYPE_TEXT_FLAG_CAP_WORDS != 0 -> KeyboardCapitalization.Words
            inputType and TYPE_TEXT_FLAG_CAP_SENTENCES != 0 -> KeyboardCapitalization.Sentences
            else -> KeyboardCapitalization.None
        }
    }

    /**
     * Only these exact action values are mapped. Any other value, including one with IME flag bits
     * added, becomes Default.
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
