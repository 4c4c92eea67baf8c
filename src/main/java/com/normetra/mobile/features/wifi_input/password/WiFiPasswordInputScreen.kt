/*
 * Compose screen that collects a Wi-Fi password, checks it against the view model's length rules,
 * and passes the view model's state on once submission succeeds. The typed text lives in
 * remembered local state, seeded from viewModel.password. Validity is asked of the view model on
 * every recomposition. The keyboard's Next action and the primary button both go through one
 * onSubmit helper, which calls submitPassword and invokes onCredentialsSubmitted only when that
 * returns true. Two effects run on entry: one calls onViewed, the other focuses the input.
 */
package com.normetra.mobile.features.wifi_input.password

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.R as ComposeUiR
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.features.wifi_input.R
import com.normetra.mobile.features.wifi_input.WiFiInputState

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun WiFiPasswordInputScreen(
    modifier: Modifier = Modifier,
    viewModel: WiFiPasswordInputViewModel = koinViewModel(),
    onNavigateBack: () -> Unit,
    onCloseClick: () -> Unit,
    onCredentialsSubmitted: (WiFiInputState) -> Unit,
) {
    // Keyed on the view model, so onViewed runs once per view model instance rather than on every
    // recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onViewed()
    }

    val inputFocusRequester = remember { FocusRequester() }
    // Seeded only on first composition, with an empty string when password is null; after that,
    // edits live here until submitted, and later changes to viewModel.password do not reach the
    // field.
    val inputValue: MutableState<String> = remember { mutableStateOf(viewModel.password ?: "") }
    // Recomputed on each recomposition because inputValue is observed state; the result drives
    // both the error display and the button's enabled flag.
    val isValid = viewModel.isValid(inputValue.value)

    // viewModel.state is read only after submitPassword has returned true, so a rejected password
    // never triggers navigation.
    fun onSubmit() {
        if (viewModel.submitPassword(inputValue.value)) {
            onCredentialsSubmitted(viewModel.state)
        }
    }

    Scaffold(
        modifier = modifier.imePadding(),
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                hasCloseIcon = true,
                onNavigationIconClick = onNavigateBack,
                onCloseIconClick = onCloseClick,
            )
        },
        containerColor = SsTheme.colors.bgPage,
    ) { contentPadding ->
        Column(
            modifier = Modifier.padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PageHeadline(
                label = viewModel.label?.value,
                headline = viewModel.headline.value,
            )

            // Remembered inside the Column, so the field starts masked and returns to masked if
            // this content leaves composition.
            var isPasswordVisible by remember { mutableStateOf(false) }
            // An empty field never shows an error, even though isValid may be false. For example,
            // "" gives isError false, while a too-short "abc" gives true if isValid rejects it.
            val isError = !isValid && inputValue.value.isNotEmpty()

            // ImeAction.Next is paired with an onNext that submits, so the keyboard's action key
            // submits the form instead of moving focus.
            TextInput(
                modifier = Modifier
                    .padding(horizontal = SsTheme.spacing.m, vertical = 0.dp)
                    .focusRequester(inputFocusRequester),
                text = inputValue.value,
                label = stringResource(R.string.wifi_password_input_text_input_label),
                maxCharacterCount = viewModel.maxCharacterCount,
                onValueChange = { inputValue.value = it },
                visualTransformation = when {
                    isPasswordVisible -> VisualTransformation.None
                    else -> PasswordVisualTransformation()
                },
                icon = { tintColor ->
                    Icon(
                        painter = painterResource(
                            if (isPasswordVisible) ComposeUiR.drawable.ic_hide else ComposeUiR.drawable.ic_show
                        ),
                        modifier = Modifier
                            .size(SsTheme.spacing.m)
                            .clickable {
                                // Flipping this switches both the visual transformation and the
                                // icon between ic_hide and ic_show.
                                isPasswordVisible = !isPasswordVisible
                            },
                        contentDescription = null,
                        tint = tintColor,
                    )
                },
                isError = isError,
                helperText = if (isError) {
                    // The min and max counts fill the error string's placeholders; this text is
                    // shown only while isError holds.
                    stringResource(
                        R.string.wifi_password_input_text_input_error,
                        viewModel.minCharacterCount,
                        viewModel.maxCharacterCount,
                    )
                } else null,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        onSubmit()
                    },
                ),
            )

            // The weighted spacer takes the leftover height and pushes the button group to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))

            ButtonGroup {
                Button(
                    text = charSequenceResource(R.string.wifi_password_input_primary_button),
                    hierarchy = Button.Hierarchy.Primary,
                    onClick = { onSubmit() },
                    enabled = isValid,
                )
            }
        }
    }

    // Declared after the content, so it runs once the TextInput has been composed with its
    // focusRequester modifier; the field therefore gets focus on entry.
    LaunchedEffect(Unit) {
        inputFocusRequester.requestFocus()
    }
}

@PreviewLightDark
@Composable
private fun WiFiPasswordInputScreenPreview() {
    // Only the callbacks are given, so the preview uses the default koinViewModel(), and the view
    // model must be resolvable wherever the preview renders.
    SsTheme {
        WiFiPasswordInputScreen(
            onNavigateBack = {},
            onCloseClick = {},
            onCredentialsSubmitted = {},
        )
    }
}
