/*
 * Builds a labeled text input that does not keep the text itself: the caller passes the text in
 * and receives each edit through onValueChange. A column stacks an optional label, an InputField
 * drawn with the theme's body style and selection colors, and an optional row with helper text and
 * a character counter. The field's focus callback sets a local focus flag, which then colors the
 * label and is passed back into InputField. Edits longer than the character limit are dropped
 * before they reach the caller. The preview composables show four variants that share one
 * remembered text state inside SsTheme.
 */
package com.normetra.mobile.compose_ui.blueprint.inputs

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleSmallText

@Composable
fun TextInput(
    modifier: Modifier = Modifier,
    text: String,
    placeHolder: String? = null,
    label: String? = null,
    helperText: CharSequence? = null,
    singleLine: Boolean = true,
    maxCharacterCount: Int? = null,
    hideCharacterCount: Boolean = false,
    isError: Boolean = false,
    enabled: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    icon: (@Composable (Color) -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
) {
    // Lives only in this composable's memory and starts false, so a freshly composed field always
    // looks unfocused until InputField reports focus.
    var isFocused by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        label?.let {
            TitleSmallText(
                text = it,
                modifier = Modifier.padding(bottom = SsTheme.spacing.xxs),
                color = when {
                    isError -> SsTheme.colors.textError
                    !enabled -> SsTheme.colors.textDisabled
                    isFocused -> SsTheme.colors.textInfo
                    else -> SsTheme.colors.textPrimary
                },
            )
        }

        // Only InputField sees this style and these selection colors; the label and helper text
        // sit outside the provider and keep their own styles.
        CompositionLocalProvider(
            LocalTextStyle provides SsTheme.typography.bodyLarge,
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = SsTheme.colors.shapeFocus,
                backgroundColor = SsTheme.colors.textSecondary,
            ),
        ) {
            InputField(
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { focusState -> isFocused = focusState.isFocused },
                value = text,
                placeHolder = placeHolder,
                visualTransformation = visualTransformation,
                icon = icon,
                enabled = enabled,
                isError = isError,
                isFocused = isFocused,
                singleLine = singleLine,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                onValueChange = { newVal ->
                    // Ignore edits that would go past the character limit
                    if (maxCharacterCount == null || maxCharacterCount >= newVal.length) {
                        // A rejected edit is dropped whole, not cut down to fit: with a limit of
                        // 26, pasting text that makes 30 characters leaves the caller's text
                        // unchanged. A limit of 0 lets through only the empty string.
                        onValueChange(newVal)
                    }
                },
            )
        }

        // The row is laid out whenever a limit is set, even if the counter is hidden below; with
        // no helper text it then holds only its top padding.
        if (helperText != null || maxCharacterCount != null) {
            Row(
                modifier = Modifier
                    .padding(top = SsTheme.spacing.xxs)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                helperText?.let {
                    BodySmallBoldText(
                        text = it,
                        color = when {
                            isError -> SsTheme.colors.textError
                            !enabled -> SsTheme.colors.textDisabled
                            else -> SsTheme.colors.textPrimary
                        },
                    )
                }

                // On error the counter is left out, so the helper text (usually the error message)
                // has the row to itself. The weighted spacer pushes the counter to the end edge.
                if (!isError && maxCharacterCount != null && !hideCharacterCount) {
                    Spacer(Modifier.weight(1f))

                    val color = if (enabled) {
                        SsTheme.colors.textPrimary
                    } else {
                        SsTheme.colors.textDisabled
                    }
                    BodySmallBoldText(
                        text = "${text.length} / $maxCharacterCount",
                        modifier = Modifier.padding(top = SsTheme.spacing.xxs),
                        color = color,
                    )
                }
            }
        }
    }
}

/**
 * All four inputs read and write the same textState, so typing in one updates the others on the
 * next recomposition.
 */
@Composable
internal fun PreviewContent() {
    val context = LocalContext.current

    val textState = remember { mutableStateOf("Sample text") }

    Column(
        modifier = Modifier
            .background(SsTheme.colors.bgPageVar)
            .padding(all = SsTheme.spacing.m),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val text = textState.value
        val helperText = "Helper/Error Text"
        // With the 11-character starting text, the first input accepts up to 15 more characters
        // before edits are dropped.
        val maxCharacters: Int? = 26

        TextInput(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            placeHolder = "Sample text",
            label = "Field Label",
            helperText = helperText,
            maxCharacterCount = maxCharacters,
            icon = { color ->
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .background(color, shape = RoundedCornerShape(4.dp))
                        .clickable {
                            // Uses the context captured from LocalContext at the top of
                            // PreviewContent.
                            Toast.makeText(context, "Click!", Toast.LENGTH_SHORT).show()
                        },
                )
            },
            onValueChange = {
                textState.value = it
            },
        )

        Spacer(modifier = Modifier.height(SsTheme.spacing.m))

        TextInput(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            label = "Field Label",
            helperText = helperText,
            maxCharacterCount = maxCharacters,
            isError = true,
            onValueChange = {
                textState.value = it
            },
        )

        Spacer(modifier = Modifier.height(SsTheme.spacing.m))

        TextInput(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            label = "Field Label",
            helperText = helperText,
            maxCharacterCount = maxCharacters,
            enabled = false,
            onValueChange = { },
        )

        Spacer(modifier = Modifier.height(SsTheme.spacing.m))

        TextInput(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            label = "Field Label",
            helperText = helperText,
            singleLine = false,
            maxCharacterCount = maxCharacters,
            onValueChange = {
                textState.value = it
            },
        )
    }
}

@Composable
private fun PreviewTextInput() {
    // Wrapping the content in SsTheme supplies the SsTheme.colors, spacing and typography values
    // that TextInput and PreviewContent read.
    SsTheme {
        PreviewContent()
    }
}
