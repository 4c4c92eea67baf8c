package com.normetra.mobile.compose_ui.blueprint.lists

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme

/** One line of a bulleted list: a bullet sign and the text beside it. */
@Composable
fun BulletedText(
    text: CharSequence,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier) {
        BodyMediumText(text = "\u2022", modifier = Modifier.padding(end = SsTheme.spacing.xs))
        BodyMediumText(text = text)
    }
}
