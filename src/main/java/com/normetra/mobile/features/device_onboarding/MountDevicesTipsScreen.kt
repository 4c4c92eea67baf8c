/*
 * Shows a scrollable onboarding page of mounting tips: a headline block, a numbered list of tips
 * and one button. The internal overload gets a MountDevicesTipsViewModel, from Koin by default,
 * collects its uiState and hands each new value to the private stateless overload, which only
 * draws what it is given. Text fields are CharSequenceHolder values read with getValue, and the
 * button click is passed straight up to the caller.
 */
package com.normetra.mobile.features.device_onboarding

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point; callers give only the click handler, while tests can supply their own view
 * model.
 */
@Composable
internal fun MountDevicesTipsScreen(
    modifier: Modifier = Modifier,
    viewModel: MountDevicesTipsViewModel = koinViewModel(),
    onPrimaryClick: () -> Unit
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, and the
    // by delegate recomposes the screen for each new state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    MountDevicesTipsScreen(
        modifier = modifier,
        uiState = state,
        onPrimaryClick = onPrimaryClick
    )
}


/**
 * Stateless overload that depends only on its arguments, which lets the preview draw it without a
 * view model; onPrimaryClick defaults to a no-op.
 */
@Composable
private fun MountDevicesTipsScreen(
    modifier: Modifier = Modifier,
    uiState: MountDevicesTipsUiState,
    onPrimaryClick: () -> Unit = {}
) {
    // fillMaxSize together with verticalScroll lets a long tip list scroll instead of being
    // clipped on short screens.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        PageHeadline(
            label = uiState.label.getValue(),
            headline = uiState.headline.getValue(),
            supportingText = uiState.supportingText.getValue()
        )
        Column(modifier = Modifier.padding(horizontal = SsTheme.spacing.m)) {
          // Numbers come from the list position plus one, so three items show 1, 2 and 3;
          // reordering bulletListItems renumbers them.
          uiState.bulletListItems.forEachIndexed { index, item ->
            BulletListItem(
                number = index + 1,
                title = item.title.getValue(),
                body = item.body.getValue(),
                image = item.imageRes
            )}
        }
        Spacer(modifier = Modifier.weight(1f))
        // The button forwards onPrimaryClick unchanged, so the screen takes no action of its own
        // on the click.
        ButtonGroup {
            Button(
                text = uiState.buttonText.getValue(),
                onClick = onPrimaryClick
            )
        }
    }
}


/**
 * The preview passes plain text values and null images, read through the same getValue extension
 * used for runtime text.
 */
@Preview(showBackground = true, device = "spec:width=411dp,height=891dp")
@PreviewLightDark
@Composable
private fun MountDevicesTipsScreenPreview() {
    SsTheme {
        // Calls the stateless overload directly, so the preview needs no Koin setup or view model.
        MountDevicesTipsScreen(
            uiState = MountDevicesTipsUiState(
                headline = CharSequenceHolder.Value("Mount/Hide Your Sensors"),
                label = CharSequenceHolder.Value("Part 8 of 10"),
                supportingText = CharSequenceHolder.Value("Now it’s time to put them in their spots around your home. Use these tips to choose and place them best:"),
                buttonText = CharSequenceHolder.Value("Got It"),
                bulletListItems = listOf(
                    MountDevicesTipsBulletItem(
                        body = CharSequenceHolder.Value("Place entry sensors outside your doors and windows."),
                        title = CharSequenceHolder.Value("Know which to mount outside"),
                        imageRes = null
                    ),
                    MountDevicesTipsBulletItem(
                        body = CharSequenceHolder.Value("Mount too close to the lower hinge can cause nuisance alarms as the door or window shifts."),
                        title = CharSequenceHolder.Value("Install sensors close to the hinge"),
                        imageRes = null
                    ),
                    MountDevicesTipsBulletItem(
                        body = CharSequenceHolder.Value("Make sure the device doesn’t sit on a metal surface, like steel siding."),
                        title = CharSequenceHolder.Value("Hide outdoor cameras in corners"),
                        imageRes = null
                    )
                )
            )
        )
    }
}
