/*
 * Draws a full-screen error panel over the video player area, with an icon, a centred white title
 * and, optionally, a message and one link-style button, stacked and centred vertically.
 */
package com.normetra.mobile.features.dashboard.timeline2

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
import com.normetra.mobile.compose_ui.dsm.buttons.SsButtonStyleLink
import com.normetra.mobile.compose_ui.theme.Message1Text
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.Title2Text
import com.normetra.mobile.compose_ui.theme.ssWhite

/**
 * Message and button each appear only when their text is non-null, so callers can show a bare icon
 * and title by passing just the first three arguments.
 */
@Composable
internal fun VideoErrorOverlay(
    @DrawableRes icon: Int,
    title: String,
    message: String? = null,
    button1Text: String? = null,
    button1OnClick: (() -> Unit)? = null,
) {
    // The column fills its parent so the player background covers the whole area; 20dp of side
    // padding keeps wrapped centred text away from the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SsTheme.colors.ssVideoPlayerBackground)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painterResource(icon),
            contentDescription = "",
        )

        Spacer(
            modifier = Modifier.height(10.dp)
        )

        Title2Text(
            text = title,
            color = ssWhite,
            textAlign = TextAlign.Center,
        )

        // The message sits directly under the title with no spacer between them.
        if (message != null) {
            Message1Text(
                text = message,
                color = ssWhite,
                textAlign = TextAlign.Center,
            )
        }

        if (button1Text != null) {
            // The lambda wraps the nullable callback so the button always gets an onClick; if
            // button1OnClick is null, the button still shows but a tap does nothing.
            SsButtonStyleLink(
                onClick = {
                    button1OnClick?.invoke()
                },
                text = button1Text,
            )
        }
    }
}
