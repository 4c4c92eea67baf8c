/*
 * Draws the screen shown when there are no cameras: a scrollable column with a title, an optional
 * setup card, a help heading with a troubleshooting link, and a shop link with an illustration at
 * the bottom. The page holds no state of its own. Its content depends only on canSetUpCamera, and
 * each tap simply calls the lambda the caller passed in for it. Only the setup card, the
 * troubleshooting link and the shop link respond to taps.
 */
package com.normetra.mobile.features.dashboard.cameras

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

@Composable
internal fun NoCameraPage(
    modifier: Modifier = Modifier,
    canSetUpCamera: Boolean,
    onSetupCamera: () -> Unit,
    onTroubleshooting: () -> Unit,
    onShop: () -> Unit,
) {
    // The 20dp padding comes before verticalScroll, so it sits outside the scrolling area and
    // insets every child on both sides.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.dashboard_no_camera_title_text),
            color = SsTheme.colors.textPrimary,
            fontSize = 28.sp,
        )
        Spacer(Modifier.height(20.dp))
        // When this is false, the body text, the setup card and their spacers are all left out, so
        // the help heading sits 20dp below the title.
        if (canSetUpCamera) {
            Text(
                text = stringResource(R.string.dashboard_no_camera_body_text),
                color = SsTheme.colors.textPrimary,
                fontSize = 16.sp,
            )
            Spacer(Modifier.height(20.dp))
            // The card uses the surface background colour, so it stands out from the page behind
            // it.
            Card(
                colors = CardDefaults.cardColors(
                    containerColor = SsTheme.colors.bgSurface,
                ),
            ) {
                // The title slot is an empty lambda, so the row shows only the gear icon and the
                // chevron, and a tap calls onSetupCamera.
                RowComponent(
                    image = {
                        Icon(
                            painter = painterResource(R.drawable.ic_icon_gear),
                            contentDescription = "",
                        )
                    },
                    title = {},
                    rightDetail = {
                        Icon(
                            imageVector = Icons.Default.ChevronRight,
                            contentDescription = "right",
                        )
                    },
                    onClick = onSetupCamera,
                )
            }
            // Keeps the same 20dp gap between the card and the help heading as between the other
            // blocks above.
            Spacer(Modifier.height(20.dp))
        }
        TitleMediumText(
            text = stringResource(R.string.dashboard_no_camera_need_help),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
        Link(
            text = stringResource(R.string.dashboard_no_camera_troubleshooting),
            modifier = Modifier.fillMaxWidth(),
            onClick = onTroubleshooting,
        )
        // Pushes the shop link and illustration to the bottom.
        Spacer(Modifier.weight(1f))
        // Unlike the troubleshooting link, this link also shows a cart icon on its left through
        // leftIconRes.
        Link(
            text = stringResource(R.string.shop_cameras_button_text),
            modifier = Modifier.fillMaxWidth(),
            leftIconRes = R.drawable.ic_shopping_cart,
            onClick = onShop,
        )
        // align(CenterHorizontally) overrides the column's Alignment.Start for this one child, so
        // only the illustration is centred.
        Image(
            painter = painterResource(R.drawable.il_scout_front_view_shutter_open),
            contentDescription = "",
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
    }
}

/**
 * Draws the page inside SsTheme with canSetUpCamera set to true, so the setup card branch is
 * shown, and with empty callbacks.
 */
@Composable
private fun NoCameraPagePreview() {
    SsTheme {
        NoCameraPage(
            canSetUpCamera = true,
            onSetupCamera = {},
            onTroubleshooting = {},
            onShop = {},
        )
    }
}
