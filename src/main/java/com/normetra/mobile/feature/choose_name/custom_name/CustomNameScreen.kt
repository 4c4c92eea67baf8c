/*
 * Shows a screen where the user types a custom name, starting from the view model's current name,
 * and submits it. The keyboard's Next action and the save button both call onSubmit. It acts only
 * when the text is not blank: it passes the text, untrimmed, to the view model and then to the
 * onNameSubmitted callback. The screen-view event fires once per view model instance, and the text
 * field takes focus after the first composition.
 */
package com.normetra.mobile.feature.choose_name.custom_name

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.normetra.mobile.feature.choose_name.R
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun CustomNameScreen(
    modifier: Modifier = Modifier,
    viewModel: CustomNameViewModel = koinViewModel(),
    onNavigateBack: () -> Unit,
    onCloseClick: () -> Unit,
    onNameSubmitted: (String) -> Unit,
) {
    // Keyed on viewModel, so recompositions do not repeat the event; it fires again only if a
    // different view model instance is passed in.
    LaunchedEffect(viewModel) {
        viewModel.onScreenViewed()
    }
    val focusRequester = remember { FocusRequester() }
    // remember reads currentName only on first composition, so later changes to it do not reset
    // what the user typed; a null name starts the field empty.
    var enteredName by remember { mutableStateOf(viewModel.currentName.orEmpty()) }
    // Recomputed on every recomposition; whitespace-only input such as "  " counts as invalid.
    val isNameValid = enteredName.isNotBlank()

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
        Column(
            modifier = Modifier.padding(paddingValues),
        ) {
            PageHeadline(
                headline = charSequenceResource(id = R.string.custom_name_headline),
                supportingText = viewModel.body.getValue(),
                label = viewModel.label?.getValue(),
            )

            // onValueChange writes each edit back into enteredName, which drives both the
            // displayed text and isNameValid.
            TextInput(
                modifier = Modifier
                    .padding(horizontal = SsTheme.spacing.m)
                    .focusRequester(focusRequester),
                text = enteredName,
                placeHolder = stringResource(id = R.string.custom_name_placeholder),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { onSubmit(isNameValid, viewModel, onNameSubmitted, enteredName) }),
                onValueChange = { enteredName = it },
                maxCharacterCount = viewModel.maxCharacterCount,
            )
            // The weighted spacer takes up the leftover height, pushing the button group to the
            // bottom; with imePadding it stays above the keyboard.
            Spacer(Modifier.weight(1f))
            ButtonGroup {
                // enabled only blocks taps, so the keyboard's Next path still relies on the check
                // inside onSubmit.
                Button(
                    text = viewModel.saveButton.getValue(),
                    onClick = {
                        onSubmit(isNameValid, viewModel, onNameSubmitted, enteredName)
                    },
                    hierarchy = Button.Hierarchy.Primary,
                    enabled = isNameValid,
                )
            }
        }
    }

    // Runs once, after the first composition has attached focusRequester to the text input.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Checks validity itself, so both the button and the keyboard path share one rule.
 */
private fun onSubmit(
    isNameValid: Boolean,
    viewModel: CustomNameViewModel,
    onNameSubmitted: (String) -> Unit,
    enteredName: String,
) {
    if (isNameValid) {
        // The view model is told before navigation runs.
        viewModel.onNameSubmitted(enteredName)
        onNameSubmitted(enteredName)
    }
}

@Preview
@Composable
private fun CustomNameScreenPreview() {
    SsTheme {
    }
}
