/*
 * Shows one step of base station setup: connection reset instructions made of a headline, five
 * numbered steps, an illustration and a contact-support link, with a retry button under them. The
 * instructions scroll while the button group stays fixed below them. The screen keeps no state of
 * its own apart from the scroll position. Both actions are handed to the caller through callbacks,
 * so the caller decides what retry and contact support do.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkAndCopy
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.compose_ui.utility.verticalFadingEdge

/**
 * The caller's modifier is applied only to the outer column, so any size the caller sets is shared
 * between the scrolling area and the button group.
 */
@Composable
fun BLEConnectionResetScreen(
    modifier: Modifier = Modifier,
    onPrimaryButtonClick: () -> Unit,
    onContactSupport: () -> Unit
) {
    // The fading edge and verticalScroll share this one scroll state, so the fade follows the real
    // scroll offset. Remembering it keeps the scroll position across recompositions.
    val scrollState = rememberScrollState()
    Column(modifier = modifier) {
        // weight(1f) gives this column the height left over once the button group is measured,
        // which keeps retry pinned at the bottom while the instructions scroll. Because the fading
        // edge comes before verticalScroll in the chain, it is drawn on the fixed viewport rather
        // than on the content that scrolls.
        Column(
            modifier = Modifier
                .verticalFadingEdge(
                    scrollState,
                    length = 72.dp,
                    color = SsTheme.colors.bgSurface
                )
                .verticalScroll(scrollState)
                .weight(1f)
        ) {
            PageHeadline(
                label = stringResource(R.string.base_station_setup),
                headline = stringResource(R.string.ble_connection_reset_headline),
                supportingText = stringResource(R.string.ble_connection_reset_body)
            )
            // The last argument is the number shown for the step. The five items are numbered 1 to
            // 5 by hand, so adding or removing a step means renumbering the ones after it.
            BulletListItem(
                Modifier.padding(horizontal = SsTheme.spacing.m),
                stringResource(R.string.ble_connection_reset_bullet_one),
                1
            )
            BulletListItem(
                Modifier.padding(horizontal = SsTheme.spacing.m),
                stringResource(R.string.ble_connection_reset_bullet_two),
                2
            )
            BulletListItem(
                Modifier.padding(horizontal = SsTheme.spacing.m),
                stringResource(R.string.ble_connection_reset_bullet_three),
                3
            )
            BulletListItem(
                Modifier.padding(horizontal = SsTheme.spacing.m),
                stringResource(R.string.ble_connection_reset_bullet_four),
                4
            )
            BulletListItem(
                Modifier.padding(horizontal = SsTheme.spacing.m),
                stringResource(R.string.ble_connection_reset_bullet_five),
                5
            )
            Image(
                painter = painterResource(R.drawable.il_base_reset_batteries),
                contentDescription = "",
                modifier = Modifier.fillMaxSize()
            )
            Spacer(Modifier.height(SsTheme.spacing.m))
            // The copy text is read as a character sequence rather than a plain string.
            // onContactSupport is passed through unchanged.
            LinkAndCopy(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                copyText = charSequenceResource(id = R.string.still_having_issues),
                linkText = stringResource(id = R.string.contact_us),
                onClick = onContactSupport
            )
            Spacer(Modifier.height(SsTheme.spacing.m))
        }
        // The button group sits outside the scrolling column, so retry stays visible at any scroll
        // position.
        ButtonGroup(modifier = Modifier.fillMaxWidth()) {
            Button(
                text = stringResource(id = R.string.retry),
                onClick = onPrimaryButtonClick,
                hierarchy = Button.Hierarchy.Primary
            )
        }
    }
}

/**
 * The preview is wrapped in SsTheme because the screen reads SsTheme colors and spacing.
 */
@Preview(showBackground = true)
@Composable
private fun BLEConnectionResetScreenPreview() {
    SsTheme {
        BLEConnectionResetScreen(
            onPrimaryButtonClick = {},
            onContactSupport = {}
        )
    }
}
