/*
 * This Compose screen lets the user type a Wi-Fi network name, checks it as they type, and submits
 * it from either the keyboard's Next action or the primary button. Both paths call onSubmit, which
 * moves on only when the view model accepts the name. The typed text lives in local state that is
 * seeded from viewModel.name. The view model supplies the header texts and the length limits.
 */
package com.normetra.mobile.features.wifi_input.name

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.features.wifi_input.R

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun WiFiNameInputScreen(
    modifier: Modifier = Modifier,
    viewModel: WiFiNameInputViewModel = koinViewModel(),
    onNavigateBack: () -> Unit,
    onCloseClick: () -> Unit,
    onNameSubmitted: () -> Unit,
) {
    // Keyed on viewModel, so onViewed runs once per view model instance rather than on every
    // recomposition.
    LaunchedEffect(viewModel) { viewModel.onViewed() }

    val focusRequester = remember { FocusRequester() }
    // The remember block seeds the field only on first composition. A null name starts as an empty
    // field, and later changes to viewModel.name do not overwrite what was typed.
    val wifiName = remember { mutableStateOf(viewModel.name ?: "") }
    // This is recomputed on every recomposition, so each keystroke updates both the error state
    // and whether the button is enabled.
    val isValidName = viewModel.isValid(wifiName.value)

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
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            PageHeadline(
                label = viewModel.label?.getValue(),
                headline = charSequenceResource(R.string.wifi_name_input_headline),
                supportingText = viewModel.body?.getValue(),
            )

            // An empty field is invalid but is not shown as an error. For "", isValidName is false
            // and hasError is false, so a fresh screen shows no message while the button stays
            // disabled.
            val hasError = !isValidName && wifiName.value.isNotEmpty()
            TextInput(
                modifier = Modifier
                    .padding(horizontal = SsTheme.spacing.m)
                    .focusRequester(focusRequester),
                text = wifiName.value,
                label = stringResource(R.string.wifi_name_input_text_input_label),
                maxCharacterCount = viewModel.maxCharacterCount,
                isError = hasError,
                helperText = if (hasError) {
                    // The message is formatted with the minimum and then the maximum character
                    // count, in that order.
                    stringResource(
                        R.string.wifi_name_input_text_input_error,
                        viewModel.minCharacterCount,
                        viewModel.maxCharacterCount
                    )
                } else null,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = remember<KeyboardActionScope.() -> Unit>(viewModel, onNameSubmitted) {
                        {
                            // The lambda is remembered, but it captures the MutableState object
                            // rather than its value, so it still reads the current text when Next
                            // is pressed.
                            onSubmit(
                                model = viewModel,
                                wifiName = wifiName,
                                onNameSubmitted = onNameSubmitted
                            )
                        }
                    }
                ),
                onValueChange = { wifiName.value = it }
            )

            // The weighted Spacer takes the Column's leftover height, which pushes the button
            // group below it.
            Spacer(modifier = Modifier.weight(1f))

            ButtonGroup {
                // The enabled flag only gates the button. The keyboard Next path has no such gate,
                // so there submitName alone decides whether the name is accepted.
                Button(
                    text = charSequenceResource(R.string.wifi_name_input_primary_button),
                    hierarchy = Button.Hierarchy.Primary,
                    enabled = isValidName,
                    onClick = remember(viewModel, onNameSubmitted) {
                        {
                            onSubmit(
                                model = viewModel,
                                wifiName = wifiName,
                                onNameSubmitted = onNameSubmitted
                            )
                        }
                    }
                )
            }
        }

    }

    // This effect runs once, after the first composition has attached focusRequester to the
    // TextInput, so the field gets focus when the screen opens.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

private fun onSubmit(
    model: WiFiNameInputViewModel,
    wifiName: MutableState<String>,
    onNameSubmitted: () -> Unit
) {
    // If submitName returns false, navigation is skipped and the typed text stays as it is.
    if (model.submitName(name = wifiName.value)) {
        onNameSubmitted()
    }
}

@Preview
@Composable
private fun WiFiNameInputScreenPreview_5GHzSupported() {
    // Both previews render only an empty theme with no screen content.
    SsTheme { }
}

@Preview
@Composable
private fun WiFiNameInputScreenPreview_5GHzNotSupported() {
    SsTheme { }
}
