package com.normetra.mobile.compose_ui.blueprint.inputs.search_input_page

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Represents the search text input search bar used to perform a search.
 * @param text Searched text, also used to display the initial text in the search bar.
 * @param onValueChange the callback that is triggered when the input service updates the text. An updated text comes as a parameter of the callback.
 */
@Composable
fun SearchTextInput(
    modifier: Modifier = Modifier,
    text: String,
    placeHolder: String? = null,
    label: String? = null,
    helperText: String? = null,
    singleLine: Boolean = true,
    maxCharacterCount: Int? = null,
    isError: Boolean = false,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit
) {
    // Always fills the parent width, and the caller's modifier is applied before that. The other
    // values pass straight through to TextInput.
    TextInput(
        modifier = modifier.fillMaxWidth(),
        text = text,
        placeHolder = placeHolder,
        label = label,
        helperText = helperText,
        singleLine = singleLine,
        maxCharacterCount = maxCharacterCount,
        isError = isError,
        enabled = enabled,
        icon = {
            // Clear button, shown only while there is text to clear
            if (text.isNotEmpty()) {
                // Clearing goes through the same onValueChange("") callback as typing. The parent
                // must update text, because the icon only disappears once text is empty.
                Box(
                    modifier = Modifier
                        .size(SsTheme.spacing.m)
                        .clickable(onClick = { onValueChange("") })
                    ,
                    contentAlignment = Alignment.TopStart
                ) {
                    // No contentDescription is set, so screen readers announce no label for this
                    // button. The tint comes from the color that TextInput passes into icon.
                    Icon(
                        painter = painterResource(
                            id = R.drawable.ic_close_circle
                        ),
                        contentDescription = null,
                        tint = it
                    )
                }
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        onValueChange = onValueChange
    )
}
