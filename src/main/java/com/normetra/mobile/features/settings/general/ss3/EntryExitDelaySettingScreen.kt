/*
 * Renders the entry and exit delay settings. The screen function gets a view model from Koin,
 * reads its state stream, and shows one of three things: an error view, nothing while loading, or
 * the settings content. The content function holds no state of its own. It takes an
 * EntryExitDelaySettingUi and four index callbacks, then draws an exit section followed by an
 * entry section, each with a Home row and an Away row holding a stepped selector. A chosen step
 * leaves as an Int index through the matching callback, and the index shown comes from whatever
 * state the view model emits next.
 */
package com.normetra.mobile.features.settings.general.ss3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

import com.normetra.mobile.compose_ui.blueprint.controls.SteppedSelector
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingsError

@Composable
fun EntryExitDelaySettingScreen(
    modifier: Modifier = Modifier,
    viewModel: EntryExitDelaySettingViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is active and triggers a
    // recomposition for each new value, so uiState always holds the latest emitted state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Binding the subject to a local val lets the Loaded branch smart-cast it and read
    // entryExitDelaySettingUi without a cast.
    when (val state = uiState.state) {
        is EntryExitDelaySettingState.Error -> {
            // The error view receives only onBackPressed, so leaving the screen is the one way out
            // of this state.
            DeviceSettingsError(onBackPressed = onBackPressed)
        }

        // Nothing is drawn and the modifier is not applied, so the area stays blank until the view
        // model emits another state.
        EntryExitDelaySettingState.Loading -> Unit
        is EntryExitDelaySettingState.Loaded -> {
            // The view model methods are passed as function references, so each one receives the
            // raw index the user picked.
            EntryExitDelaySettingContent(
                modifier = modifier,
                uiState = state.entryExitDelaySettingUi,
                onEntryHomeChanged = viewModel::onEntryHomeChanged,
                onEntryAwayChanged = viewModel::onEntryAwayChanged,
                onExitHomeChanged = viewModel::onExitHomeChanged,
                onExitAwayChanged = viewModel::onExitAwayChanged
            )
        }
    }
}

/**
 * Because this function only reads uiState and reports indices, the preview can drive it with
 * fixed data and callbacks that do nothing.
 */
@Composable
internal fun EntryExitDelaySettingContent(
    modifier: Modifier = Modifier,
    uiState: EntryExitDelaySettingUi,
    onEntryHomeChanged: (Int) -> Unit,
    onEntryAwayChanged: (Int) -> Unit,
    onExitHomeChanged: (Int) -> Unit,
    onExitAwayChanged: (Int) -> Unit,
) {
    val context = LocalContext.current
    // The Column fills the given space with the page background and stacks the two sections from
    // the top, with the exit section first.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is converted to a String with toString, so any styling carried by the
        // CharSequence is lost. The support text is passed as returned by getValue.
        SectionViewGroup(
            title = uiState.exitHeaderText.getValue().toString(),
            supportText = uiState.exitDescriptionText.getValue(),
        ) {
            // Both sections reuse homeText and awayText for their row titles. Each selector reads
            // its label list afresh on every composition, and the index is a position in that
            // list: index 2 of "No Delay", "30 Seconds", "1 Minute" marks "1 Minute".
            RowComponent(
                title = { RowTitle(title = uiState.homeText.getValue()) },
                smartControls = {
                    SteppedSelector(
                        modifier = Modifier
                            .padding(start = SsTheme.spacing.s, top = SsTheme.spacing.xs)
                            .fillMaxWidth(),
                        labels = uiState.exitHomeStepperLabels.map { it.getValue() },
                        index = uiState.exitHomeIndex,
                        onItemSelected = { onExitHomeChanged(it) }
                    )
                },
            )
            // Each row pairs its own label list with its own index, and the lists can differ in
            // length. In the preview, this row has eight labels while the others have six.
            RowComponent(
                title = { RowTitle(title = uiState.awayText.getValue()) },
                smartControls = {
                    SteppedSelector(
                        modifier = Modifier
                            .padding(start = SsTheme.spacing.s, top = SsTheme.spacing.xs)
                            .fillMaxWidth(),
                        labels = uiState.exitAwayStepperLabels.map { it.getValue() },
                        index = uiState.exitAwayIndex,
                        onItemSelected = { onExitAwayChanged(it) }
                    )
                },
            )
        }
        // The entry section uses the same layout as the exit section, and its header gets the same
        // toString treatment.
        SectionViewGroup(
            title = uiState.entryHeaderText.getValue().toString(),
            supportText = uiState.entryDescriptionText.getValue(),
        ) {
            // Each selector is bound to exactly one of the four callbacks. Swapping any of them
            // would store the chosen delay under the wrong setting.
            RowComponent(
                title = { RowTitle(title = uiState.homeText.getValue()) },
                smartControls = {
                    SteppedSelector(
                        modifier = Modifier
                            .padding(start = SsTheme.spacing.s, top = SsTheme.spacing.xs)
                            .fillMaxWidth(),
                        labels = uiState.entryHomeStepperLabels.map { it.getValue() },
                        index = uiState.entryHomeIndex,
                        onItemSelected = { onEntryHomeChanged(it) }
                    )
                },
            )
            // The last row sends the entry Away selection to onEntryAwayChanged.
            RowComponent(
                title = { RowTitle(title = uiState.awayText.getValue()) },
                smartControls = {
                    SteppedSelector(
                        modifier = Modifier
                            .padding(start = SsTheme.spacing.s, top = SsTheme.spacing.xs)
                            .fillMaxWidth(),
                        labels = uiState.entryAwayStepperLabels.map { it.getValue() },
                        index = uiState.entryAwayIndex,
                        onItemSelected = { onEntryAwayChanged(it) }
                    )
                },
            )
        }
    }
}

