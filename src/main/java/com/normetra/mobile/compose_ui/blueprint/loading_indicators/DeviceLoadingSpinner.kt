/*
 * Shows a device loading spinner: an 80 dp Spinner in the theme's borderInfo color, which can hold
 * caller content in its centre. Content is placed in a 48 dp centred box with the theme's shape
 * color as LocalContentColor, so icons take that tint without being given a color.
 */
package com.normetra.mobile.compose_ui.blueprint.loading_indicators

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun DeviceLoadingSpinner(
    modifier: Modifier = Modifier,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    val colors = SsTheme.colors
    Spinner(
        true,
        colors.borderInfo,
        modifier.then(Modifier.size(80.dp)),
        2.dp,
        24,
        1000,
        if (content != null) {
            {
                Box(Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                    // An Icon with no explicit tint draws in this color.
                    CompositionLocalProvider(LocalContentColor provides SsTheme.colors.shape) {
                        content()
                    }
                }
            }
        } else {
            null
        },
    )
}

@Preview
@Composable
private fun PreviewDeviceLoadingSpinnerLight() {
    SsTheme {
        DeviceLoadingSpinner(
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.accessories),
                    contentDescription = "Locate",
                )
            },
        )
    }
}
