/*
 * Shows the setup step where the user inserts a battery into an Olympus camera: a headline, three
 * numbered instructions, a frame-by-frame illustration and a Next button. The outer column fills
 * the available space and splits it between a scrollable content column and a button group pinned
 * below it. Tapping Next only calls the caller's onClick, and the screen holds no state apart from
 * its scroll position. A preview renders the screen inside SsTheme with a no-op click.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.olympus

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem
import com.normetra.mobile.compose_ui.dsm.gif.GifContainer
import com.normetra.mobile.compose_ui.dsm.gif.GifImage
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun OlympusInsertBatteryScreen(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(modifier = modifier.fillMaxSize()) {
        // Remembered so the scroll offset survives recomposition instead of resetting to the top.
        val scrollState = rememberScrollState()
        // The weight gives this column only the height the button group leaves over, so long
        // content scrolls here rather than pushing the button off screen.
        Column(modifier = Modifier
            .weight(1f)
            .verticalScroll(scrollState)) {
            PageHeadline(
                headline = stringResource(R.string.camera_install_insert_battery_headline),
                supportingText = stringResource(R.string.olympus_camera_singular)
            )
            // This uses a fresh Modifier, so any size or padding the caller passes is applied
            // only to the outer column.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SsTheme.spacing.m, vertical = 0.dp)
            ) {
                // Numbers are passed by hand, so adding or reordering a step means renumbering
                // every item after it.
                BulletListItem(
                    number = 1,
                    body = stringResource(R.string.camera_install_insert_battery_bullet_1)
                )
                BulletListItem(
                    number = 2,
                    body = stringResource(R.string.camera_install_insert_battery_bullet_2)
                )
                BulletListItem(
                    number = 3,
                    body = stringResource(R.string.camera_install_insert_battery_bullet_3)
                )
            }
            // The animation is centered horizontally and padded away from the list; its four
            // frames add up to 1000 + 2000 + 1000 + 2000 = 6000 ms for one pass through the list.
            Box(
                modifier = Modifier
                    .padding(top = SsTheme.spacing.m)
                    .fillMaxWidth(), contentAlignment = Alignment.Center
            ) {
                // Frame sequence with display durations in milliseconds
                GifContainer(
                    listOf(
                        GifImage(
                            painterResource(id = R.drawable.il_olympus_twist_00),
                            1000L
                        ),
                        GifImage(
                            painterResource(id = R.drawable.il_olympus_battery_insert),
                            2000L
                        ),
                        GifImage(
                            painterResource(id = R.drawable.il_olympus_twist_01),
                            1000L
                        ),
                        GifImage(
                            painterResource(id = R.drawable.il_olympus_twist_02),
                            2000L
                        ),
                    )
                )
            }
        }
        // Placed outside the scrolling column, so the Next button stays visible whatever the
        // scroll position.
        ButtonGroup {
            // The callback is passed through unchanged, so each tap reaches the caller.
            Button(
                text = stringResource(R.string.button_text_next),
                onClick = onClick
            )
        }

    }
}


@Preview(showBackground = true)
@Composable
fun OlympusInsertBatteryScreenPreview() {
    SsTheme {
        // No modifier is given, so the preview uses the default Modifier and shows the screen
        // filling the preview area.
        OlympusInsertBatteryScreen(
            onClick = {}
        )
    }
}
