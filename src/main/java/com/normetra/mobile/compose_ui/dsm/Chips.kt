/*
 * Renders a one-line, pill-shaped label. The caller's modifier wraps to the content size and is
 * clipped to a circle shape. The background colour comes from the given ChipsType, and the text is
 * always white. A preview shows one slate sample.
 */
package com.normetra.mobile.compose_ui.dsm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.LabelSmallText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.ssWhite

@Preview(device = "spec:width=1080px,height=1920px,dpi=440")
@Composable
private fun ChipsPreview() {
    SsTheme {
        Chips(text = "Professional Install", chipsType = ChipsType.SLATE)
    }
}

@Composable
fun Chips(modifier: Modifier = Modifier, text: String, chipsType: ChipsType) {
    // Clipping sits on the Surface, so the background drawn inside the text modifier is cut to the
    // rounded outline as well.
    Surface(modifier = modifier.wrapContentSize().clip(CircleShape)) {
            // Background comes before padding in the chain, so the colour also fills the 12 by 4
            // dp padding around the text.
            LabelSmallText(
                modifier = Modifier
                    .background(chipsType.color)
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                text = text,
                color = ssWhite,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
    }
}
