/*
 * Draws a full-width row with a name, an optional value and, when a click handler is given, a
 * trailing arrow icon. SensorRow picks the parts to show from its nullable parameters, and
 * CardText gives both texts the same colour and line height. The preview shows all four
 * combinations.
 */
package com.normetra.mobile.features.dashboard.overview.sensors

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun SensorRow(
    name: String,
    modifier: Modifier = Modifier,
    value: String? = null,
    onClick: (() -> Unit)? = null,
) {
    // A null onClick disables the click, so the row shows no ripple and no arrow.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(SsTheme.colors.bgSurface)
            .clickable(
                enabled = onClick != null,
                onClick = { onClick?.invoke() }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Giving the name weight(1f) lets it take the leftover width, which pushes the value and
        // arrow to the end of the row.
        CardText(
            text = name,
            modifier = Modifier
                .padding(20.dp)
                .weight(1f),
        )

        value?.let {
            // No start padding is added here, since the name's 20dp end padding already spaces the
            // two texts.
            CardText(
                text = it,
                modifier = Modifier
                    .padding(end = 20.dp, top = 20.dp, bottom = 20.dp),
                fontSize = 20.sp,
            )
        }

        if (onClick != null) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right_gray),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 20.dp, top = 20.dp, bottom = 20.dp),
                tint = SsTheme.colors.buttonAction,
            )
        }
    }
}

@Composable
private fun CardText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 15.sp,
) {
    // Line height stays at 20sp for every size, so at 20sp the line height equals the font size.
    Text(
        text = text,
        modifier = modifier,
        color = SsTheme.colors.textPrimary,
        fontSize = fontSize,
        lineHeight = 20.sp,
    )
}

@Preview
@Composable
private fun PreviewSensorRow() {
    SsTheme {
        Column {
            SensorRow(name = "Name")
            SensorRow(name = "Name", value = "value")
            SensorRow(name = "Name", onClick = {})
            SensorRow(name = "Name", value = "value", onClick = {})
        }
    }
}
