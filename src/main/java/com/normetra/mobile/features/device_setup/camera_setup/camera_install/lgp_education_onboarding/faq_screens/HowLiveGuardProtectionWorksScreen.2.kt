/*
 * Renders a scrolling FAQ page about the protection plan: a heading, five illustrated sections and
 * a closing button. Each section pairs a full-width image with a title and body text from string
 * resources. Each section is a separate LazyColumn item, so the column's 20 dp spacing falls
 * between sections, while VerticalSpacing sets the gaps inside each one. The only behaviour is the
 * navigateBack callback, which runs when the button is tapped; the fragment passes one that logs
 * an analytics action and pops the back stack.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding.faq_screens

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun HowLiveGuardProtectionWorksScreen(
    navigateBack: () -> Unit
) {
    // fillMaxSize gives the lazy list a bounded height to scroll in, and the 20 dp horizontal
    // padding insets every item, images included, so content spans the width minus 40 dp.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // Header
        item {
            Text(
                text = stringResource(R.string.discover_how_live_guard_protection_works),
                style = SsTheme.typography.heading1,
                color = SsTheme.colors.fgActive,
            )
        }

        // Every section has the same shape: spacing, image, spacing, a heading2 title, an 8 dp
        // gap, then bodyReg text. Adding a section means copying one item block and changing its
        // three resource ids.
        item {
            VerticalSpacing(verticalSpacing)
            FaqImage(drawableRes = R.drawable.ic_faq_lgp_wider_camera_coverage)
            VerticalSpacing(verticalSpacing)

            Text(
                text = stringResource(R.string.wider_camera_coverage),
                style = SsTheme.typography.heading2,
                color = SsTheme.colors.fgActive,
            )
            // The gap between title and body is a fixed 8 dp in every section, unlike the shared
            // verticalSpacing around the image.
            VerticalSpacing(8.dp)
            Text(
                text = stringResource(R.string.live_guard_outdoor_can_record_up_to_60_seconds_before_an_event_and_90_after),
                style = SsTheme.typography.bodyReg,
                color = SsTheme.colors.fgActive,
            )
        }

        item {
            VerticalSpacing(verticalSpacing)
            FaqImage(drawableRes = R.drawable.ic_faq_lgp_direct_monitoring)
            VerticalSpacing(verticalSpacing)

            Text(
                text = stringResource(R.string.direct_monitoring),
                style = SsTheme.typography.heading2,
                color = SsTheme.colors.fgActive,
            )
            VerticalSpacing(8.dp)
            Text(
                text = stringResource(R.string.if_a_camera_captures_motion_during_certain_times_of_the_day_professionals_can_view_video_and_still_camera_footage_to_verify_events),
                style = SsTheme.typography.bodyReg,
                color = SsTheme.colors.fgActive,
            )
        }

        item {
            VerticalSpacing(verticalSpacing)
            FaqImage(drawableRes = R.drawable.ic_faq_lgp_visual_verification)
            VerticalSpacing(verticalSpacing)

            Text(
                text = stringResource(R.string.visual_verification),
                style = SsTheme.typography.heading2,
                color = SsTheme.colors.fgActive,
            )
            VerticalSpacing(8.dp)
            Text(
                text = stringResource(R.string.plan_includes_a_new_outdoor_wifi_camera),
                style = SsTheme.typography.bodyReg,
                color = SsTheme.colors.fgActive,
            )
        }

        item {
            VerticalSpacing(verticalSpacing)
            FaqImage(drawableRes = R.drawable.ic_faq_lgp_live_video)
            VerticalSpacing(verticalSpacing)

            Text(
                text = stringResource(R.string.live_video),
                style = SsTheme.typography.heading2,
                color = SsTheme.colors.fgActive,
            )
            VerticalSpacing(8.dp)
            Text(
                text = stringResource(R.string.enjoy_live_video_up_to_6_hours_at_a_time),
                style = SsTheme.typography.bodyReg,
                color = SsTheme.colors.fgActive,
            )
        }

        item {
            VerticalSpacing(verticalSpacing)
            FaqImage(drawableRes = R.drawable.ic_faq_lgp_cont_recording)
            VerticalSpacing(verticalSpacing)

            Text(
                text = stringResource(R.string.continuous_recording),
                style = SsTheme.typography.heading2,
                color = SsTheme.colors.fgActive,
            )
            VerticalSpacing(8.dp)
            Text(
                text = stringResource(R.string.from_the_normetra_app_schedule_recording_sessions_for_a_home_or_office_camera),
                style = SsTheme.typography.bodyReg,
                color = SsTheme.colors.fgActive,
            )
        }

        // The button is the last item, so it scrolls with the content instead of staying pinned.
        // Its 10 dp top padding adds to the column's 20 dp item gap, which gives 30 dp above it.
        item {
            val okay = stringResource(R.string.okay)
            Button(
                text = okay,
                onClick = navigateBack,
                modifier = Modifier.padding(top = 10.dp, bottom = 20.dp),
            )
        }
    }
}

/**
 * FillWidth with fillMaxWidth scales the drawable to the available width and keeps its aspect
 * ratio, so the image height follows the screen width. No caller here passes a contentDescription.
 */
@Composable
private fun FaqImage(@DrawableRes drawableRes: Int, contentDescription: String = "") {
    Image(
        painter = painterResource(id = drawableRes),
        contentDescription = contentDescription,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth,
    )
}

/**
 * Shows the screen with a no-op callback. Unlike the fragment, it adds no page background or
 * system-bar padding, so this rendering has neither.
 */
@Composable
fun HowLiveGuardProtectionWorksScreenPreview() {
    SsTheme {
        HowLiveGuardProtectionWorksScreen(navigateBack = {})
    }
}
