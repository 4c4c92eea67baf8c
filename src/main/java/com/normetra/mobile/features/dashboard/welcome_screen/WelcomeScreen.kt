/*
 * Shows a welcome page that walks through setup checkpoints, driven by a view model's UiState. The
 * stateful WelcomeScreen collects that state, wraps the page in a Scaffold whose toolbar icons
 * call onBack and onClose, and hands the state to a stateless overload. The overload shows a
 * spinner for Loading and the full page for Loaded. The full page stacks a house illustration at
 * the bottom, a scrolling headline with a checkpoint tracker, a primary button pinned below them
 * and, while isProcessing is set, a loading dialog on top. The preview functions feed fixed Loaded
 * and Loading values through the same composables.
 */
package com.normetra.mobile.features.dashboard.welcome_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.tracker_dots.TrackerDotLine
import com.normetra.mobile.compose_ui.dsm.tracker_dots.TrackingDot
import com.normetra.mobile.compose_ui.dsm.tracker_dots.TrackingDotState
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Stateful entry point: it reads the view model and passes the current WelcomeState to onContinue,
 * so the caller decides the next destination.
 */
@Composable
fun WelcomeScreen(
    modifier: Modifier,
    onContinue: (WelcomeState) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    viewModel: WelcomeViewModel,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new emission recomposes
    // this function and the stateless overload below.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                PageTemplateLayoutToolbar(
                    hasNavigationIcon = true,
                    hasCloseIcon = true,
                    onNavigationIconClick = onBack,
                    onCloseIconClick = onClose,
                )
            },
        ) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .padding(bottom = 10.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both Loading and Loaded carry a WelcomeState in state, so this check works
                // before the content has loaded. The extra full-width row is added above the
                // content only for NONE_STATE.
                if (state.state == WelcomeState.NONE_STATE) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }

                // state is a delegated property, so the lambda reads state.state when the button
                // is clicked, not when the lambda is built.
                WelcomeScreen(
                    state,
                    primaryButtonAction = { onContinue(state.state) }
                )
            }
        }
    }
}


/**
 * Stateless overload that takes a UiState directly, so previews can use it without a view model.
 * With the default null action the button still renders, but tapping it does nothing.
 */
@Composable
fun WelcomeScreen(
    uiState: UiState,
    primaryButtonAction: (() -> Unit)? = null,
) {
    // Loading shows only the centred spinner inside whatever container the caller provides; only
    // Loaded draws the headline, tracker and button.
    when (uiState) {
        is UiState.Loading -> {
            LoadingState()
        }

        is UiState.Loaded -> {
            LoadedState(
                loaded = uiState,
                primaryButtonAction
            )
        }
    }
}

@Composable
private fun LoadingState() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner takes its tint from the theme colour shapeInfo.
        CircularProgressIndicator(
            color = SsTheme.colors.shapeInfo
        )
    }
}

@Composable
private fun ProcessingDialog() {
    // Shows a blocking dialog with the localized loading text. LoadedState draws it last so it
    // covers the page.
    LoadingDialog(text = stringResource(R.string.loading_dot_dot_dot))
}

@Composable
private fun LoadedState(
    loaded: UiState.Loaded,
    primaryButtonAction: (() -> Unit)?,
) {
    // Children of this Box draw in declaration order: the illustration first, then the text column
    // over it, then the processing dialog over both.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Aligning this Box to BottomCenter of the full-size parent keeps the illustration at the
        // bottom of the page, behind the scrolling text and the button.
        Box(
            modifier = Modifier.align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopStart,
        ) {
            // showBlueForceField picks between the protected and unprotected house drawables; see
            // buildImage.
            val image = buildImage(loaded.showBlueForceField)
            Image(
                painter = image,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )

            // Fades the bottom of the image into the page background
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                SsTheme.colors.bgPage
                            )
                        )
                    )
                    .height(150.dp)
            )
        }

        // This full-size column overlays the illustration. Its inner column takes weight 1f, so it
        // gets whatever height is left once ActionButtons is measured. That keeps the button at
        // the bottom while the headline and tracker scroll.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Headline(
                    loaded.headline,
                    modifier = Modifier
                        .padding(
                            start = SsTheme.spacing.s,
                            top = 10.dp,
                            end = SsTheme.spacing.s,
                            bottom = 0.dp
                        )
                )
                // The tracker column uses Alignment.Start, so the dots line up on the left even
                // though the parent column centres its children horizontally.
                Column(
                    modifier = Modifier
                        .padding(
                            start = SsTheme.spacing.s,
                            top = SsTheme.spacing.m,
                            end = SsTheme.spacing.s,
                            bottom = 0.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // listTrack rebuilds the dot list on every recomposition from the current
                    // checkpoints.
                    TrackerDotLine(trackingList = listTrack(loaded.checkpoints))
                }
            }

            // The button row has no horizontal padding here because ActionButtons adds a 16dp
            // inset to the button itself.
            ActionButtons(
                loaded = loaded,
                primaryButtonAction = primaryButtonAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 0.dp,
                        top = SsTheme.spacing.s,
                        end = 0.dp,
                        bottom = SsTheme.spacing.m
                    ),
            )
        }


        // The dialog sits on top of the composed page rather than replacing it, so the content
        // stays laid out underneath while processing.
        if (loaded.isProcessing) {
            ProcessingDialog()
        }
    }
}

