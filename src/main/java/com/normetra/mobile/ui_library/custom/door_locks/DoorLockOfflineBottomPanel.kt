/*
 * Shows a bottom sheet that explains why a smart lock is offline, with troubleshooting bullets and
 * a contact link. DoorLockOfflineBottomPanel puts the content composable inside BottomPanel,
 * passes on the caller's sheet state and routes dismissal to hideBottomSheet. The content holds no
 * state of its own and only forwards its two click callbacks.
 */
package com.normetra.mobile.ui_library.custom.door_locks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkAndCopy
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkSize
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.controls.DoorLockOfflineTroubleshootDialogBullets

/**
 * The caller owns the SheetState and decides when the sheet is hidden, since a dismiss request
 * here only invokes hideBottomSheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DoorLockOfflineBottomPanel(
    onContactUsClicked: () -> Unit,
    onUrlClicked: () -> Unit,
    hideBottomSheet: () -> Unit,
    state: SheetState
) {
    BottomPanel(
        sheetState = state,
        onDismissRequest = { hideBottomSheet() },
        sheetContent = {
            DoorLockOfflineBottomPanelContent(
                onContactUsClicked = onContactUsClicked,
                onUrlClicked = onUrlClicked
            )
        }
    )
}

@Composable
fun DoorLockOfflineBottomPanelContent(
    onContactUsClicked: () -> Unit,
    onUrlClicked: () -> Unit
) {
    // The colors and spacing below are read from SsTheme inside this wrapper, so the content is
    // styled the same in the preview, which sets no outer theme.
    SsTheme {
        // Clipping comes before the background, so the page color is drawn with rounded top
        // corners and square bottom corners.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(
                    SsTheme.colors.bgPageVar
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The bottom padding is zero because the Spacer that follows supplies the gap above
            // the bullets.
            HeadlineLargeText(
                text = stringResource(id = R.string.why_the_smart_lock_is_offline),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = SsTheme.spacing.xs,
                        top = SsTheme.spacing.m,
                        end = SsTheme.spacing.xs,
                        bottom = 0.dp,
                    )
            )
            Spacer(modifier = Modifier.size(SsTheme.spacing.l))
            // URL taps inside the bullets go straight to the caller's onUrlClicked.
            DoorLockOfflineTroubleshootDialogBullets(onUrlClicked)
            Spacer(modifier = Modifier.size(SsTheme.spacing.l))
            // Only the link part triggers onContactUsClicked, through this onClick lambda.
            LinkAndCopy(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                copyText = stringResource(id = R.string.device_pairing_lock_need_help),
                linkText = stringResource(id = R.string.contact_us),
                size = LinkSize.Small,
                onClick = { onContactUsClicked() }
            )
        }

    }
}

@Composable
@Preview(showSystemUi = true)
fun PreviewDoorLockOfflineBottomPanelContent() {
   // The positional arguments fill onContactUsClicked first and onUrlClicked second, and both are
   // no-ops here.
   DoorLockOfflineBottomPanelContent(
       {},{}
   )
}