/**
 * Renders the content in the IDE without a view model or Koin.
 */
@Preview
@Composable
private fun EntryExitDelaySettingContentPreview() {
    // Wrapping the content in SsTheme supplies the colors and spacing that the content reads from
    // SsTheme.
    SsTheme {
        // exitHomeIndex 4 selects "3 Minutes" from six labels, and exitAwayIndex 3 selects "2
        // Minutes" from eight. The callbacks are empty, so picking a step here does not change the
        // indices in uiState.
        EntryExitDelaySettingContent(
            modifier = Modifier.fillMaxSize(),
            uiState = EntryExitDelaySettingUi(
                homeText = CharSequenceHolder.Value("Home"),
                awayText = CharSequenceHolder.Value("Away"),
                entryHeaderText = CharSequenceHolder.Value("Entry delay"),
                entryDescriptionText = CharSequenceHolder.Value("Time to disarm after entering."),
                exitHeaderText = CharSequenceHolder.Value("Exit delay"),
                exitDescriptionText = CharSequenceHolder.Value("Time to leave after arming."),
                exitHomeStepperLabels = listOf(
                    "No Delay",
                    "30 Seconds",
                    "1 Minute",
                    "2 Minutes",
                    "3 Minutes",
                    "4 Minutes"
                ).map { CharSequenceHolder.Value(it) },
                exitHomeIndex = 4,
                exitAwayStepperLabels = listOf(
                    "0 Seconds",
                    "30 Seconds",
                    "1 Minute",
                    "2 Minutes",
                    "3 Minutes",
                    "4 Minutes",
                    "5 Minutes",
                    "6 Minutes"
                ).map { CharSequenceHolder.Value(it) },
                exitAwayIndex = 3,
                entryHomeStepperLabels = listOf(
                    "No Delay",
                    "30 Seconds",
                    "1 Minute",
                    "2 Minutes",
                    "3 Minutes",
                    "4 Minutes"
                ).map { CharSequenceHolder.Value(it) },
                entryHomeIndex = 4,
                entryAwayStepperLabels = listOf(
                    "No Delay",
                    "30 Seconds",
                    "1 Minute",
                    "2 Minutes",
                    "3 Minutes",
                    "4 Minutes"
                ).map { CharSequenceHolder.Value(it) },
                entryAwayIndex = 3
            ),
            onEntryHomeChanged = {},
            onEntryAwayChanged = {},
            onExitHomeChanged = {},
            onExitAwayChanged = {},
        )
    }
}
