/*
 * Draws a full-screen error panel for video. It shows a centered column on the fixed video-page
 * background with an icon and title. A message and a link are added only when their text is
 * non-null, so callers choose which parts appear by passing or leaving out those strings.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

@Composable
fun VideoErrorOverlay(
    @DrawableRes icon: Int,
    title: String,
    message: String? = null,
    button1Text: String? = null,
    button1OnClick: (() -> Unit)? = null
) {
    // Padding comes after background, so the colour fills edge to edge while the content is inset
    // 20dp on each side.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVideoFixed)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(icon),
            ""
        )
        Spacer(Modifier.height(10.dp))
        TitleMediumText(title, textAlign = TextAlign.Center, color = SsTheme.colors.textWhiteFixed)
        message?.let {
            BodySmallText(
                it,
                color = SsTheme.colors.textWhiteFixed,
                textAlign = TextAlign.Center
            )
        }
        // The link is shown whenever button1Text is non-null, even with no handler. In that case a
        // click does nothing, because button1OnClick?.invoke() skips a null.
        button1Text?.let {
            Link(
                it,
                onClick = {
                    button1OnClick?.invoke()
                }
            )
        }
    }
}
