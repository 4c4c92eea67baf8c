/*
 * Renders one setup step that tells the user how to insert a battery into a shield camera, then
 * lets them continue. A full-height column stacks three parts: a scrolling text area, an
 * illustration box and a button group. The text area takes the leftover height, so the
 * illustration and button stay at the bottom while long text scrolls. The screen holds no state.
 * Tapping the button only calls the caller's onClick, so the caller handles navigation.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.shield

import androidx.compose.foundation.layout.Arrangement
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
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem
import com.normetra.mobile.compose_ui.dsm.gif.GifContainer
import com.normetra.mobile.compose_ui.dsm.gif.GifImage
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun ShieldInsertBatteryScreen(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this column whatever height remains after the illustration and buttons
        // are measured. verticalScroll then lets the headline and bullets overflow inside that
        // space instead of pushing the button off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PageHeadline(
                headline = stringResource(id = R.string.camera_install_insert_battery_headline),
                supportingText = stringResource(id = R.string.shield_camera_singular),
            )
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = SsTheme.spacing.m, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The bullet numbers are passed by hand, so adding or reordering a step means
                // renumbering each call.
                BulletListItem(body = stringResource(id = R.string.camera_install_insert_battery_bullet_1), number = 1)
                BulletListItem(body = stringResource(id = R.string.camera_install_insert_battery_bullet_2), number = 2)
                BulletListItem(body = stringResource(id = R.string.camera_install_insert_battery_bullet_3), number = 3)
            }
        }
        // The top padding keeps the illustration apart from the scrolling text above it.
        Box(
            modifier = Modifier
                .padding(top = SsTheme.spacing.m)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The four drawables are passed as an ordered list, from battery insertion through the
            // two twist frames to the closed shield.
            GifContainer(
                listOf(
                    GifImage(painterResource(id = R.drawable.il_shield_battery_insert), 2000),
                    GifImage(painterResource(id = R.drawable.il_shield_twist_01), 1000),
                    GifImage(painterResource(id = R.drawable.il_shield_twist_02), 1000),
                    GifImage(painterResource(id = R.drawable.il_shield_closed), 2000),
                )
            )
        }
        ButtonGroup {
            Button(
                text = stringResource(id = R.string.button_text_next),
                onClick = onClick
            )
        }
    }
}

@Preview
@Composable
fun ShieldInsertBatteryScreenPreview() {
    SsTheme {
        // The trailing lambda binds to onClick, the last parameter, and modifier keeps its
        // default.
        ShieldInsertBatteryScreen {}
    }
}
