/*
 * Renders a screen where the user picks one panic-button option from a radio list and then
 * continues. It collects UI state from a Koin-provided view model. While the state is Loading it
 * shows a centered spinner. Once Loaded it shows a scrolling headline and radio group, with a
 * Continue button pinned below. Events carried in the Loaded state, a save error or a save
 * success, are passed to caller callbacks one at a time and then reported back to the view model.
 * Radio and Continue clicks go only to the caller's callbacks, and this screen never changes
 * selectedItemId itself.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItemGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.theme.SsTheme
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun CustomizePanicButtonScreen(
    modifier: Modifier = Modifier,
    viewModel: CustomizePanicButtonViewModel = koinViewModel(),
    onOptionSelected: (itemId: Int) -> Unit,
    onClick: () -> Unit,
    onSaveError: (PanicButtonUiEvent.DisplaySaveErrorDialog) -> Unit,
    onSaveSuccess: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes are not observed in
    // the background.
    val uiState by viewModel.getUiState().collectAsStateWithLifecycle()
    // Keyed on Unit, so this runs when the screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.setInitialSelectedItem()
    }

    // Binding to a local val allows the smart cast to Loaded, which a delegated property cannot
    // get.
    when (val state = uiState) {
        is PanicButtonUiState.Loading -> {
            LoadingScreen()
        }

        is PanicButtonUiState.Loaded -> {
            // Handle the first pending event, then mark it as handled
            state.events.firstOrNull()?.let { event ->
                LaunchedEffect(event) {
                    // The effect is keyed on the event, so each distinct head event is dispatched
                    // once even if recomposition happens. For example, with events [error,
                    // success], the error is handled first and the success waits until it heads
                    // the list.
                    when (event) {
                        is PanicButtonUiEvent.DisplaySaveErrorDialog -> onSaveError(event)
                        PanicButtonUiEvent.SaveSuccess -> onSaveSuccess()
                    }
                    // This is acknowledged only after the callback returns, so if the callback
                    // throws, the event is not reported as handled.
                    viewModel.onUiEventHandled(event)
                }
            }
            CustomizePanicButtonContent(
                modifier = modifier,
                loaded = state,
                onOptionSelected = onOptionSelected,
                onClick = onClick,
            )
        }
    }
}

@Composable
private fun CustomizePanicButtonContent(
    modifier: Modifier = Modifier,
    loaded: PanicButtonUiState.Loaded,
    onOptionSelected: (itemId: Int) -> Unit,
    onClick: () -> Unit,
) {
    Column {
        // weight(1f) gives the scrolling column all height left over by the button group, which
        // keeps Continue visible. The caller's modifier applies only to this inner column.
        Column(
            modifier = modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .fillMaxSize(),
        ) {
            PageHeadline(
                headline = stringResource(R.string.device_settings_customize_panic_button_headline),
                label = stringResource(R.string.panic_button_text),
                supportingText = stringResource(R.string.device_settings_customize_panic_button_description),
            )

            HorizontalDivider(
                modifier = Modifier.padding(
                    vertical = SsTheme.spacing.m,
                ),
                color = SsTheme.colors.borderLow,
            )

            Box(
                modifier = Modifier.padding(
                    top = SsTheme.spacing.xs,
                    end = SsTheme.spacing.m,
                    start = SsTheme.spacing.m,
                ),
                contentAlignment = Alignment.TopStart,
            ) {
                // An item shows as selected only when its itemId equals selectedItemId. If the
                // value matches no item, nothing is selected, and duplicate ids would mark several
                // items.
                RadioItemGroup(
                    radioItems = loaded.items.map { item ->
                        RadioItem(
                            title = stringResource(item.labelId),
                            description = stringResource(item.descriptionId),
                            selected = loaded.selectedItemId == item.itemId,
                            onClick = { onOptionSelected(item.itemId) },
                        )
                    },
                )
            }

            HorizontalDivider(
                modifier = Modifier.padding(
                    vertical = SsTheme.spacing.m,
                ),
                color = SsTheme.colors.borderLow,
            )
        }

        // This sits outside the scrolling column, so it stays fixed at the bottom.
        ButtonGroup {
            Button(
                text = stringResource(R.string.continue_button_text),
                onClick = onClick,
            )
        }
    }
}

@Preview
@Composable
private fun CustomizePanicButtonContentPreview() {
    // With selectedItemId = 2, the third item (fire) renders as selected.
    val loaded = PanicButtonUiState.Loaded(
        items = listOf(
            PanicButtonRadioItem(
                itemId = 0,
                labelId = R.string.audible_text,
                descriptionId = R.string.setting_audible_desc,
            ),
            PanicButtonRadioItem(
                itemId = 1,
                labelId = R.string.silent_text,
                descriptionId = R.string.setting_silent_alarm_desc,
            ),
            PanicButtonRadioItem(
                itemId = 2,
                labelId = R.string.fire_text,
                descriptionId = R.string.setting_fire_desc,
            ),
            PanicButtonRadioItem(
                itemId = 3,
                labelId = R.string.medical_text,
                descriptionId = R.string.setting_medical_desc,
            ),
        ),
        selectedItemId = 2,
    )
    SsTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(SsTheme.colors.bgPage),
            contentAlignment = Alignment.TopStart,
        ) {
            // This calls the stateless content directly, so the preview needs no view model or
            // Koin setup.
            CustomizePanicButtonContent(
                loaded = loaded,
                onOptionSelected = {},
                onClick = {},
            )
        }
    }
}

@Composable
private fun LoadingScreen() {
    // fillMaxSize with Center alignment puts the spinner in the middle of the whole available
    // area.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = SsTheme.colors.shapeInfo)
    }
}
