package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding.faq_screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.normetra.mobile.compose_ui.theme.SsTheme

/** A gap of [height] between two items of a FAQ screen. */
@Composable
internal fun VerticalSpacing(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}

/** The headline at the top of a FAQ screen. */
@Composable
internal fun Title(text: String) {
    Text(text = text, style = SsTheme.typography.heading1, color = SsTheme.colors.fgActive)
}

/** A body paragraph of a FAQ screen. */
@Composable
internal fun FaqDescription(text: String) {
    Text(text = text, style = SsTheme.typography.bodyReg, color = SsTheme.colors.fgActive)
}
