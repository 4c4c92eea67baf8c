/*
 * Shows a two-step numbered checklist for an offline door lock: replacing the batteries and
 * refreshing, with a help link, and then checking that the base station is plugged in. The
 * composable does not open anything itself and only reports link taps through its callback.
 * DialogBullets hosts Compose content inside a classic Android View.
 */
package com.normetra.mobile.features.dashboard.overview.sensors.doorlock.controls

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource

fun DialogBullets(context: Context): ComposeView {
    return ComposeView(context).apply {
        // The composition is disposed when the view tree's lifecycle owner is destroyed, not when
        // the view detaches, so the content survives a temporary detach.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // The themed bullets whose link opens the smart lock offline help article.
        setContent(doorLockOfflineTroubleshootDialogBulletsContent)
    }
}

@Composable
fun DoorLockOfflineTroubleshootDialogBullets(
    onUrlClicked: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(horizontal = SsTheme.spacing.m)
    ) {
        // Step numbers are passed by hand, so reordering or inserting items means renumbering
        // them.
        BulletListItem(
            body = charSequenceResource(R.string.replace_batteries_and_refresh),
            number = 1
        ) {
            // The caller's callback decides which URL to open.
            Link(
                text = stringResource(R.string.replace_lock_batteries_help),
                onClick = { onUrlClicked() }
            )
        }
        BulletListItem(
            body = charSequenceResource(R.string.ensure_base_station_is_plugged_in),
            number = 2
        )
    }
}
