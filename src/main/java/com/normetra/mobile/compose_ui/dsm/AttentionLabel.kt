/*
 * Draws a compact attention label: a small tinted icon followed by a line of body text, both taken
 * from resources. The preview shows it with its default time-estimate text and icon.
 */
package com.normetra.mobile.compose_ui.dsm

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.PreviewPlatforms
import com.normetra.mobile.compose_ui.theme.ssBlueBase

/**
 * Renders the label with only its default resources, padded 20dp on each side inside a full-size
 * column.
 */
@Composable
@PreviewPlatforms
fun CardLabelPreview() {
    Column(Modifier.fillMaxSize()) {
        AttentionLabel(
            Modifier.padding(horizontal = 20.dp),
            text = R.string.attention_label_time_estimation,
            contentDescription = R.string.time_icon_content_description
        )
    }
}

/**
 * Both string ids are resolved at composition through stringResource. The icon tint is fixed, so
 * color changes only the text.
 */
@Composable
fun AttentionLabel(
    modifier: Modifier = Modifier,
    @StringRes text: Int = R.string.attention_label_time_estimation,
    @StringRes contentDescription: Int = R.string.time_icon_content_description,
    color: Color = ssBlueBase,
    maxLines: Int = 1,
    painter: Painter = painterResource(R.drawable.ic_time),
    overflow: TextOverflow = TextOverflow.Visible
) {
    // The caller's modifier gets fillMaxWidth appended, and the row centres the icon vertically
    // against the text.
    Row(
        modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding sits outside the 16dp size, so the icon takes 2+16+8 = 26dp of width and 2+16+2
        // = 20dp of height.
        Icon(
            painter = painter,
            contentDescription = stringResource(id = contentDescription),
            modifier = Modifier
                .padding(start = 2.dp, top = 2.dp, end = 8.dp, bottom = 2.dp)
                .size(16.dp),
            tint = ssBlueBase
        )
        // weight(1f) gives the text all width left after the icon. With the default maxLines of 1
        // and Visible overflow, longer text is drawn past its bounds rather than cut.
        BodySmallText(
            text = stringResource(id = text),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1.0f),
            color = color,
            overflow = overflow,
            maxLines = maxLines
        )
    }
}
