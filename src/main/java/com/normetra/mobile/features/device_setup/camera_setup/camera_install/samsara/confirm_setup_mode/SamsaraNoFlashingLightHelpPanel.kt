package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkAndCopy
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource

/**
 * UI content for a Samsara no flashing light help panel.
 *
 * @param bulletTitles title resources of the bullet list items.
 * @param bulletImages optional image resource ids per bullet.
 * @param clickContactUsAction action to perform clicking the contact us link.
 * @param hideHelpPanel closes the panel.
 */
@Composable
fun SamsaraNoFlashingLightHelpPanel(
    bulletTitles: List<Int>,
    bulletImages: List<Int?>,
    clickContactUsAction: () -> Unit,
    hideHelpPanel: () -> Unit
) {
    // No footer is given, so the panel has no fixed footer.
    BottomPanelContent(
        onDismiss = hideHelpPanel,
        title = charSequenceResource(id = R.string.no_flashing_light),
        scrollableContent = {
            SamsaraNoFlashingLightHelpPanelContent(
                bulletTitles = bulletTitles,
                bulletImages = bulletImages,
                clickContactUsAction = clickContactUsAction
            )
        },
    )
}

@Composable
private fun SamsaraNoFlashingLightHelpPanelContent(
    bulletTitles: List<Int>,
    bulletImages: List<Int?>,
    clickContactUsAction: () -> Unit,
) {
    // The column scrolls on its own so a long list of bullets stays reachable even when the panel
    // height is limited.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // bulletImages is read by the same index as bulletTitles, so it must hold at least as many
        // entries as there are titles, or the loop throws IndexOutOfBoundsException; extra images
        // are ignored.
        bulletTitles.forEachIndexed { index, title ->
            BulletListItem(
                modifier = Modifier.padding(bottom = SsTheme.spacing.s),
                body = charSequenceResource(id = title),
                number = index + 1,
                imageContentScale = when (bulletImages[index]) {
                    // A null image id means the bullet has no picture, so the scale is left at
                    // None; any id is stretched to the bullet's width with FillWidth.
                    null -> ContentScale.None
                    else -> ContentScale.FillWidth
                },
                image = bulletImages[index]?.let { imageId -> LocalImageResource(imageId) }
            )
        }
        // The contact link always comes after the bullets, even when bulletTitles is empty.
        LinkAndCopy(
            modifier = Modifier
                .padding(top = SsTheme.spacing.m)
                .fillMaxHeight(),
            copyText = charSequenceResource(id = R.string.still_having_trouble),
            linkText = charSequenceResource(id = R.string.contact_us).toString(),
            onClick = clickContactUsAction
        )
    }
}

/**
 * XML view implementation of a Samsara no flashing light help panel.
 *
 * @param context current UI context.
 * @param bulletTitles title resources of the bullet list items.
 * @param bulletImages optional image resource ids per bullet.
 * @param clickContactUsAction action to perform clicking the contact us link.
 * @param hideHelpPanel closes the panel.
 */
fun samsaraNoFlashingLightHelpPanelView(
    context: Context,
    bulletTitles: List<Int>,
    bulletImages: List<Int?>,
    clickContactUsAction: () -> Unit,
    hideHelpPanel: () -> Unit
) = ComposeView(context).apply {
    // Ties disposal of the composition to the lifecycle of the view tree hosting this view, not to
    // detaching from the window, so the panel keeps its state while it is temporarily detached.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
        // The theme is applied here because a ComposeView starts with no theme from its XML host,
        // and the content reads SsTheme.spacing.
        SsTheme {
            SamsaraNoFlashingLightHelpPanel(
                bulletTitles = bulletTitles,
                bulletImages = bulletImages,
                clickContactUsAction = clickContactUsAction,
                hideHelpPanel = hideHelpPanel
            )
        }
    }
}

@Composable
@Preview
private fun SamsaraNoFlashingLightHelpPanelPreview() {
    // Four titles with one image, for example, render bullets numbered 1 to 4 with a picture only
    // on the first.
    val bulletTitles = listOf(
        R.string.olympus_shield_no_flashing_light_body1,
        R.string.olympus_shield_no_flashing_light_body2,
        R.string.olympus_shield_no_flashing_light_body3,
        R.string.olympus_shield_no_flashing_light_body4
    )
    val bulletImages = listOf(
        R.drawable.il_battery_charging_indicators_rect,
        null,
        null,
        null
    )
    SamsaraNoFlashingLightHelpPanel(
        bulletTitles = bulletTitles,
        bulletImages = bulletImages,
        clickContactUsAction = remember { {} },
        hideHelpPanel = remember { {} }
    )
}