@Composable
private fun Headline(
    holder: CharSequenceHolder,
    modifier: Modifier,
) {
    // holder.getValue() turns the CharSequenceHolder into text inside composition, whether it
    // holds a resource id or other text.
    HeadlineLargeText(
        text = holder.getValue(),
        modifier = modifier,
    )
}

@Composable
private fun ActionButtons(
    loaded: UiState.Loaded,
    primaryButtonAction: (() -> Unit)?,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Gives the button a 16dp inset on both sides and no vertical padding. Vertical spacing
        // comes from the modifier that LoadedState passes in.
        val buttonModifier = Modifier.padding(
            start = 16.dp,
            top = 0.dp,
            end = 16.dp,
            bottom = 0.dp
        )
        // remember is keyed on primaryButtonAction, so the wrapper lambda is reused until a
        // different action is passed in. The safe call turns a null action into a no-op click.
        Button(
            text = loaded.primaryButton.getValue(),
            onClick = remember(primaryButtonAction) { { primaryButtonAction?.invoke() } },
            modifier = buttonModifier,
        )
    }
}

@Composable
private fun listTrack(
    list: List<SetupCheckpoint>,
) = mutableListOf<TrackingDot>().apply {
    list.forEachIndexed { index, checkpoint ->
        val text = getTextForCheckpoint(checkpoint)
        add(
            TrackingDot(
                state = when {
                    // Completion is checked first, so a completed checkpoint is never marked
                    // NextStep even when the one before it is also completed.
                    checkpoint.isCompleted -> TrackingDotState.Completed
                    // The index > 0 guard stops list[-1] from being read. As a result, an
                    // incomplete first checkpoint is always Incomplete, and only the checkpoint
                    // right after a completed one becomes NextStep.
                    index > 0 && list[index - 1].isCompleted -> TrackingDotState.NextStep
                    else -> TrackingDotState.Incomplete
                },
                titleText = text.first.getValue(),
                bodyText = text.second.getValue(),
            )
        )
    }
}

@Composable
private fun getTextForCheckpoint(checkpoint: SetupCheckpoint): Pair<CharSequenceHolder, CharSequenceHolder> {
    // BaseStation and Devices use fixed title and body resources. Monitoring uses a fixed title
    // but takes its body from checkpoint.body, so the state's producer decides that text.
    return when (checkpoint) {
        is SetupCheckpoint.BaseStation -> {
            Pair(
                CharSequenceHolder.Resource(R.string.welcome_screen_base_station_title),
                CharSequenceHolder.Resource(R.string.welcome_screen_base_station_body),
            )
        }

        is SetupCheckpoint.Devices -> {
            Pair(
                CharSequenceHolder.Resource(R.string.welcome_screen_devices_title),
                CharSequenceHolder.Resource(R.string.welcome_screen_devices_body),
            )
        }

        is SetupCheckpoint.Monitoring -> {
            Pair(
                CharSequenceHolder.Resource(R.string.welcome_screen_monitoring),
                checkpoint.body,
            )
        }
    }
}

@Composable
private fun buildImage(
    showBlueForceField: Boolean,
): Painter {
    // The protected drawable comes from the app's own R class, while the unprotected one comes
    // from the compose_ui module's R class. Moving either drawable means updating that reference.
    return if (showBlueForceField) painterResource(R.drawable.il_house_protected)
    else painterResource(
        com.normetra.mobile.compose_ui.R.drawable.il_house_unprotected
    )
}

// region Previews
@Composable
private fun PreviewWelcomeScreen_Loaded() {
    // Sample state: base station done and devices next, giving dots Completed, NextStep,
    // Incomplete, with the unprotected house and no dialog.
    val data = UiState.Loaded(
        headline = CharSequenceHolder.Resource(R.string.welcome_screen_base_state_title),
        primaryButton = CharSequenceHolder.Resource(R.string.continue_button_text),
        checkpoints = listOf(
            SetupCheckpoint.BaseStation(true),
            SetupCheckpoint.Devices(false),
            SetupCheckpoint.Monitoring(
                false,
                CharSequenceHolder.Resource(R.string.welcome_screen_monitoring_body)
            )
        ),
        showBlueForceField = false,
        isProcessing = false,
        state = WelcomeState.BASE_STATION_STATE_COMPLETE,
    )
    // Wrapped in SsTheme because the screen reads SsTheme.colors and SsTheme.spacing.
    SsTheme {
        WelcomeScreen(uiState = data)
    }
}

@Composable
private fun PreviewWelcomeScreen_Loaded_Processing() {
    // Same checkpoints as the first sample, but isProcessing is true, so the loading dialog draws
    // over the page.
    val data = UiState.Loaded(
        headline = CharSequenceHolder.Resource(R.string.welcome_screen_base_state_title),
        primaryButton = CharSequenceHolder.Resource(R.string.continue_button_text),
        checkpoints = listOf(
            SetupCheckpoint.BaseStation(true),
            SetupCheckpoint.Devices(false),
            SetupCheckpoint.Monitoring(
                false,
                CharSequenceHolder.Resource(R.string.welcome_screen_monitoring_body)
            )
        ),
        showBlueForceField = false,
        isProcessing = true,
        state = WelcomeState.BASE_STATION_STATE_COMPLETE,
    )
    SsTheme {
        WelcomeScreen(uiState = data)
    }
}

@Composable
private fun PreviewWelcomeScreen_LoadedWithForceField() {
    // showBlueForceField is true here, so buildImage returns the protected house drawable.
    val data = UiState.Loaded(
        headline = CharSequenceHolder.Resource(R.string.welcome_screen_base_state_title),
        primaryButton = CharSequenceHolder.Resource(R.string.continue_button_text),
        checkpoints = listOf(
            SetupCheckpoint.BaseStation(true),
            SetupCheckpoint.Devices(false),
            SetupCheckpoint.Monitoring(
                false,
                CharSequenceHolder.Resource(R.string.welcome_screen_monitoring_body)
            )
        ),
        showBlueForceField = true,
        isProcessing = false,
        state = WelcomeState.BASE_STATION_STATE_COMPLETE,
    )
    SsTheme {
        WelcomeScreen(uiState = data)
    }
}

@Composable
private fun PreviewWelcomeScreen_Loading() {
    // Loading carries only a WelcomeState, so this renders just the centred spinner.
    val data = UiState.Loading(
        state = WelcomeState.BASE_STATION_STATE_COMPLETE,
    )
    SsTheme {
        WelcomeScreen(
            data,
        )
    }
}

@Composable
private fun PreviewWelcomeScreen_Loadednew() {
    val data = UiState.Loaded(
        headline = CharSequenceHolder.Resource(R.string.welcome_screen_base_state_title),
        primaryButton = CharSequenceHolder.Resource(R.string.continue_button_text),
        checkpoints = listOf(
            SetupCheckpoint.BaseStation(true),
            SetupCheckpoint.Devices(false),
            SetupCheckpoint.Monitoring(
                false,
                CharSequenceHolder.Resource(R.string.welcome_screen_monitoring_body)
            )
        ),
        showBlueForceField = true,
        isProcessing = false,
        state = WelcomeState.BASE_STATION_STATE_COMPLETE,
    )
    SsTheme {
        // Calls LoadedState directly and skips the UiState dispatch. remember keeps the empty
        // action lambda the same instance across recompositions.
        LoadedState(data, primaryButtonAction = remember { {} })
    }
}

@Composable
private fun PreviewWelcomeScreen_FontBig() {
    val data = UiState.Loaded(
        headline = CharSequenceHolder.Resource(R.string.welcome_screen_base_state_title),
        primaryButton = CharSequenceHolder.Resource(R.string.continue_button_text),
        checkpoints = listOf(
            SetupCheckpoint.BaseStation(true),
            SetupCheckpoint.Devices(false),
            SetupCheckpoint.Monitoring(
                false,
                CharSequenceHolder.Resource(R.string.welcome_screen_monitoring_body)
            )
        ),
        showBlueForceField = true,
        isProcessing = false,
        state = WelcomeState.BASE_STATION_STATE_COMPLETE,
    )
    SsTheme {
        // Renders the same data through LoadedState.
        LoadedState(data, primaryButtonAction = remember { {} })
    }
}
// endregion
